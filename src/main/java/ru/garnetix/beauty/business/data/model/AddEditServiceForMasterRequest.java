/*
 * Builds the form body and save URL for a service being added or edited for a single master. The
 * service's fields are written first. The per-master entries then copy those same values, so the
 * master's cost, time, online and floating settings always match the service's own.
 */
package ru.garnetix.beauty.business.data.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class AddEditServiceForMasterRequest extends AddEditParentRequest {

    private Service service;
    private int workerId;

    public AddEditServiceForMasterRequest(Service service, int workerId) {
        this.service = service;
        this.workerId = workerId;

    }

    @Override
    public Map<String, String> getRequestBody() {
        Map<String, String> map = new HashMap<>();

        map.put("name", service.getTitle());
        map.put("cost", FormatUtils.getCostWithComma(service.getCost().getValue()));
        map.put("floating", service.getCost().isFloating() ? "1" : "0");
        map.put("online", service.isOnline() ? "1" : "0");
        map.put("time", String.valueOf(service.getTime().getValue()));
        map.put("break_duration", String.valueOf(service.getBreakDuration()));
        map.put("category", String.valueOf(service.getCategory().getId()));
        // Description is left out entirely when null or empty.
        if (!TextUtils.isEmpty(service.getDescription())) {
            map.put("description", service.getDescription());
        }
        // Must stay after the puts above, since map.get reads the values they stored. For workerId
        // 7, the key is "masters[7][floating]".
        map.put("masters[" + workerId + "][floating]", map.get("floating"));
        map.put("masters[" + workerId + "][online]", map.get("online"));
        map.put("masters[" + workerId + "][time]", map.get("time"));
        map.put("masters[" + workerId + "][cost]", map.get("cost"));
        return map;
    }

    @Override
    public String getUrl() {
        // The service id goes into the path, so the same URL shape serves both adding and editing.
        return Beauty.getApiBeautyUrl() + "/office/services/save/" + service.getId() + "/?v=3";
    }

}
