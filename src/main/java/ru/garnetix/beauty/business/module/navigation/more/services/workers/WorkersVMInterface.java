/*
 * View-model contract for choosing workers: paged loading, back navigation, holding the worker
 * list, and saving selected employee ids.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workers;

import java.util.List;

import ru.garnetix.beauty.business.common.entity.Worker;

public interface WorkersVMInterface {

    void load(int page, int offset);

    void onNavBackClick();

    void setWorkers(List<Worker> workers);

    void onSaveClick(List<Long> employeeIds);
}
