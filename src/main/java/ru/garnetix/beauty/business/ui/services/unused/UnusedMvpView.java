/*
 * Callbacks the presenter uses to push service lists, paging totals, select-all and empty-state
 * visibility, the toolbar title, and navigation to the screen.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface UnusedMvpView extends MvpView {

    void updateServices(List<Service> services);

    void updatePaging(int count);

    /**
     * In the fragment, forceShow picks which empty view appears when show is false.
     */
    void showSelectAll(boolean show, boolean forceShow);

    void changeToolbarTitle(int count);

    void goBack();

    void openAddEditServiceFragment(Service service, int workerId);
}
