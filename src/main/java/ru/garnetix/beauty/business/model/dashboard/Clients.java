/*
 * Parses the client block of a dashboard response: four plain counts by client group, a total, and
 * two DashboardValue parts with comparison data.
 */
package ru.garnetix.beauty.business.model.dashboard;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Clients {

    private int all, regular, sleeping, missing, noVisit;
    private DashboardValue visited, newClients;

    public Clients(JSON value){
        // The total comes from the JSON key "count", not "all".
        all = value.getInt("count");

        regular = value.getInt("regular");
        sleeping = value.getInt("sleeping");
        missing = value.getInt("missing");
        // The noVisit field is read from the lowercase key "novisit".
        noVisit = value.getInt("novisit");

        // Visited clients are read from "total" and new clients from "new"; each must be an object
        // DashboardValue can parse.
        visited = new DashboardValue(value.getJSONObject("total"));
        newClients = new DashboardValue(value.getJSONObject("new"));
    }

    public DashboardValue getVisited() {
        return visited;
    }

    public DashboardValue getNewClients() {
        return newClients;
    }

    public int getAll() {
        return all;
    }

    public int getRegular() {
        return regular;
    }

    public int getSleeping() {
        return sleeping;
    }

    public int getMissing() {
        return missing;
    }

    public int getNoVisit() {
        return noVisit;
    }
}
