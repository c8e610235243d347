/*
 * Runs service searches for the search screen. Each query builds a fresh ServicesRequest from the
 * stored worker and category ids, lets saved filters take their place, and fetches results through
 * the repository. The results replace mServices and are pushed to the view, which then shows or
 * hides its empty message. Item taps index into that same list, and clearing empties both the
 * search field and the list.
 */
package ru.garnetix.beauty.business.ui.services.search;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.ServicesRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;

public class SearchPresenter<V extends SearchMvpView> extends BasePresenter<V> implements SearchMvpPresenter<V> {

    /**
     * Holds the latest results; positions reported by the adapter index into this list.
     */
    private List<Service> mServices = new ArrayList<>();

    private int mWorkerId;

    private int mCategoryId;

    public SearchPresenter() {
    }

    @Override
    public void setWorkerId(int mWorkerId) {
        this.mWorkerId = mWorkerId;
    }

    @Override
    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    @Override
    public void onSearch(String query) {
        // A new request for each search, so nothing from an earlier query carries over.
        ServicesRequest request = new ServicesRequest(query);
        request.setWorkerId(mWorkerId);
        request.setCategoryId(mCategoryId);
        // Must run after the two setters above; in the other order the stored ids would replace
        // the saved filter values.
        acceptFilters(request);

        getCompositeDisposable().add(getRepository()
                .getServicesApiCall(request.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {

                    if (!isViewAttached()) {
                        return;
                    }
                    mServices.clear();
                    mServices.addAll(response.getData().getServices());
                    getMvpView().updateView(mServices);

                    // An error reply goes to onError and leaves the empty message as it was;
                    // otherwise the message shows only when there are no results.
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else if (mServices.isEmpty()) {
                        getMvpView().showEmptyTextView(true);
                    } else {
                        getMvpView().showEmptyTextView(false);
                    }
                }, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(e);
                }));
    }

    // Saved service filters override the worker and category passed in
    private void acceptFilters(ServicesRequest request) {
        // With no saved filters the request keeps the ids from the fragment arguments and gets no
        // online value.
        if (ServicesPreferencesImpl.getInstance().isFiltersSet()) {
            request.setOnline(ServicesPreferencesImpl.getInstance().getStatusFilterId());
            request.setCategoryId(ServicesPreferencesImpl.getInstance().getCategoryFilterId());
            request.setWorkerId(ServicesPreferencesImpl.getInstance().getWorkerFilterId());
        }
    }

    @Override
    public void onItemClick(int position) {
        // position has to fall within the current results; after a clear the list is empty and no
        // position is valid.
        getMvpView().openAddEditServiceFragment(mServices.get(position));
    }

    @Override
    public void onNavBackClick() {
        getMvpView().showServicesFragment();
    }

    @Override
    public void onClearSearchClick() {
        getMvpView().clearSearchField();
        mServices.clear();
        getMvpView().updateView(mServices);
    }
}
