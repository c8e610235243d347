/*
 * Callbacks the worker-services presenter uses to drive the screen: list and paging updates,
 * refresh state, navigation and the empty-list text.
 */
package ru.garnetix.beauty.business.ui.services;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface WorkerServicesMvpView extends MvpView {
    void updateServices(List<Service> services);

    void updatePaging(int serviceCount);

    void resetPaging();

    void openUnusedFragment();

    void onRefresh();

    boolean getRefreshingState();

    void setRefreshingStop();

    void openEditWorkerServiceDialog(Service service, Worker worker);

    void showEmptyTextView(boolean accept);

    void openSearchFragment();
}
