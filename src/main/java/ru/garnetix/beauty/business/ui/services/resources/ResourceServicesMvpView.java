/*
 * Callbacks the presenter uses to drive the screen: refresh rows and paging state, toggle the
 * filter and select-all indicators, set the title from a selection count, and navigate.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface ResourceServicesMvpView extends MvpView {

    /**
     * The fragment shows the default title for zero and the count otherwise.
     */
    void changeToolbarTitle(int totals);

    void updateServices(List<Service> services);

    /**
     * Size of the last loaded page, passed on to paging.
     */
    void updatePaging(int size);

    void showFilterSet(boolean isSet);

    void showSelectAll(boolean show);

    void openFilterFragment();

    void goBack();

    void resetPaging();

    void openAddEditServiceFragment(Service service, int resourceId);
}
