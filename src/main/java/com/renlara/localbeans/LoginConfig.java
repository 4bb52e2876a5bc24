/*
 * Holds login-related settings as plain fields: three link strings, one type string and one int
 * flag. Each getter returns its field and each setter overwrites it. Nothing is validated or
 * defaulted, so string fields start as null and the int starts at 0.
 */
package com.renlara.localbeans;

public class LoginConfig {

    private String cs_url;
    private String registerNotShowType;
    /**
     * The field name starts with a capital letter, so the setter below assigns it without "this."
     * and does not clash with its lowercase parameter.
     */
    private int RegisterShow7road;
    private String official_url;
    private String clause_url;

    public String getCs_url() {
        return cs_url;
    }

    public void setCs_url(String cs_url) {
        this.cs_url = cs_url;
    }

    public String getRegisterNotShowType() {
        return registerNotShowType;
    }

    public void setRegisterNotShowType(String registerNotShowType) {
        this.registerNotShowType = registerNotShowType;
    }

    public int getRegisterShow7road() {
        return RegisterShow7road;
    }

    public void setRegisterShow7road(int registerShow7road) {
        RegisterShow7road = registerShow7road;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public String getClause_url() {
        return clause_url;
    }

    public void setClause_url(String clause_url) {
        this.clause_url = clause_url;
    }
}
