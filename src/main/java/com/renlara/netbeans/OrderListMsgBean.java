/*
 * Maps the order list reply: a result code, a lastTime string and a list of orders. Each Order
 * keeps its amount and time as Strings, exactly as received.
 */
package com.renlara.netbeans;

import java.util.List;

/**
 * The order list reply: {code, lastTime, data:[orders]}.
 */
public class OrderListMsgBean {

    private int code;
    private String lastTime;
    /**
     * Null when the reply has no data array, so check it before iterating.
     */
    private List<Order> data;

    public int getCode() {
        return code;
    }

    public String getLastTime() {
        return lastTime;
    }

    public List<Order> getData() {
        return data;
    }

    public static class Order {
        private String transactionId;
        /**
         * A String, so it must be parsed before any arithmetic.
         */
        private String amount;
        private String currency;
        /**
         * Raw ints; this class gives no meaning to their values.
         */
        private int type;
        private int status;
        private String clientTime;

        public String getTransactionId() {
            return transactionId;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getClientTime() {
            return clientTime;
        }
    }
}
