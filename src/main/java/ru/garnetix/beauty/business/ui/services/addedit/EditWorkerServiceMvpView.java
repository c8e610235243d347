/*
 * Callbacks the presenter uses to update the edit dialog, open pickers or screens, and report a
 * successful save or delete.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.DialogMvpView;

public interface EditWorkerServiceMvpView extends DialogMvpView {

    void updateView(Service service, String serviceName);

    /**
     * Called after each floating-cost toggle.
     */
    void updateCostFromTextView(boolean isFloating);

    void showWorkerServiceFragment(Service service);

    void updateTime(String uiTime);

    void openTimePickerDialog();

    void onDeleteSuccess();

    void openAddEditServiceFragment(Service service);

    void onEditSuccess();

}
