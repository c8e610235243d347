/*
 * Builds the form body and the legacy API URL for updating one worker's settings on one service.
 * The body pairs the two ids with cost, time, floating and online-record values read from
 * worker.getService(). The worker must therefore carry a service with cost and time set when
 * getRequestBody is called, or the chain throws NullPointerException.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.common.data.Api;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class EditMasterServiceRequest {

    private Worker worker;
    private int serviceId;

    public EditMasterServiceRequest(Worker worker, int serviceId) {
        this.worker = worker;
        this.serviceId = serviceId;
    }

    public Map<String, String> getRequestBody() {
        Map<String, String> params = new HashMap<>();
        params.put("master", String.valueOf(worker.getId()));
        params.put("id", String.valueOf(serviceId));
        // Whole costs are sent without a fraction; a fractional cost is sent as it is.
        params.put("cost", FormatUtils.getCost(worker.getService().getCost().getValue()));
        params.put("time", String.valueOf(worker.getService().getTime().getValue()));
        // Booleans are sent as "1" or "0".
        params.put("floating", worker.getService().getCost().isFloating() ? "1" : "0");
        params.put("online", worker.getService().isOnlineRecord() ? "1" : "0");
        return params;
    }

    public String getUrl() {
        return Api.INSTANCE.getLegacy() + "office/services/update_master_service/";
    }
}
