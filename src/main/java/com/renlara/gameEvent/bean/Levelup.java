package com.renlara.gameEvent.bean;

/**
 * One level-up entry of the meta_adjust game-event config.
 */
public class Levelup {
}
