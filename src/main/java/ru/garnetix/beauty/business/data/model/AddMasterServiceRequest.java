/*
 * Holds the service ids to attach to one master and converts them to the string forms the network
 * call expects.
 */
package ru.garnetix.beauty.business.data.model;

import java.util.List;

import ru.garnetix.beauty.business.Beauty;

public class AddMasterServiceRequest {
    private List<Long> ids;
    private int workerId;

    public AddMasterServiceRequest(List<Long> ids, int id) {
        this.ids = ids;
        this.workerId = id;
    }

    public String getUrl() {
        return Beauty.getApiBeautyUrl() + "/office/services/add_to_master/";
    }

    public String getMasterId() {
        return String.valueOf(workerId);
    }

    /**
     * Each id becomes its decimal string at the index indexOf reports, so [5, 9] becomes ["5",
     * "9"].
     */
    public String[] getServicesIds() {
        String[] ids = new String[this.ids.size()];
        for (long id : this.ids) {
            ids[this.ids.indexOf(id)] = String.valueOf(id);
        }
        return ids;
    }
}
