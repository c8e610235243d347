/*
 * Loads and searches the services for one worker, with the request's unused flag set to 1, and
 * adds the chosen ones to that worker. One list and one request object are shared by paging,
 * search and save. setWorkerId must run before init, onSearch or onSaveClick, because the worker
 * id is kept only in that request. Each network call runs on the io scheduler, delivers on the ui
 * scheduler and is added to the composite disposable. Results are dropped once the view has
 * detached. A selection counter drives the toolbar title.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.AddMasterServiceRequest;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.ServicesRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;

public class UnusedPresenter<V extends UnusedMvpView> extends BasePresenter<V> implements UnusedMvpPresenter<V> {

    /**
     * init appends each page here, onSearch replaces the contents and onClearSearchClick empties
     * it. The same list instance is passed to updateServices every time.
     */
    private List<Service> mServices = new ArrayList<>();
    /**
     * Fields set by one call persist into the next. For example, a query set by onSearch stays in
     * effect for later init calls until clearRequestQuery or onClearSearchClick resets it.
     */
    private ServicesRequest mRequest = new ServicesRequest();
    /**
     * Set when the add-service screen is opened and reset by every init. Read through
     * isServiceAdded().
     */
    private boolean isServiceAdded = false;
    /**
     * Count shown in the toolbar title. onServiceClicked changes it, and nothing resets it when
     * the list reloads.
     */
    private int servicesSelected = 0;


    @Override
    public void setWorkerId(int workerId) {
        mRequest.setWorkerId(workerId);
        // Every later load and search sends the unused flag as 1 together with this worker id.
        mRequest.setUnused(1);
    }

    @Override
    public void clearRequestQuery() {
        mRequest.setQuery("");
    }

    @Override
    public void clearCollections() {
        // init appends, so reloading from offset 0 without clearing first would put the new page
        // after the old items.
        mServices.clear();
    }

    @Override
    public void init(int limit, int offset) {
        getMvpView().showLoading();
        // Paging example: limit 20 at offset 0 loads 20 items, then offset 20 appends the next
        // page, and updatePaging receives 40.
        mRequest.setLimit(limit);
        mRequest.setOffset(offset);
        isServiceAdded = false;
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository().getServicesApiCall(mRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        mServices.addAll(response.getData().getServices());
                        // The select-all control is shown only when at least one item is loaded.
                        // false here marks a paging load, where onSearch passes true.
                        getMvpView().showSelectAll(mServices.size() > 0, false);
                        // Receives the accumulated count, not the size of the page just loaded.
                        getMvpView().updatePaging(mServices.size());
                        getMvpView().updateServices(mServices);
                    }
                }, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    handleError(e);
                }));
    }

    @Override
    public void onSaveClick(List<Long> servicesIds) {
        // An empty selection sends nothing and shows no loading.
        if (!servicesIds.isEmpty()){
            getMvpView().showLoading();
            AddMasterServiceRequest addMasterServiceRequest =
                    new AddMasterServiceRequest(servicesIds,mRequest.getWorkerId());

            // The ids are sent together with the worker id taken from the shared request.
            getCompositeDisposable().add(getRepository().doAddMasterServicesApiCall(addMasterServiceRequest.getUrl(),
                    addMasterServiceRequest.getMasterId(), addMasterServiceRequest.getServicesIds())
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // A server error is shown as a message and the screen stays open.
                        if (ServiceUtils.errorResponse(response)){
                            getMvpView().showMessage(response.getError().getMessage());
                        } else if (!TextUtils.isEmpty(response.getData().getMessage())) {
                            setWorkerServicesChanged();
                            getMvpView().showMessage(response.getData().getMessage());
                            getMvpView().goBack();
                        }
                        response.getData().getSuccess();
                    }, e -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        handleError(e);
                    }));
        }
    }

    @Override
    public void onSearch(String query) {
        // Search restarts at offset 0 with limit 0, and its results replace the list instead of
        // being appended.
        mRequest.setQuery(query);
        mRequest.setOffset(0);
        mRequest.setLimit(0);
        getCompositeDisposable().add(getRepository().getServicesApiCall(mRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        mServices.clear();
                        mServices.addAll(response.getData().getServices());
                        getMvpView().updateServices(mServices);
                        getMvpView().showSelectAll(mServices.size() > 0, true);
                    }
                }, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(e);
                }));
    }

    @Override
    public void onClearSearchClick() {
        // Empties the list locally without a request. The query is also cleared so the next init
        // loads without a filter.
        mServices.clear();
        mRequest.setQuery("");
        getMvpView().updateServices(mServices);
    }

    @Override
    public void onAddServiceClick() {
        // The editor opens with a new, empty Service and the current worker id.
        isServiceAdded = true;
        getMvpView().openAddEditServiceFragment(new Service(),
                mRequest.getWorkerId());
    }

    @Override
    public boolean isServiceAdded() {
        return isServiceAdded;
    }

    @Override
    public void onServiceClicked(boolean isChecked, boolean isSelectAll) {
        if (isSelectAll) {
            // Select-all sets the count to the loaded size or to 0. A single toggle moves it by
            // one: with 5 loaded, select all gives 5, then unchecking one gives 4.
            servicesSelected = isChecked ? mServices.size() : 0;
        } else {
            servicesSelected = isChecked ? ++servicesSelected : --servicesSelected;
        }
        getMvpView().changeToolbarTitle(servicesSelected);
    }

    private void setWorkerServicesChanged(){
         // Persists, in the preferences singleton, a flag saying that this worker's services
         // changed.
         ServicesPreferencesImpl.getInstance().setWorkerServicesChanged(true);
    }


}
