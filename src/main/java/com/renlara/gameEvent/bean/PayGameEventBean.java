package com.renlara.gameEvent.bean;

/**
 * A pay event to report.
 */
public class PayGameEventBean {
}
