/*
 * Declares the presenter operations that the add/edit service screen calls. These are init with a
 * service and a worker id, save and delete, and handlers for taps and for values returned from
 * dialogs such as duration, cost, category, note and worker lists. Indexes passed to the worker
 * methods are positions in the presenter's current worker list.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface AddEditServiceMvpPresenter<V extends AddEditServiceMvpView> extends MvpPresenter<V> {

    void init(Service service, int workerId);

    void onSaveClick(boolean isFinish);

    void setName(String name);

    void onAddWorkerClick();

    void onDeleteWorkerClick(int index);

    void onWorkerItemClick(int index);

    void setWorkers(List<Worker> workers);

    void setWorker(Worker worker);

    void onCostFromClick();

    void onEditWorkerClick(int index);

    void onOnlineRecordClick(boolean isOnline);

    void onCategoryClick();

    void onBreakDurationClick();

    void onDurationClick();

    void setDuration(int hours, int minutes);

    void setBreakDuration(int hours, int minutes);

    void onFromTextClick();

    void onCostClick();

    void setCost(String cost);

    void setCategory(Category category);

    void onDeleteClick();

    void setNote(String description);

    void onNoteClick(String description);

    void onResourceClick();

}
