/*
 * Abstract contract for requests that supply a form body map and a target URL.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request;

import java.util.Map;

public abstract class AddEditParentRequest {


    public abstract Map<String, String> getRequestBody();

    public abstract String getUrl();
}
