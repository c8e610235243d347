/*
 * Holds the service being edited and the worker it belongs to, and applies the dialog's edits to
 * the worker's service object. Those edits are the floating flag, the duration, the online flag
 * and the cost. Save and delete go to the repository as requests that run on the io scheduler,
 * deliver results on the ui scheduler and are tracked in the composite disposable. Each result
 * handler returns early once the view is detached, and success is signalled only when the response
 * data reports 1.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.text.TextUtils;

import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.DeleteMasterServiceRequest;
import ru.garnetix.beauty.business.data.model.EditMasterServiceRequest;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class EditWorkerServicePresenter<V extends EditWorkerServiceMvpView> extends BasePresenter<V> implements EditWorkerServiceMvpPresenter<V> {

    /**
     * Both fields are set by init, and every other method relies on them, so init must run first.
     */
    private Service mService;
    private Worker mWorker;

    @Override
    public void onNavBackClick() {
        getMvpView().dismissDialog();
    }

    @Override
    public void init(final Worker worker, final Service service) {
        mService = service;
        mWorker = worker;
        // Attaches the argument service when the worker has none. From here on, edits go to
        // mWorker.getService(), while the displayed name comes from mService.
        if (mWorker.getService() == null) {
            mWorker.setService(service);
        }
        getMvpView().updateView(mWorker.getService(), mService.getTitle());
    }

    @Override
    public void onReadyClick(final String cost, final boolean isOnline) {
        getMvpView().showLoading();
        // The online flag is applied before parsing, so it stays on the model even if the cost is
        // rejected below.
        mWorker.getService().setOnlineRecord(isOnline);
        double costValue;
        try {
            // All whitespace is removed first, so "1 500" parses as 1500.0. Text that still fails
            // ends the call with loading hidden and no request or message.
            costValue = Double.parseDouble(cost.replaceAll("\\s+", ""));
        } catch (NumberFormatException e) {
            getMvpView().hideLoading();
            return;
        }
        mWorker.getService().getCost().setValue(costValue);
        // The request is built from the whole worker, which carries its edited service, plus the
        // argument service's id.
        EditMasterServiceRequest editMasterServiceRequest = new EditMasterServiceRequest(mWorker, mService.getId());
        getCompositeDisposable().add(getRepository()
                .doUpdateMasterServiceApiCall(editMasterServiceRequest.getUrl(),
                        editMasterServiceRequest.getRequestBody())

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Results that arrive after the view detaches are dropped without hiding
                    // loading.
                    if (!isViewAttached())
                        return;
                    getMvpView().hideLoading();
                    // An error message takes precedence over any data message; success is then
                    // judged only by getSuccess() == 1.
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else if (!TextUtils.isEmpty(response.getData().getMessage())) {
                        getMvpView().showMessage(response.getData().getMessage());
                    }

                    if (response.getData().getSuccess() == 1) {
                        getMvpView().onEditSuccess();
                    }
                }, throwable -> {
                    if (!isViewAttached())
                        return;
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));

    }

    @Override
    public void onCostFromClick() {
        Cost cost = mWorker.getService().getCost();
        // Toggles the flag on the model and mirrors it in the view; isServiceChanged later reads
        // it through getCostIsFloating.
        cost.setFloating(!cost.isFloating());
        getMvpView().updateCostFromTextView(cost.isFloating());
    }

    @Override
    public boolean getCostIsFloating() {
        return mWorker.getService().getCost().isFloating();
    }

    @Override
    public void onDurationClick() {
        getMvpView().openTimePickerDialog();
    }

    @Override
    public void onTimeClick(final int hours, final int minutes) {
        // Non-positive parts add nothing: (2, 15) gives 135 minutes, (0, 45) gives 45, and a
        // negative hour counts as zero.
        int timeInMinutes = 0;
        if (hours > 0) {
            timeInMinutes = timeInMinutes + (hours * 60);
        }
        if (minutes > 0) {
            timeInMinutes = timeInMinutes + minutes;
        }
        mWorker.getService().getTime().setValue(timeInMinutes);
        String uiTime = DateUtil.getUiTime(timeInMinutes, false);
        getMvpView().updateTime(uiTime);
    }

    @Override
    public void onDeleteClick() {
        getMvpView().showLoading();
        // Identifies the link by the service id and the worker id. Results are handled as in
        // onReadyClick, ending in onDeleteSuccess.
        DeleteMasterServiceRequest deleteMasterServiceRequest = new DeleteMasterServiceRequest(mService.getId(), mWorker.getId());
        getCompositeDisposable().add(getRepository()
                .doDeleteMasterServiceApiCall(deleteMasterServiceRequest.getUrl(),
                        deleteMasterServiceRequest.getRequestBody())

                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached())
                        return;
                    getMvpView().hideLoading();
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else if (!TextUtils.isEmpty(response.getData().getMessage())) {
                        getMvpView().showMessage(response.getData().getMessage());
                    }

                    if (response.getData().getSuccess() == 1) {
                        getMvpView().onDeleteSuccess();
                    }
                }, throwable -> {
                    if (!isViewAttached())
                        return;
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));

    }

    @Override
    public void onServiceNameClick() {
        // Passes mService, the argument service, rather than the worker's service.
        getMvpView().openAddEditServiceFragment(mService);
    }
}
