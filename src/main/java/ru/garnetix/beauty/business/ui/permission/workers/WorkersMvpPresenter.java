/*
 * Presenter contract: load a page of workers, remember the tapped one, and save it.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface WorkersMvpPresenter<V extends WorkersMvpView> extends MvpPresenter<V> {

    void init(int page, int count);

    void setWorker(int position);

    void onSaveClick();
}
