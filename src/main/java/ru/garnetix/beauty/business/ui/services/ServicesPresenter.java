/*
 * Loads a paged list of services together with the category list in one repository call, adds each
 * page to mServices and pushes the lists to the view. mRequest carries the paging values and the
 * category, status and worker filters. Category clicks, accepted filters and clearCollections all
 * replace it. Category clicks and accepted filters also clear the loaded lists, so the next init
 * starts from an empty list. The category list is filled only while it is empty, and a synthetic
 * "all" entry is put at index 0.
 */
package ru.garnetix.beauty.business.ui.services;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.CategoryRequest;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.ServicesRequest;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class ServicesPresenter<V extends ServicesMvpView> extends BasePresenter<V> implements ServicesMvpPresenter<V> {

    /**
     * Holds every page loaded since the last clear, in the order shown by the adapter, so click
     * positions index straight into it.
     */
    private List<Service> mServices = new ArrayList<>();
    /**
     * Index 0 is the synthetic "all" entry once a load succeeds, so this list is one longer than
     * the server's category list.
     */
    private List<Category> mCategories = new ArrayList<>();
    /**
     * Paging and filter parameters for the next load; several methods replace it outright, which
     * drops any values set on the old instance.
     */
    private ServicesRequest mRequest = new ServicesRequest();
    /**
     * Built once with the argument 1 and sent unchanged with every services load.
     */
    private CategoryRequest mCategoryRequest = new CategoryRequest(1);
    /**
     * Reported to the view after each services page so it can mark the filter as active.
     */
    private boolean isFilterSet = false;

    public ServicesPresenter() {
    }

    @Override
    public void clearCollections() {
        mServices.clear();
        mCategories.clear();
        // A fresh request also drops any category, status or worker filter; isFilterSet is left as
        // it was.
        mRequest = new ServicesRequest();
    }

    @Override
    public void init(final int limit, final int offset) {
        // During pull-to-refresh the swipe indicator already shows progress, so the loading dialog
        // is skipped.
        if (!getMvpView().getRefreshingState()) {
            getMvpView().showLoading();
        }
        mRequest.setOffset(offset);
        mRequest.setLimit(limit);
        // A single call returns both the services and the category responses; the subscription is
        // added to the composite disposable.
        getCompositeDisposable().add(getRepository().getServices(mRequest.getParams(), mCategoryRequest.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(dto -> {
                    // The response can arrive after the view has gone, so nothing is touched then.
                    if (!isViewAttached()) {
                        return;
                    }

                    // The empty text is hidden first and shown again below only when the list is
                    // still empty.
                    getMvpView().showEmptyTextView(false);
                    if (ServiceUtils.errorResponse(dto.getServicesResponse())) {
                        getMvpView().onError(dto.getServicesResponse().getError().getMessage());
                    } else {
                        //service
                        if (dto.getServicesResponse().getData().getServices() != null) {
                            // Pages are appended, so updatePaging gets the running total; for
                            // example two pages of 20 give 40.
                            mServices.addAll(dto.getServicesResponse().getData().getServices());
                            getMvpView().updatePaging(mServices.size());
                            getMvpView().updateServices(mServices);
                            getMvpView().showFilterSet(isFilterSet);
                            //category
                            if (ServiceUtils.errorResponse(dto.getCategoryResponse())) {
                                getMvpView().onError(dto.getCategoryResponse().getError().getMessage());
                            } else {
                                // Categories are loaded only while the list is empty, so later
                                // pages don't add duplicates.
                                if (mCategories.isEmpty()) {
                                    mCategories.addAll(dto.getCategoryResponse().getData().getCategories());
                                    // The count is sent before the "all" entry is added, so it is
                                    // the real number of categories; onRefreshCategoryCount
                                    // subtracts one for the same reason.
                                    getMvpView().updateView(mCategories.size());
                                    // The "all" entry uses id 0 and the server's total service
                                    // count.
                                    Category category = new Category(0, Beauty.getStr(R.string.all), dto.getServicesResponse().getData().getTotal());
                                    mCategories.add(0, category);
                                    getMvpView().updateCategories(mCategories);
                                }
                            }
                            //empty or header
                            if (mServices.isEmpty()) {
                                getMvpView().showEmptyTextView(true);
                                getMvpView().showHeaderView(false);
                            } else {
                                getMvpView().showHeaderView(true);
                            }
                        }
                    }
                    // Reached after both success and error responses, so the loading dialog and
                    // refresh indicator are always stopped.
                    getMvpView().hideLoading();
                    getMvpView().setRefreshingStop();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    handleError(throwable);
                    getMvpView().setRefreshingStop();
                }));
    }


    @Override
    public void onCategoryClicked(int position) {
        if (!mCategories.isEmpty()) {
            // Position 0 picks the "all" entry, whose id 0 becomes the category filter.
            Category category = mCategories.get(position);
            // The new request carries only the category, so the status and worker filters and the
            // paging values are dropped.
            mRequest = new ServicesRequest(category.getId());
            isFilterSet = false;
            mServices.clear();
            // The view is asked to restart paging, now that the list is cleared.
            getMvpView().resetPaging();
        }
    }

    @Override
    public void onServiceClicked(int position) {
        if (!mServices.isEmpty()) {
            // The position must lie within the loaded list.
            Service service = mServices.get(position);
            getMvpView().openAddEditServiceFragment(service);
        }
    }

    @Override
    public void onAddServiceClick() {
        // A new Service is passed instead of an existing one, so the screen opens with no data
        // filled in.
        getMvpView().openAddEditServiceFragment(new Service());
    }


    @Override
    public void onCategoryClick() {
        getMvpView().openCategoriesDialog();
    }


    @Override
    public void onFilterClick() {
        getMvpView().openFilterFragment();
    }

    @Override
    public void onSearchClick() {
        getMvpView().openSearchFragment();
    }

    @Override
    public void onClearFilters() {
        isFilterSet = false;
        // Filters are cleared in preferences and on the current request, but loaded lists are kept
        // and nothing is reloaded here.
        ServicesPreferencesImpl.getInstance().clearFilters();
        mRequest.setOnline(0);
        mRequest.setCategoryId(0);
        mRequest.setWorkerId(0);
    }

    @Override
    public void onAcceptFilters() {
        // Both lists are cleared, so the next load refetches categories and re-adds the "all"
        // entry.
        isFilterSet = true;
        mServices.clear();
        mCategories.clear();
        mRequest = new ServicesRequest();
        // Filter values are read from the stored preferences and set on a fresh request.
        mRequest.setOnline(ServicesPreferencesImpl.getInstance().getStatusFilterId());
        mRequest.setCategoryId(ServicesPreferencesImpl.getInstance().getCategoryFilterId());
        mRequest.setWorkerId(ServicesPreferencesImpl.getInstance().getWorkerFilterId());
    }

    @Override
    public void onRefreshCategoryCount() {
        // The "all" entry is not counted; for example 6 entries give 5, and an empty list gives 0.
        int count = mCategories.isEmpty() ? 0 : mCategories.size() - 1;
        getMvpView().updateView(count);
    }

    @Override
    public int getCategoryId() {
        return mRequest.getCategoryId();
    }
}
