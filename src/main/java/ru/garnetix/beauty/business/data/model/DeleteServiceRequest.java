/*
 * Builds the delete URL with the service id as the query parameter, so service 42 ends in
 * "delete/?id=42".
 */
package ru.garnetix.beauty.business.data.model;

import ru.garnetix.beauty.business.Beauty;

public class DeleteServiceRequest {
    private int serviceId;

    public DeleteServiceRequest(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getUrl() {
        return Beauty.getApiBeautyUrl() + "/office/services/delete/?id=" + serviceId;
    }
}
