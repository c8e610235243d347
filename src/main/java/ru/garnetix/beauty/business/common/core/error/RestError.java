package ru.garnetix.beauty.business.common.core.error;

import com.google.gson.annotations.SerializedName;

/**
 * An error to show to the user: the server's code and message, the HTTP status it came with (0
 * when there was none) and whether it is shown over the whole screen instead of as a toast.
 */
public class RestError {

    @SerializedName("code")
    protected String code;

    @SerializedName("message")
    protected String message;

    // Filled in on this side, never read from a response body.
    protected transient int httpCode;

    protected transient boolean isGlobal;

    public RestError() {
    }

    public RestError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }
}
