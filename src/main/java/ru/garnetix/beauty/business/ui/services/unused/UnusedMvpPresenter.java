/*
 * Presenter contract the services screen calls for paged loading, selection changes, search,
 * saving the selected ids, and opening the add screen.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import java.util.List;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface UnusedMvpPresenter<V extends UnusedMvpView> extends MvpPresenter<V> {

    void init(int count, int offset);

    /**
     * isShowAll is true when the change came from the select-all box and false for a single row.
     */
    void onServiceClicked(boolean checked, boolean isShowAll);

    void onSaveClick(List<Long> selectedServiceIds);

    void setWorkerId(int workerId);

    void clearCollections();

    void onSearch(String condition);

    void onClearSearchClick();

    void clearRequestQuery();

    void onAddServiceClick();

    boolean isServiceAdded();
}
