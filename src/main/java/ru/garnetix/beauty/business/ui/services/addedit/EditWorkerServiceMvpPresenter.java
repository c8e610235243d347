/*
 * Actions the edit dialog asks of its presenter; init must come first, and the rest react to user
 * input.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface EditWorkerServiceMvpPresenter<V extends EditWorkerServiceMvpView> extends
        MvpPresenter<V> {

    void init(Worker worker, Service service);

    void onReadyClick(String cost, boolean isOnline);

    void onNavBackClick();

    void onTimeClick(int hours, int minutes);

    void onCostFromClick();

    /**
     * Lets the view compare the current floating flag with its snapshot.
     */
    boolean getCostIsFloating();

    void onDurationClick();

    void onDeleteClick();

    void onServiceNameClick();

}
