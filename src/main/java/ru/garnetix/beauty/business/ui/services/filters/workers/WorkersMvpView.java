/*
 * Operations the worker filter presenter performs on its dialog: showing the loaded workers,
 * toggling the loading indicator and toggling the empty-list message.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.DialogMvpView;

interface WorkersMvpView extends DialogMvpView {

    void updateView(List<Worker> services);

    void showProgressBar();

    void hideProgressBar();

    void showEmptyTextView(boolean show);
}
