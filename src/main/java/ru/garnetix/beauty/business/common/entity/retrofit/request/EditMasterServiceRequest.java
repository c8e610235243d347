package ru.garnetix.beauty.business.common.entity.retrofit.request;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.common.data.Api;
import ru.garnetix.beauty.business.common.entity.Worker;

public class EditMasterServiceRequest {

    private Worker worker;
    private int serviceId;

    public EditMasterServiceRequest(Worker worker, int serviceId) {
        this.worker = worker;
        this.serviceId = serviceId;
    }

    /**
     * worker, its service, and the service's cost and time must all be non-null, or this throws.
     * Booleans are sent as "1" or "0".
     */
    public Map<String, String> getRequestBody() {
        Map<String, String> params = new HashMap<>();
        params.put("master", String.valueOf(worker.getId()));
        params.put("id", String.valueOf(serviceId));
        // The cast to int drops any fractional part of the cost before it is sent.
        params.put("cost", String.valueOf((int)worker.getService().getCost().getValue()));
        params.put("time", String.valueOf(worker.getService().getTime().getValue()));
        params.put("floating", worker.getService().getCost().isFloating() ? "1" : "0");
        params.put("online", worker.getService().isOnlineRecord() ? "1" : "0");
        return params;
    }

    public String getUrl() {
        return Api.INSTANCE.getLegacy() + "office/services/update_master_service/";
    }
}
