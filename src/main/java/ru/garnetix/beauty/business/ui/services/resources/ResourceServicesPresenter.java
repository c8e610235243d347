/*
 * Drives a screen for attaching services to a resource. It keeps one ServicesRequest carrying the
 * resource id, the unused flag and any accepted filters, and pages service lists from the
 * repository into a single accumulated list that it pushes to the view. setResourceId should run
 * before init or onAcceptFilters, because both depend on the stored resource id. Accepting filters
 * rebuilds the request from ServicesPreferencesImpl, and a search replaces the list instead of
 * appending to it. The chosen ids go back to the server through onSaveClick, and a success reply
 * that carries a message sends the view back.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.AddResourceServiceRequest;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.ServicesRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;

public class ResourceServicesPresenter<V extends ResourceServicesMvpView> extends BasePresenter<V> implements ResourceServicesMvpPresenter<V> {

    /**
     * Filled across init calls, with each page appended, so clearCollections has to run before
     * reloading from offset zero or the earlier items appear twice.
     */
    private List<Service> mServices = new ArrayList<>();
    /**
     * Shared request state used by init, onSearch and onSaveClick; onAcceptFilters swaps in a new
     * instance, so any reference to the old one would go stale.
     */
    private ServicesRequest mRequest = new ServicesRequest();
    /**
     * Set by onAddServiceClick and reset by every init, so the view can ask whether it is coming
     * back from adding a service.
     */
    private boolean isServiceAdded = false;
    /**
     * servicesSelected is the running count shown in the toolbar; resourceId is kept apart from
     * the request so a rebuilt request can get it back.
     */
    private int servicesSelected = 0, resourceId = 0;
    /**
     * Reported to the view after each successful page load so it can mark filtering as active.
     */
    private boolean isFilterSet = false;

    @Override
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
        mRequest.setResourceId(resourceId);
        // The unused flag is set to 1 here and again in onAcceptFilters, so both the first request
        // and any rebuilt one carry it.
        mRequest.setUnused(1);
    }

    @Override
    public void clearRequestQuery() {
        mRequest.setQuery("");
    }

    @Override
    public void clearCollections() {
        mServices.clear();
    }

    /**
     * Loads one page with the given limit and offset and appends it. For example, init(20, 40)
     * after two pages of 20 grows the list to 60 and passes 60 to updatePaging.
     */
    @Override
    public void init(int limit, int offset) {
        getMvpView().showLoading();
        mRequest.setLimit(limit);
        mRequest.setOffset(offset);
        isServiceAdded = false;
        getMvpView().showLoading();

        getCompositeDisposable().add(getRepository().getServicesApiCall(mRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // The reply can arrive after the view has detached, so each callback returns
                    // early instead of calling into a missing view.
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        mServices.addAll(response.getData().getServices());
                        // Select-all is offered only when at least one service is loaded.
                        getMvpView().showSelectAll(mServices.size() > 0);
                        getMvpView().updatePaging(mServices.size());
                        getMvpView().updateServices(mServices);
                        getMvpView().showFilterSet(isFilterSet);
                    }
                }, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    handleError(e);
                }));
    }

    @Override
    public void onSaveClick(List<Long> serviceIds) {
        // An empty selection does nothing: it sends no request and shows no loading indicator.
        if (!serviceIds.isEmpty()) {
            getMvpView().showLoading();
            AddResourceServiceRequest request = new AddResourceServiceRequest(serviceIds, mRequest.getResourceId());
            getCompositeDisposable().add(getRepository().doAddResourceServicesApiCall(
                    request.getUrl(), request.getResourceId(), request.getServicesIds())
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        if (ServiceUtils.errorResponse(response)) {
                            getMvpView().showMessage(response.getError().getMessage());
                        } else {
                            // The screen closes only when the success reply has a non-empty
                            // message; otherwise loading hides and the user stays here.
                            if (!TextUtils.isEmpty(response.getData().getMessage())) {
                                getMvpView().showMessage(response.getData().getMessage());
                                getMvpView().goBack();
                            }
                        }
                    }, e -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        handleError(e);
                    }));
        }
    }

    @Override
    public void onSearch(String query) {
        mRequest.setQuery(query);
        // Search resets offset and limit on the shared request, and init sets both again before
        // the next page load.
        mRequest.setOffset(0);
        mRequest.setLimit(0);

        getCompositeDisposable().add(getRepository().getServicesApiCall(mRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        // Search results replace the list instead of being appended, unlike init.
                        mServices.clear();
                        mServices.addAll(response.getData().getServices());
                        getMvpView().updateServices(mServices);
                    }
                }, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(e);
                }));
    }

    @Override
    public void onClearSearchClick() {
        mServices.clear();
        mRequest.setQuery("");
        getMvpView().updateServices(mServices);
    }

    @Override
    public void onAddServiceClick() {
        isServiceAdded = true;
        getMvpView().openAddEditServiceFragment(new Service(), mRequest.getResourceId());
    }

    @Override
    public boolean isServiceAdded() {
        return isServiceAdded;
    }

    @Override
    public void onServiceClicked(boolean clicked, boolean selectAll) {
        // With selectAll the count becomes the list size or 0; otherwise it steps by one. For
        // example, 3 selected and one unchecked gives 2.
        servicesSelected = selectAll
                ? clicked ? mServices.size() : 0
                : clicked ? ++servicesSelected : --servicesSelected;
        getMvpView().changeToolbarTitle(servicesSelected);
    }

    @Override
    public void onFilterClick() {
        getMvpView().openFilterFragment();
    }

    @Override
    public void onClearFilters() {
        isFilterSet = false;
        // Wipes the saved preference filters and zeroes the three filter fields on the current
        // request, while the loaded list and the query stay as they are.
        ServicesPreferencesImpl.getInstance().clearFilters();
        mRequest.setOnline(0);
        mRequest.setCategoryId(0);
        mRequest.setWorkerId(0);
    }

    @Override
    public void onAcceptFilters() {
        isFilterSet = true;
        mServices.clear();
        // A fresh request drops the previous query, limit and offset, so the resource id and the
        // unused flag are copied back from the fields.
        mRequest = new ServicesRequest();
        mRequest.setOnline(ServicesPreferencesImpl.getInstance().getStatusFilterId());
        mRequest.setCategoryId(ServicesPreferencesImpl.getInstance().getCategoryFilterId());
        mRequest.setWorkerId(ServicesPreferencesImpl.getInstance().getWorkerFilterId());
        mRequest.setResourceId(resourceId);
        mRequest.setUnused(1);
    }
}
