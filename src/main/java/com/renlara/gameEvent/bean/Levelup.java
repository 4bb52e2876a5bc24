package com.renlara.gameEvent.bean;

/**
 * One level-up entry of the meta_adjust game-event config: the Adjust token of a level.
 */
public class Levelup {
    private int level;
    private String token;

    public int getLevel() {
        return level;
    }

    public String getToken() {
        return token;
    }
}
