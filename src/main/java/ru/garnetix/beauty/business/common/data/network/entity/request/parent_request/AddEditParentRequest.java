/*
 * Defines the contract for add/edit requests: each subclass supplies its URL and its form fields.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.parent_request;

import java.util.Map;

public abstract class AddEditParentRequest {

    public abstract String getUrl();

    public abstract Map<String, String> getRequestBody();
}
