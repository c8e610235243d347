/*
 * Builds the form body and save URL for a service together with its per-master settings. Service
 * fields are written first. Each kept worker then contributes four "masters[id][...]" entries
 * taken from that worker's own service values. Each removed worker contributes a single delete
 * flag.
 */
package ru.garnetix.beauty.business.data.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class AddEditServiceRequest extends AddEditParentRequest {

    private Service service;
    private List<Worker> workers;
    private List<Worker> deletedWorkers;

    public AddEditServiceRequest(Service service, List<Worker> workers, List<Worker> deletedWorkers) {
        this.service = service;
        this.workers = workers;
        this.deletedWorkers = deletedWorkers;
    }

    @Override
    public Map<String, String> getRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("name", service.getTitle());
        map.put("cost", FormatUtils.getCostWithComma(service.getCost().getValue()));
        // The top-level key here is "cost_floating", while the per-master key below is "floating".
        map.put("cost_floating", service.getCost().isFloating() ? "1" : "0");
        map.put("online", service.isOnline() ? "1" : "0");
        map.put("time", String.valueOf(service.getTime().getValue()));
        map.put("break_duration", String.valueOf(service.getBreakDuration()));
        map.put("category", String.valueOf(service.getCategory().getId()));

        // Unlike the single-master request, an empty description is still sent, and only null is
        // skipped.
        if (service.getDescription() != null) {
            map.put("description", service.getDescription());
        }

        // Both lists must be non-null because the loops dereference them. Worker 12 yields keys
        // such as "masters[12][cost]" holding that worker's own comma-formatted cost.
        for (Worker worker : workers) {
            map.put("masters[" + worker.getId() + "][floating]", worker.getService().getCost().isFloating() ? "1" : "0");
            map.put("masters[" + worker.getId() + "][online]", worker.getService().isOnlineRecord() ? "1" : "0");
            map.put("masters[" + worker.getId() + "][time]", String.valueOf(worker.getService().getTime().getValue()));
            map.put("masters[" + worker.getId() + "][cost]", FormatUtils.getCostWithComma(worker.getService().getCost().getValue()));
        }

        // A removed worker sends only "masters[id][delete]" = "1", with no cost or time.
        for (Worker worker : deletedWorkers) {
            map.put("masters[" + worker.getId() + "][delete]", "1");
        }
        return map;
    }

    @Override
    public String getUrl() {
        return Beauty.getApiBeautyUrl() + "/office/services/save/" + service.getId() + "/?v=3";
    }
}
