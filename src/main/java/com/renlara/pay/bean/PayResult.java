package com.renlara.pay.bean;

/**
 * Result of one channel payment inside the pay module: 200 paid, 500 cancelled, other failed.
 */
public class PayResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
