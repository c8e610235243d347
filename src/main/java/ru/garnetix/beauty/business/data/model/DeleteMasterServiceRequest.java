/*
 * Builds the form body and URL for removing one service from one master, sending the worker id as
 * "master" and the service id as "service".
 */
package ru.garnetix.beauty.business.data.model;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;

public class DeleteMasterServiceRequest {
    private int serviceId;
    private int workerId;

    public DeleteMasterServiceRequest(int serviceId, int workerId) {
        this.serviceId = serviceId;
        this.workerId = workerId;
    }

    /**
     * For service 4 and worker 9, the body is {"master": "9", "service": "4"}.
     */
    public Map<String, String> getRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("master", String.valueOf(workerId));
        map.put("service", String.valueOf(serviceId));
        return map;
    }

    public String getUrl() {
        return Beauty.getApiBeautyUrl() + "/office/services/delete_master_service/";
    }

}
