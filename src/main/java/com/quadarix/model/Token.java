/*
 * Holds a single SMS token string with a setter and a getter.
 */
package com.quadarix.model;

public class Token {

    private String sms_token;

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }

    public String getSms_token() {
        return sms_token;
    }
}
