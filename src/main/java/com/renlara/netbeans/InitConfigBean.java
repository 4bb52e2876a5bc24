/*
 * Holds the init reply: Google verification data and a set of message flags. The nested
 * GoogleVerify keeps the values passed to its constructor. Items has no members.
 */
package com.renlara.netbeans;

import java.util.List;

/**
 * What SDK init got from the server: the Google verify data and the pause/exit messages.
 */
public class InitConfigBean {

    private GoogleVerify googleVerify;
    private Messages messages;

    public GoogleVerify getGoogleVerify() {
        return googleVerify;
    }

    public void setGoogleVerify(GoogleVerify googleVerify) {
        this.googleVerify = googleVerify;
    }

    public Messages getMessages() {
        return messages;
    }

    /**
     * Read-only once built; the list reference is stored as passed, so changes to that list show
     * through getGpProduct.
     */
    public static class GoogleVerify {
        private String gpVerify;
        private List<String> gpProduct;

        public GoogleVerify(String gpVerify, List<String> gpProduct) {
            this.gpVerify = gpVerify;
            this.gpProduct = gpProduct;
        }

        public String getGpVerify() {
            return gpVerify;
        }

        public List<String> getGpProduct() {
            return gpProduct;
        }
    }

    public static class Messages {
        /**
         * Both flags are Strings, not booleans; nothing here parses them.
         */
        private String isHasPause;
        private String isHasLogin;

        public String getIsHasPause() {
            return isHasPause;
        }

        public String getIsHasLogin() {
            return isHasLogin;
        }
    }

    public static class Items {
    }
}
