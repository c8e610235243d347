/*
 * Contract for the worker dialog's presenter: load a Worker, handle back, cost mark, duration and
 * Ready taps, and receive a picked hour and minute.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editworker;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface EditWorkerMvpPresenter<V extends EditWorkerMvpView> extends MvpPresenter<V> {

    void onNavBackClick();

    void init(Worker model);

    void onReadyClick(String cost, boolean isOnline);

    void onCostFromClick();

    void onDurationClick();

    void onTimeClick(int hours, int minutes);

}
