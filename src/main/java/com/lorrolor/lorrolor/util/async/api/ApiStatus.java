package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.annotations.SerializedName;

/**
 * The "status" block of every API answer: {"code": int, "description": "text"}. The codes are in
 * ApiConstants; a code only has meaning with the endpoint that returned it.
 */
public class ApiStatus {
    @SerializedName("code")
    private int statusCode;

    @SerializedName("description")
    private String statusDescription;

    public ApiStatus() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    @Override
    public String toString() {
        return "ApiStatus{" + statusCode + ", " + statusDescription + '}';
    }
}
