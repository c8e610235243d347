/*
 * Loads workers page by page and remembers which one was chosen. init shows a loading indicator
 * only until the first successful response. Each response is appended to mWorkers, and the full
 * accumulated list is pushed to the view along with its size for paging. setWorker takes a list
 * index from the adapter, and onSaveClick either reports that nothing is chosen or passes the
 * chosen worker to the view.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.PagingRequest;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class WorkersPresenter<V extends WorkersMvpView> extends BasePresenter<V> implements WorkersMvpPresenter<V> {

    private List<Worker> mWorkers = new ArrayList<>();
    private Worker mWorker;
    /**
     * Stays true after a failed request, so a retry shows the loading indicator again.
     */
    private boolean mFirstLaunch = true;

    @Override
    public void init(int page, int count) {
        if (mFirstLaunch) {
            getMvpView().showLoading();
        }
        PagingRequest pagingRequest = new PagingRequest(page, count);
        getCompositeDisposable().add(getRepository().getWorkersApiCall(pagingRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Results that arrive after the view has detached are dropped without touching
                    // the list or the view.
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    mFirstLaunch = false;
                    // Pages accumulate: after two pages of 20, mWorkers has 40 items and
                    // updatePaging receives 40.
                    mWorkers.addAll(response.getData().getWorkers());
                    getMvpView().updateView(mWorkers);
                    getMvpView().updatePaging(mWorkers.size());
                }, throwable -> {
                    if (!isViewAttached()) return;
                    handleError(throwable);
                    getMvpView().hideLoading();
                }));
    }

    @Override
    public void setWorker(int position) {
        if (mWorkers != null) {
            mWorker = mWorkers.get(position);
        }
    }

    @Override
    public void onSaveClick() {
        // The choice is made by a tap or by the stored-master preselection in the adapter, so
        // until then saving only reports an error.
        if (mWorker == null) {
            getMvpView().onError(R.string.workers_not_selected);
        } else {
            getMvpView().openAddEditFragment(mWorker);
        }
    }
}
