/*
 * Wraps a response with a status string, a message and an untyped data payload, plus an error map
 * that carries no JSON annotation.
 */
package com.quadarix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MoretvBaseData {

    private Map errorInfo;

    public void setErrorInfo(Map errorInfo) {
        this.errorInfo = errorInfo;
    }

    public Map getErrorInfo() {
        return errorInfo;
    }

    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;

    public Object getData() {
        return data;
    }

    /**
     * Because the field is declared as Object, Gson fills it with generic maps, lists, strings or
     * numbers that callers must cast.
     */
    @SerializedName("data")
    private Object data;


    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

}
