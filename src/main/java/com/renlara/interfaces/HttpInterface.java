package com.renlara.interfaces;

import java.util.Map;

/**
 * A server call: getMap builds the form to send, parseResponse reads the answer.
 */
public interface HttpInterface {
    Map<String, Object> getMap();

    void parseResponse(String result);
}
