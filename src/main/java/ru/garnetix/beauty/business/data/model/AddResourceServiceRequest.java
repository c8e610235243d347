/*
 * Holds the service ids for one resource and converts them to strings. Its URL uses the drug base
 * URL rather than the API base.
 */
package ru.garnetix.beauty.business.data.model;

import java.util.List;

import ru.garnetix.beauty.business.Beauty;

public class AddResourceServiceRequest {
    private List<Long> ids;
    private int resourceId;

    public AddResourceServiceRequest(List<Long> ids, int resourceId) {
        this.ids = ids;
        this.resourceId = resourceId;
    }

    public String getUrl() {
        return Beauty.getDrugBeautyUrl() + "/resources/edit_services/";
    }

    public String getResourceId() {
        return String.valueOf(resourceId);
    }

    /**
     * Each id becomes its decimal string at the index indexOf reports, so [3, 8] becomes ["3",
     * "8"].
     */
    public String[] getServicesIds() {
        String[] serviceIds = new String[ids.size()];
        for (long id : ids) {
            serviceIds[ids.indexOf(id)] = String.valueOf(id);
        }
        return serviceIds;
    }
}
