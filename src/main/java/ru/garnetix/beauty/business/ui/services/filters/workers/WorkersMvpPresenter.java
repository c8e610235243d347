/*
 * Presenter contract for the worker filter dialog: load the workers, track the checked worker,
 * save it on accept, and close on back.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

interface WorkersMvpPresenter<V extends WorkersMvpView> extends MvpPresenter<V> {

    void onNavBackClick();

    void init();

    void onAcceptChangesClick();

    void onWorkerChecked(int id, String name, boolean isChecked);
}
