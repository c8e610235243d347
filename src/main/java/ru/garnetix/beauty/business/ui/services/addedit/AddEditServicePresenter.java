/*
 * Holds the editable state of one service and its per-worker variants, turning screen events into
 * changes of that state and into repository calls. init loads an existing service and its workers
 * from the server, or fills in defaults for a new one. Dialog results update mService and, for
 * non-freelancer projects, copy the same value into each worker's own Service. Save sends mService
 * with the current and removed workers, or for a freelancer the service and workerId. Network
 * results are handled on the UI scheduler and ignored once the view has detached.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.AddEditParentRequest;
import ru.garnetix.beauty.business.data.model.AddEditServiceForMasterRequest;
import ru.garnetix.beauty.business.data.model.AddEditServiceRequest;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.DeleteServiceRequest;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Time;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

import timber.log.Timber;

public class AddEditServicePresenter<V extends AddEditServiceMvpView> extends BasePresenter<V> implements AddEditServiceMvpPresenter<V> {

    /**
     * The service being edited. It is replaced wholesale by the server's copy after loading and
     * after a save that keeps the screen open.
     */
    private Service mService;

    /**
     * Workers offering this service, each carrying its own Service whose cost, time and online
     * flag may differ from mService. Reassigned to the server's list on load.
     */
    private List<Worker> mWorkers;

    /**
     * Workers removed on this screen, sent with a non-freelancer save. A worker is taken off this
     * list again if it is re-added.
     */
    private List<Worker> mDeletedWorkers;

    /**
     * id edited worker.
     * If workerId > 0, worker list contains only edited worker
     */
    private int workerId;

    /**
     * Project marked as checked in ProjectsDao when the presenter is built. Its isFreelancer flag
     * selects the save request type and decides whether cost and duration changes spread to the
     * workers.
     */
    private Project mProject;

    public AddEditServicePresenter() {
        mProject = ProjectsDao.getInstance().getCheckedProject();
        mDeletedWorkers = new ArrayList<>();
        mWorkers = new ArrayList<>();
        mService = new Service();

        workerId = 0;
    }

    public List<Worker> getWorkers() {
        return mWorkers;
    }

    public Service getService() {
        return mService;
    }

    public Project getProject() {
        return mProject;
    }

    @Override
    public void init(Service service, int workerId) {
        // Stored before loading starts because both the worker filter in getServiceAndWorkers and
        // onSaveClick read it.
        this.workerId = workerId;

        //existing service is loaded from the server
        if (service.getId() > 0) {
            // Only the id of the given service is used here; everything else comes from the server
            // response.
            getServiceAndWorkers(service.getId(), mProject.getID());

        } else {
            //initialize mService by default values for new service

            if (mService.getCost() == null) {
                // Each missing part is created so later handlers such as setDuration and setCost
                // can write into it directly. For a new service the argument object itself is not
                // kept.
                mService.setCost(new Cost());
            }

            if (mService.getTime() == null) {
                mService.setTime(new Time());
            }

            if (mService.getCategory() == null) {
                mService.setCategory(new Category());
            }

            mService.setOnline(true);
            // Sets the cost's floating flag from the workers, which with an empty worker list
            // clears it.
            setupCurrentCostFloating();
        }
    }

    //region DATA

    private void getServiceAndWorkers(int serviceId, int projectId) {
        // Loading is hidden in both callbacks, except when the view has detached, since then there
        // is no view to update.
        getMvpView().showLoading();
        getCompositeDisposable().add(
                getRepository().getService(serviceId, projectId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(dto -> {
                            if (!isViewAttached()) return;

                            getMvpView().hideLoading();

                            //service
                            if (dto.getServiceResponse() != null) {
                                // Replaces mService entirely, so any change made on the presenter
                                // before the response arrives is lost.
                                mService = dto.getServiceResponse().getData();
                                getMvpView().updateView(mService);
                            }

                            //workers
                            if (dto.getWorkersResponse() != null) {
                                // The server's worker list becomes mWorkers, the list that the
                                // view and every later handler share.
                                mWorkers = dto.getWorkersResponse().getData().getWorkers();

                                //filter available providers by workerId
                                if (workerId > 0) {
                                    // The list is cleared while it is being iterated, which is why
                                    // the loop must break at once; continuing would throw
                                    // ConcurrentModificationException. If no worker matches, the
                                    // full list stays.
                                    for (Worker worker : mWorkers) {
                                        if (worker.getId() == workerId) {
                                            mWorkers.clear();
                                            mWorkers.add(worker);
                                            break;
                                        }
                                    }
                                }

                                // The workers error is checked after mWorkers has been assigned,
                                // so on an error the list is kept but hidden.
                                if (dto.getWorkersResponse().getError().getMessage() != null) {
                                    getMvpView().onError(dto.getWorkersResponse().getError().getMessage());
                                    getMvpView().hideWorkers();

                                } else {
                                    getMvpView().updateWorkers(mWorkers);
                                }
                            }

                        }, e -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideLoading();
                            handleError(e);
                        }));
    }

    @Override
    public void onSaveClick(boolean isFinish) {
        getMvpView().showLoading();

        // For a single-worker edit, a worker with only that id and mService is appended so the
        // request carries the service under that worker. Its online record mirrors the service's
        // online flag.
        if (workerId > 0) {
            Worker worker = new Worker();
            worker.setId(workerId);

            mService.setOnlineRecord(mService.isOnline());
            worker.setService(mService);
            mWorkers.add(worker);
        }

        AddEditParentRequest addEditServiceRequest;

        // Freelancer projects send only the service and workerId; other projects send the service
        // with the current and removed workers.
        if (mProject.isFreelancer()) {
            addEditServiceRequest = new AddEditServiceForMasterRequest(mService, workerId);
        } else {
            addEditServiceRequest = new AddEditServiceRequest(mService, mWorkers, mDeletedWorkers);
        }

        // The request object supplies both url and body, so the same repository call serves either
        // request type.
        getCompositeDisposable().add(getRepository().doUpdateServiceApiCall(addEditServiceRequest.getUrl(), addEditServiceRequest.getRequestBody())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();

                    // ServiceUtils.errorResponse decides failure; then only the server's message
                    // is shown and no state changes.
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());

                    } else if (isFinish) {
                        // onError is also the channel used for the success text.
                        getMvpView().onError(R.string.service_successfully_saved);
                        getMvpView().openServicesFragmentAfterUpdate();
                        getMvpView().refreshWorkers();

                    } else {
                        // When the screen stays open, the service returned by the server replaces
                        // mService and is handed on to the resources screen.
                        mService = response.getData();
                        getMvpView().openResourcesFragmentAfterUpdate(mService);
                    }

                }, e -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    handleError(e);
                }));
    }

    @Override
    public void onDeleteClick() {
        getMvpView().showLoading();

        // The request is built from mService's id alone, and only its url is passed to the
        // repository.
        DeleteServiceRequest deleteServiceRequest = new DeleteServiceRequest(mService.getId());
        getCompositeDisposable().add(getRepository().doDeleteServiceApiCall(deleteServiceRequest.getUrl())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();

                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());

                    } else {
                        getMvpView().openServicesFragmentAfterUpdate();
                        getMvpView().refreshWorkers();
                        getMvpView().onError(R.string.service_removed);
                    }

                }, e -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    handleError(e);
                }));
    }

    //endregion

    //region ACTION

    @Override
    public void setName(String name) {
        mService.setTitle(name);
    }

    @Override
    public void onAddWorkerClick() {
        // A new list is passed so that changes the dialog makes to that list leave mWorkers as it
        // is. The Worker objects themselves are shared.
        getMvpView().openWorkersDialog(new ArrayList<>(mWorkers));
    }

    @Override
    public void setWorkers(List<Worker> workers) {
        for (Worker worker : workers) {
            // contains relies on Worker.equals, so a worker that is already listed keeps its own
            // Service and settings.
            if (!mWorkers.contains(worker)) {
                // Each new worker gets a Service built from mService, so it starts with the
                // screen's current values and online flag.
                worker.setService(new Service(mService));
                worker.getService().setOnlineRecord(mService.isOnline());
                mWorkers.add(worker);
            }
            // Removed from the deleted list whether it is new or not, so re-adding a worker
            // deleted earlier on this screen cancels its deletion.
            mDeletedWorkers.remove(worker);
        }

        getMvpView().updateWorkers(mWorkers);
    }

    @Override
    public void setWorker(Worker w) {
        // Service cost, time, floating and online flags are recomputed from w and the current list
        // entries. Only after that is the entry equal to w replaced by w.
        setupCurrentCost(w.getService().getCost());
        setupCurrentTime(w.getService().getTime());
        setupCurrentCostFloating();
        setupOnline();

        getMvpView().updateView(mService);

        // Matches by equals. If no entry matches, w is not added and the list stays as it was.
        for (int i = 0; i < mWorkers.size(); i++) {
            if (mWorkers.get(i).equals(w)) {
                mWorkers.set(i, w);
                break;
            }
        }

        getMvpView().updateWorkers(mWorkers);
    }

    @Override
    public void onCostFromClick() {
        // Toggles the 'from' flag of the service cost and gives every worker's cost the same flag,
        // overriding their own. Only the service view is redrawn here.
        Cost cost = mService.getCost();
        cost.setFloating(!cost.isFloating());

        for (Worker w : mWorkers) {
            w.getService().getCost().setFloating(cost.isFloating());
        }

        getMvpView().updateView(mService);
    }

    @Override
    public void onEditWorkerClick(int position) {
        // position must be a valid index into mWorkers, otherwise get throws
        // IndexOutOfBoundsException.
        getMvpView().openEditWorkerDialog(mWorkers.get(position));
    }

    @Override
    public void onWorkerItemClick(int position) {
        // In freelancer projects a row tap opens nothing, while onEditWorkerClick opens the editor
        // without this check.
        if (!mProject.isFreelancer()) {
            getMvpView().openEditWorkerDialog(mWorkers.get(position));
        }
    }

    @Override
    public void onDeleteWorkerClick(int position) {
        // The worker is recorded before removal so that the next non-freelancer save reports it to
        // the server.
        mDeletedWorkers.add(mWorkers.get(position));
        mWorkers.remove(position);
        getMvpView().updateWorkers(mWorkers);
    }

    @Override
    public void onOnlineRecordClick(boolean isOnline) {
        // Sets the service flag and every worker's online record to the same value, overriding any
        // per-worker choice.
        if (this.mWorkers != null) {
            mService.setOnline(isOnline);
            for (Worker w : this.mWorkers) {
                w.getService().setOnlineRecord(isOnline);
            }

            getMvpView().updateWorkers(mWorkers);
        }
    }

    @Override
    public void onCategoryClick() {
        // Nothing opens while the category is null; for a new service, init has already created
        // one.
        if (mService.getCategory() != null) {
            getMvpView().openCategoriesDialog(mService.getCategory().getId());
        }
    }

    @Override
    public void onBreakDurationClick() {
        getMvpView().openBreakDurationTimePickerDialog();
    }

    @Override
    public void onDurationClick() {
        if (this.mWorkers != null) {
            // This is the same condition as in setDuration. When it is false, a chosen duration
            // overwrites every worker's time, so the alert is shown instead of the picker.
            if (mProject.isFreelancer() || this.mWorkers.isEmpty()) {
                getMvpView().openDurationTimePickerDialog();
            } else {
                getMvpView().showChangeDurationAlertDialog();
            }
        }
    }

    @Override
    public void setBreakDuration(int hour, int min) {
        // The break duration is stored in minutes on the service only; workers are not updated.
        mService.setBreakDuration(getMinutes(hour, min));
        getMvpView().updateView(mService);
    }

    @Override
    public void setDuration(int hour, int min) {
        int mins = getMinutes(hour, min);
        mService.getTime().setValue(mins);
        // A duration set here is exact, so the floating flag is cleared on the service and, below,
        // on each worker.
        mService.getTime().setFloating(false);
        getMvpView().updateView(mService);

        if (!mProject.isFreelancer() && !this.mWorkers.isEmpty()) {
            for (Worker w : this.mWorkers) {
                Time t = w.getService().getTime();
                t.setValue(mins);
                t.setFloating(false);
            }

            getMvpView().updateWorkers(mWorkers);
        }
    }

    @Override
    public void onFromTextClick() {
        // Like onCostFromClick, but it redraws only the cost's floating state and also refreshes
        // the worker list.
        Cost cost = mService.getCost();
        cost.setFloating(!cost.isFloating());
        getMvpView().updateServiceCostFloating(mService);

        for (Worker w : this.mWorkers) {
            w.getService().getCost().setFloating(mService.getCost().isFloating());
        }

        getMvpView().updateWorkers(mWorkers);
    }

    @Override
    public void onCostClick() {
        if (this.mWorkers != null) {
            if (mProject.isFreelancer() || this.mWorkers.isEmpty()) {
                getMvpView().openChangeCostDialog();
            } else {
                getMvpView().showChangeCostAlertDialog();
            }
        }
    }

    @Override
    public void setCost(String cost) {
        // The string passes through FormatUtils.getCost before parsing. If Double.parseDouble
        // rejects the result, an error is shown, the exception is logged and no value changes.
        cost = FormatUtils.getCost(cost);

        try {
            double c = Double.parseDouble(cost);
            mService.getCost().setValue(c);
            getMvpView().updateView(mService);

            if (!mProject.isFreelancer() && !this.mWorkers.isEmpty()) {
                for (Worker w : this.mWorkers) {
                    Cost co = w.getService().getCost();
                    co.setValue(c);
                    // Workers take the service's current floating flag along with the value, so
                    // afterwards they all match the service.
                    co.setFloating(mService.getCost().isFloating());
                }

                getMvpView().updateWorkers(mWorkers);
            }

        } catch (NumberFormatException e) {
            getMvpView().onError(R.string.error_something);
            Timber.e(e);
        }
    }

    @Override
    public void setCategory(Category category) {
        mService.setCategory(category);
        getMvpView().updateView(mService);
    }

    @Override
    public void setNote(String description) {
        mService.setDescription(description);
        getMvpView().updateView(mService);
    }

    @Override
    public void onNoteClick(String description) {
        getMvpView().openNoteDialog(description);
    }

    @Override
    public void onResourceClick() {
        getMvpView().openResourceDialog();
    }

    //endregion

    //region UTILS

    private void setupCurrentCost(Cost cost) {
        // Follows one worker's new cost. A lower cost becomes the service cost; a higher one makes
        // the service take the minimum of that cost and all listed workers' costs. Example: with
        // the service at 500 and other workers at 500 and 600, a worker raised to 700 gives 500,
        // and a worker lowered to 400 gives 400. Both branches mark the cost floating, but
        // setWorker then resets that flag through setupCurrentCostFloating. Equal costs change
        // nothing.
        Cost serviceCost = mService.getCost();
        if (cost.getValue() < serviceCost.getValue()) {
            serviceCost.setFloating(true);
            serviceCost.setValue(cost.getValue());

        } else if (cost.getValue() > serviceCost.getValue()) {
            double value = findMinCost(cost.getValue());
            serviceCost.setFloating(true);
            serviceCost.setValue(value);
        }
    }

    private void setupCurrentCostFloating() {
        // True if any worker's cost floats; false when mWorkers is empty.
        boolean isFloating = false;
        for (Worker w : this.mWorkers) {
            if (w.getService().getCost().isFloating()) {
                isFloating = true;
                break;
            }
        }
        mService.getCost().setFloating(isFloating);
    }

    private void setupOnline() {
        // The service counts as online if any worker accepts online records; with no workers the
        // result is false.
        boolean isOnline = false;
        for (Worker w : this.mWorkers) {
            if (w.getService().isOnlineRecord()) {
                isOnline = true;
                break;
            }
        }
        mService.setOnline(isOnline);
    }

    private void setupCurrentTime(Time time) {
        // Same rule as setupCurrentCost, in minutes. With the service at 60, a worker at 45 gives
        // 45; a worker at 90 with others at 60 and 75 gives 60. Here the floating flag set in
        // either branch is kept.
        Time serviceTime = mService.getTime();
        if (time.getValue() < serviceTime.getValue()) {
            serviceTime.setFloating(true);
            serviceTime.setValue(time.getValue());

        } else if (time.getValue() > serviceTime.getValue()) {
            int value = findMinTime(time.getValue());
            serviceTime.setFloating(true);
            serviceTime.setValue(value);
        }
    }

    private double findMinCost(double cost) {
        // Starts from the argument, so an empty worker list returns it unchanged. Otherwise the
        // result is the smallest of the argument and every worker's cost.
        double serviceCost = cost;
        for (Worker w : this.mWorkers) {
            Cost workerCost = w.getService().getCost();
            if (serviceCost > workerCost.getValue()) {
                serviceCost = workerCost.getValue();
            }
        }

        return serviceCost;
    }

    private int findMinTime(int time) {
        // Same minimum search as findMinCost, over the workers' durations in minutes.
        int serviceTime = time;
        for (Worker w : this.mWorkers) {
            Time workerTime = w.getService().getTime();
            if (serviceTime > workerTime.getValue()) {
                serviceTime = workerTime.getValue();
            }
        }
        return serviceTime;
    }

    private int getMinutes(int hours, int minutes) {
        // Negative parts count as zero: 1 h 30 min gives 90, and -1 h 20 min gives 20.
        int mins = 0;
        if (hours > 0) {
            mins = hours * 60;
        }

        if (minutes > 0) {
            mins += minutes;
        }

        return mins;
    }

    //endregion
}
