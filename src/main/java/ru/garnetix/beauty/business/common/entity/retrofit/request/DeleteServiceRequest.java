/*
 * Builds the legacy API URL that deletes one service, passing the service id as a query parameter.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request;

import ru.garnetix.beauty.business.common.data.Api;

public class DeleteServiceRequest {

    private int serviceId;

    public DeleteServiceRequest(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getUrl() {
        return Api.INSTANCE.getLegacy() + "office/services/delete/?id=" + serviceId;
    }
}
