/*
 * Declares what the presenter can ask the add/edit service screen to do. It can redraw the service
 * or its worker list and open the dialogs for workers, category, durations, cost, note and
 * resources. It can also show the alerts used before a duration or cost change that applies to all
 * workers, and navigate away after saving or deleting.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface AddEditServiceMvpView extends MvpView {

    void updateView(Service service);

    void refreshWorkers();

    void hideWorkers();

    void updateWorkers(List<Worker> workers);

    void openWorkersDialog(List<Worker> workers);

    void openServicesFragmentAfterUpdate();

    void openServicesFragmentAfterDelete();

    void openResourcesFragmentAfterUpdate(Service service);

    void updateServiceCostFloating(Service service);

    void openEditWorkerDialog(Worker worker);

    void openCategoriesDialog(int categoryId);

    void openBreakDurationTimePickerDialog();

    void showChangeDurationAlertDialog();

    void openDurationTimePickerDialog();

    void showChangeCostAlertDialog();

    void openChangeCostDialog();

    void openNoteDialog(String text);

    void openResourceDialog();
}
