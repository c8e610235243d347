/*
 * Gson target for a single-worker reply, mapping data to a Worker and error to an ApiError. A key
 * missing from the reply leaves its field null.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

public class WorkerResponse {
    @SerializedName("error")
    private ApiError error;
    @SerializedName("data")
    private Worker worker;

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public Worker getWorker() {
        return worker;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }
}
