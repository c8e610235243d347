/*
 * Dialog view contract for workers: show the list, update the current page, toggle progress, and
 * open the add/edit fragment with workers.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workers;

import java.util.List;

import ru.garnetix.beauty.business.common.core.BaseDialogView;
import ru.garnetix.beauty.business.common.entity.Worker;

public interface WorkersView extends BaseDialogView {
    void updateView(List<Worker> workers);

    void updatePaging(int current);

    void showProgressBar();

    void hideProgressBar();

    void showAddEditFragment(List<Worker> workerList);
}
