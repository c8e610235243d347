/*
 * Actions the resource services screen forwards to its presenter: set the resource, load pages,
 * track selection, manage filters and search, save the picked service ids and start adding a
 * service.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import java.util.List;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface ResourceServicesMvpPresenter<V extends ResourceServicesMvpView> extends MvpPresenter<V> {
    void setResourceId(int id);

    /**
     * The fragment's paging calls this with its offset as page and its limit as perPage.
     */
    void init(int page, int perPage);

    void clearCollections();

    void onFilterClick();

    /**
     * selectAll is true when the select-all box changed and false for a single-row tap.
     */
    void onServiceClicked(boolean checked, boolean selectAll);

    void onAcceptFilters();

    void onClearFilters();

    void onSaveClick(List<Long> checkedIds);

    void onSearch(String query);

    void onAddServiceClick();

    void clearRequestQuery();

    void onClearSearchClick();

    /**
     * Checked on each resume; true makes the screen reload its list.
     */
    boolean isServiceAdded();
}
