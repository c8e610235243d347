/*
 * Builds a worker's booking summary from a server JSON object: totals and per-category services
 * under service.summ, the worktime array kept as raw JSON, and the master's id, name and large
 * image. All parsing happens once in the constructor; the getters only return what it stored.
 */
package ru.garnetix.beauty.business.model;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public class WorkerTime {

    private Service service;
    private ArrayList<CategoryService> services = new ArrayList<>();
    private JSONArray workTime;
    private int workerID;
    private String image;
    private String workerName;

    public WorkerTime(JSON json) {
        JSON service = json.getJSONObject("service").getJSONObject("summ");
        // The nested list is a keyed object, not an array, so each key's value becomes one
        // CategoryService in the order keys() yields them; without a list the services list stays
        // empty.
        if (service.contains("list")) {
            JSON temp = service.getJSONObject("list");
            for(String key : temp.keys()){
                this.services.add(new CategoryService(temp.getJSONObject(key)));
            }
        }
        this.service = new Service(service);
        workTime = json.getArray("worktime");
        JSON master = json.getJSONObject("master");
        this.workerID = master.getInt("id");
        // image stays null when the master's images object comes back null.
        if(master.getJSONObject("images") != null) image = master.getJSONObject("images").getString("big");
        this.workerName = master.getString("name");
    }

    public ArrayList<CategoryService> getServices() {
        return services;
    }

    public Service getTotalService() {
        return service;
    }

    public JSONArray getAvailableTime() {
        return workTime;
    }

    public int getWorkerID() {
        return workerID;
    }

    public String getImage() {
        return image;
    }

    public String getWorkerName() {
        return workerName;
    }
}
