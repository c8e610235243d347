/*
 * Declares the workers view model's actions: back navigation, paged loading, saving selected
 * worker ids and setting workers.
 */
package ru.garnetix.beauty.business.feature_services.workers;

import java.util.List;

import ru.garnetix.beauty.business.common.entity.Worker;

public interface WorkersVMInterface {
    void onNavBackClick();

    void load(int pos, int limit);

    void onSaveClick(List<Long> workerIds);

    void setWorkers(List<Worker> workersList);
}
