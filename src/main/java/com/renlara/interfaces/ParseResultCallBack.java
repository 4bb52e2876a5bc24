package com.renlara.interfaces;

import com.renlara.manager.Response;

/**
 * Result of a server call: success with the parsed Response, or fail with a code and a message.
 */
public interface ParseResultCallBack {
    void success(Response response);

    void fail(int code, String msg);
}
