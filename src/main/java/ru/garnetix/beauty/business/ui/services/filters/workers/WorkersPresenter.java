/*
 * Loads the worker list for the filter dialog and holds the worker the user checked until accept.
 * On accept, the id and name are written to ServicesPreferencesImpl. Network results reach the
 * view only while it is still attached, and they are delivered on the ui scheduler.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.data.model.WorkerRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

class WorkersPresenter<V extends WorkersMvpView> extends BasePresenter<V>
        implements WorkersMvpPresenter<V> {

    private List<Worker> mWorkers;
    /**
     * 0 and null mean no worker is selected, and these are what accept saves when nothing is
     * checked.
     */
    private Integer mSelectedId;
    private String mSelectedName;

    WorkersPresenter() {
        mWorkers = new ArrayList<>();
        mSelectedId = 0;
        mSelectedName = null;
    }

    @Override
    public void onNavBackClick() {
        getMvpView().dismissDialog();
    }

    @Override
    public void init() {
        getMvpView().showProgressBar();

        // The request is built with 0, and its params are passed to the workers API call.
        WorkerRequest request = new WorkerRequest(0);
        // The subscription is added to the composite disposable. The call runs on the io scheduler
        // and its results come back on the ui scheduler.
        getCompositeDisposable().add(this.getRepository()
                .getWorkersApiCall(request.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // The dialog may already be detached when the answer arrives.
                    if (!isViewAttached()) {
                        return;
                    }

                    getMvpView().hideProgressBar();

                    // A non-empty error message wins over any data. An error object with an empty
                    // message falls through to the data branch.
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else if (response.getData() != null) {
                        mWorkers = response.getData().getWorkers();
                        // An empty list shows the empty text and leaves the adapter's rows
                        // unchanged.
                        if (mWorkers.isEmpty()) {
                            getMvpView().showEmptyTextView(true);
                        } else {
                            getMvpView().showEmptyTextView(false);
                            getMvpView().updateView(mWorkers);
                        }
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    // handleError is provided by BasePresenter.
                    handleError(throwable);
                }));
    }

    @Override
    public void onAcceptChangesClick() {
        // Saves whatever the last check event left. Accepting with nothing checked therefore
        // stores 0 and null.
        ServicesPreferencesImpl.getInstance().setWorkerFilterId(mSelectedId);
        ServicesPreferencesImpl.getInstance().setWorkerFilterName(mSelectedName);
        getMvpView().dismissDialog();
    }

    @Override
    public void onWorkerChecked(int id, String name, boolean isChecked) {
        // Unchecking any box clears the selection, and checking one replaces it. For example,
        // checking id 5 and then id 8 leaves 8.
        if (isChecked) {
            mSelectedId = id;
            mSelectedName = name;
        } else {
            mSelectedId = 0;
            mSelectedName = null;
        }
    }
}
