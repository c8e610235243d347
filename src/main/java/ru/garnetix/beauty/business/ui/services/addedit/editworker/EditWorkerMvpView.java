/*
 * Screen operations the worker presenter can call: show or deliver a Worker, recolor the cost
 * mark, show a duration and open the time picker.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editworker;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.DialogMvpView;

public interface EditWorkerMvpView extends DialogMvpView {

    void updateView(Worker model);
    void showAddEditFragment(Worker model);
    void updateCostFromTextView(boolean value);
    void updateTime(String formattedTime);
    void openTimePickerDialog();

}
