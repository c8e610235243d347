/*
 * Operations the worker-services fragment calls on its presenter: set the worker, load a page by
 * limit and offset, handle clicks and check whether a reload is needed.
 */
package ru.garnetix.beauty.business.ui.services;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface WorkerServicesMvpPresenter<V extends WorkerServicesMvpView> extends MvpPresenter<V> {

    void setWorkerId(int workerId);

    void init(int limit, int offset);

    void onServiceClicked(int position);

    void onAddServiceClick();

    void onSearchClick();

    void clearCollections();

    boolean isWorkerServicesChanged();
}
