/*
 * Callbacks a workers dialog view implements: toggling progress, opening an add/edit fragment with
 * workers, refreshing the list and updating paging.
 */
package ru.garnetix.beauty.business.feature_services.workers;

import java.util.List;

import ru.garnetix.beauty.business.common.core.BaseDialogView;
import ru.garnetix.beauty.business.common.entity.Worker;

public interface WorkersView extends BaseDialogView{
    void showProgressBar();

    void hideProgressBar();

    void showAddEditFragment(List<Worker> resource);

    void updateView(List<Worker> result);

    void updatePaging(int page);
}
