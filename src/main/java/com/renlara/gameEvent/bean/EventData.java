package com.renlara.gameEvent.bean;

/**
 * One event entry of the meta_adjust game-event config.
 */
public class EventData {
}
