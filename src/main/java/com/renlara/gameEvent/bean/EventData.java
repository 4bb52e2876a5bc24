package com.renlara.gameEvent.bean;

/**
 * One event entry of the meta_adjust game-event config: the Adjust token of a GameEvent type.
 */
public class EventData {
    private int type;
    private String token;

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
