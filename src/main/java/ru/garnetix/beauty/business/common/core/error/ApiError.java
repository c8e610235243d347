package ru.garnetix.beauty.business.common.core.error;

import android.text.TextUtils;

/**
 * The "error" object of every API response, {"code": ..., "message": ...}. Code 0 (or no code)
 * means the request succeeded.
 */
public class ApiError extends RestError {

    public ApiError() {
    }

    public ApiError(String code, String message) {
        super(code, message);
    }

    public boolean isError() {
        return !TextUtils.isEmpty(code) && !"0".equals(code);
    }
}
