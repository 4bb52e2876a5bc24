package com.meltevia.achive;

import java.util.Map;

/** Runs on the order params before they are signed; this build adds nothing to them. */
public class MSGHandle {
    public static void handleMsg(Map<String, Object> params) {
    }
}
