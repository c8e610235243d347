/*
 * Base type for add/edit requests that supply a form body and target URL.
 */
package ru.garnetix.beauty.business.data.model;

import java.util.Map;

public abstract class AddEditParentRequest {
    public abstract Map<String, String> getRequestBody();

    public abstract String getUrl();
}
