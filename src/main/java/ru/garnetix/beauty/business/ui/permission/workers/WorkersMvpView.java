/*
 * View contract the presenter drives: show the workers, report the loaded count to paging, and
 * deliver the chosen worker.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface WorkersMvpView extends MvpView {

    void updateView(List<Worker> workers);

    void openAddEditFragment(Worker worker);

    void updatePaging(int size);
}
