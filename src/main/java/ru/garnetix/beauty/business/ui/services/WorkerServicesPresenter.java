/*
 * Loads one worker's services page by page, adding each page to mServices and giving the running
 * list to the view. setWorkerId must run before the first init so the worker id is in the request.
 * Each init clears the shared services-changed flag, and each successful page stores the loaded
 * count in the same preferences. A service click fetches the workers for that service, picks the
 * one whose id matches the request's worker id and asks the view to open the edit dialog with it.
 */
package ru.garnetix.beauty.business.ui.services;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.ServicesRequest;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.data.model.WorkerRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class WorkerServicesPresenter<V extends WorkerServicesMvpView> extends BasePresenter<V> implements WorkerServicesMvpPresenter<V> {
    /**
     * Holds all pages loaded since the last clear; click positions index straight into it.
     */
    private List<Service> mServices = new ArrayList<>();
    private ServicesRequest mRequest = new ServicesRequest();
    /**
     * Kept across clicks. When the fetched workers contain no match, the worker from an earlier
     * click, or null, is passed on.
     */
    private Worker mWorker;

    public WorkerServicesPresenter() {
    }

    @Override
    public void setWorkerId(int workerId) {
        mRequest.setWorkerId(workerId);
    }

    @Override
    public void clearCollections() {
        // Only the list is cleared; the request keeps its worker id.
        mServices.clear();
    }

    @Override
    public void init(final int limit, final int offset) {
        // During pull-to-refresh the swipe indicator shows progress instead of the loading dialog.
        if (!getMvpView().getRefreshingState()) {
            getMvpView().showLoading();
        }
        mRequest.setLimit(limit);
        mRequest.setOffset(offset);

        // The flag is cleared before the request, so the fragment's onResume won't reload again
        // until something sets it.
        resetWorkerServicesChanged();
        getCompositeDisposable().add(getRepository().getServicesApiCall(mRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else {
                        // Pages are appended, so the stored count is the number loaded so far; for
                        // example two pages of 20 give 40.
                        mServices.addAll(response.getData().getServices());
                        ServicesPreferencesImpl.getInstance().setWorkerServicesCount(mServices.size());
                        getMvpView().updatePaging(mServices.size());
                        getMvpView().updateServices(mServices);
                    }
                    getMvpView().hideLoading();
                    getMvpView().setRefreshingStop();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().setRefreshingStop();
                    handleError(throwable);
                }));
    }


    /**
     * The position must lie within the loaded list.
     */
    @Override
    public void onServiceClicked(int position) {
        if (!mServices.isEmpty()) {
            Service service = mServices.get(position);
            getWorker(service);
        }
    }

    private void getWorker(final Service service) {
        getMvpView().showLoading();
        // The workers request is keyed by the clicked service's id.
        WorkerRequest request = new WorkerRequest(service.getId());
        getCompositeDisposable().add(getRepository().getWorkersApiCall(request.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else if (response.getData() != null) {
                        for (Worker dWorker : response.getData().getWorkers()) {
                            // Matches against the worker id this screen was opened for; if more
                            // than one matches, the last one wins.
                            if (dWorker.getId() == mRequest.getWorkerId()) {
                                mWorker = dWorker;
                            }
                        }
                        // A null worker makes the fragment fall back to the worker from its
                        // arguments.
                        getMvpView().openEditWorkerServiceDialog(service, mWorker);
                    }
                    getMvpView().hideLoading();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getMvpView().hideLoading();
        }));
    }

    @Override
    public void onAddServiceClick() {
        // Adding a service opens the unused-services screen instead of a blank edit form.
        getMvpView().openUnusedFragment();
    }

    @Override
    public void onSearchClick() {
        getMvpView().openSearchFragment();
    }

    @Override
    public boolean isWorkerServicesChanged() {
        return ServicesPreferencesImpl.getInstance().isWorkerServicesChanged();
    }

    private void resetWorkerServicesChanged() {
        ServicesPreferencesImpl.getInstance().setWorkerServicesChanged(false);
    }
}
