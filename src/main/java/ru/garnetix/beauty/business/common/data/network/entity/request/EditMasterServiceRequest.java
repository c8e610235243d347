/*
 * Turns a worker and a service id into the URL and form fields that update that worker's settings
 * for one service. getRequestBody reads the cost, time and both flags from the service the worker
 * carries, so the worker must already hold a service whose cost and time are set. The worker id
 * and the service id go in as decimal strings.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request;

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
        // Whole costs are sent without a fraction, so 99.0 is sent as "99" and 99.9 as "99.9".
        params.put("cost", FormatUtils.getCost(worker.getService().getCost().getValue()));
        params.put("time", String.valueOf(worker.getService().getTime().getValue()));
        params.put("floating", worker.getService().getCost().isFloating() ? "1" : "0");
        // Booleans are sent as "1"/"0". Although the condition is written negated, the result is
        // still "1" when online recording is on.
        params.put("online", !worker.getService().isOnlineRecord() ? "0" : "1");

        return params;
    }

    public String getUrl() {
        return Api.INSTANCE.getLegacy() + "office/services/update_master_service/";
    }

}
