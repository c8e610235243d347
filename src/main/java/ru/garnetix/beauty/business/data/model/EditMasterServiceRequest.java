/*
 * Builds the form body and URL for updating one master's settings for a service. The worker's id
 * goes under "master" and the service id under "id", rather than the "masters[id][...]" keys the
 * save requests use. Every value is read from the worker's own service: cost, time, floating and
 * online.
 */
package ru.garnetix.beauty.business.data.model;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;

public class EditMasterServiceRequest {
    private int serviceId;
    private Worker worker;

    public EditMasterServiceRequest(Worker worker, int idService){
        this.worker = worker;
        this.serviceId = idService;
    }

    public Map<String, String> getRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("master", String.valueOf(worker.getId()));
        map.put("id", String.valueOf(serviceId));
        // Whole costs are sent without a fraction, so 150.0 is sent as "150" and 150.75 as "150.75".
        // No comma formatting is applied here, unlike the save requests.
        String cost = String.valueOf(worker.getService().getCost().getValue());
        if (cost.endsWith(".0")) {
            cost = cost.substring(0, cost.length() - 2);
        }
        map.put("cost", cost);
        map.put("time", String.valueOf(worker.getService().getTime().getValue()));
        map.put("floating", worker.getService().getCost().isFloating() ? "1" : "0");
        // Online is read from isOnlineRecord on the worker's service, the same source the full
        // save request uses for its per-master entries.
        map.put("online", worker.getService().isOnlineRecord() ? "1" : "0");
        return map;
    }

    public String getUrl() {
        return Beauty.getApiBeautyUrl() + "/office/services/update_master_service/";
    }

}
