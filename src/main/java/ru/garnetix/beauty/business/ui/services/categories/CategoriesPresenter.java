/*
 * Holds the category list for the dialog and keeps it in step with the server. Each operation
 * shows progress, runs a repository call on the io scheduler, and handles the result on the ui
 * scheduler, returning early if the view has detached. Create, rename and delete results are
 * applied to the local list in place, and the whole list is then sent to the view again, so the
 * positions the view passes back index this list. init replaces the list wholesale and is the only
 * operation that stops the swipe refresh. Subscriptions are added to the composite disposable from
 * BasePresenter.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.CategoryRequest;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.ui.services.ServiceUtils;

public class CategoriesPresenter<V extends CategoriesMvpView> extends BasePresenter<V>
        implements CategoriesMvpPresenter<V> {

    /**
     * Position arguments from the view index this list, which matches the adapter's rows after
     * each updateView.
     */
    private List<Category> mCategories = new ArrayList<>();
    /**
     * Category last tapped in the list; it is read only in onDeleteClick, which clears it when
     * that category is removed.
     */
    private Category mCategory;

    @Override
    public void onNavBackClick() {
        getMvpView().dismissDialog();
    }

    @Override
    public void init() {
        getMvpView().showProgressBar();
        CategoryRequest request = new CategoryRequest(0);
        getCompositeDisposable().add(getRepository().getCategoriesApiCall(request.getParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> {
                            // Returning early when the view is gone keeps the handler from
                            // touching a destroyed dialog.
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            if (ServiceUtils.errorResponse(response)) {
                                getMvpView().onError(response.getError().getMessage());
                            } else {
                                // The list is replaced rather than merged with what was held
                                // before.
                                mCategories = response.getData().getCategories();
                                // An empty result only shows the empty text, while a non-empty one
                                // hides it and pushes the list to the adapter.
                                if (mCategories.isEmpty()) {
                                    getMvpView().showEmptyTextView(true);
                                } else {
                                    getMvpView().showEmptyTextView(false);
                                    getMvpView().updateView(mCategories);
                                }
                            }
                            // Called after both branches so a pull-to-refresh spinner stops
                            // whatever the response was.
                            getMvpView().setRefreshingStop();
                        },
                        throwable -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            handleError(throwable);
                            getMvpView().setRefreshingStop();
                        }
                ));
    }

    @Override
    public void onEditCategory(String value, Category category) {
        getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().doUpdateCategoryApiCall(category.getId(), value)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            if (ServiceUtils.errorResponse(response)) {
                                getMvpView().onError(response.getError().getMessage());
                            } else {
                                // Builds a Category from the response, parsing its id string to an
                                // int so it can be matched against local items.
                                Category c = new Category(Integer.parseInt(response.getData().getId()),
                                        response.getData().getName());

                                // Only the first item with a matching id is renamed, and if none
                                // matches the list is resent unchanged; for example, a response
                                // with id "12" gives item 12 the new value.
                                for (Category item : mCategories) {
                                    if (item.getId() == c.getId()) {
                                        item.setValue(c.getValue());
                                        break;
                                    }
                                }
                                getMvpView().updateView(mCategories);
                            }
                        },
                        throwable -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            handleError(throwable);
                        }
                ));
    }

    @Override
    public void onAddCategory(String value) {
        getMvpView().showProgressBar();
        getCompositeDisposable().add(getRepository().doCreateCategoryApiCall(value)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            if (ServiceUtils.errorResponse(response)) {
                                getMvpView().onError(response.getError().getMessage());
                            } else {
                                // Hides the empty text because the list is about to hold at least
                                // one item.
                                getMvpView().showEmptyTextView(false);
                                Category category = new Category(Integer.parseInt(response.getData().getId()),
                                        response.getData().getName());
                                // Appended at the end, so the new row shows last.
                                mCategories.add(category);
                                getMvpView().updateView(mCategories);
                                // The success notice is shown through the view's onError with a
                                // string resource.
                                getMvpView().onError(R.string.service_category_added);
                            }
                        },
                        throwable -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            handleError(throwable);
                        }
                ));

    }

    @Override
    public void onCategoryClick(Category category) {
        // Only records the selection; onDeleteClick reads it to clear it when that category is
        // removed.
        mCategory = category;
    }

    @Override
    public void onEditClick(int position) {
        // Opens the edit dialog for the item at that position; the dialog then calls
        // onEditCategory with the same Category object.
        getMvpView().showEditDialog(mCategories.get(position));
    }

    @Override
    public void onDeleteClick(int position) {
        getMvpView().showProgressBar();
        // Captured before the request so the handler still knows which category was deleted.
        final Category category = mCategories.get(position);
        getCompositeDisposable().add(getRepository().doDeleteCategoryApiCall(category.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            if (ServiceUtils.errorResponse(response)) {
                                getMvpView().onError(response.getError().getMessage());
                            } else {
                                // Clears the recorded selection if it pointed at the removed
                                // category, comparing by id.
                                if (mCategory != null && category.getId() == mCategory.getId()) {
                                    mCategory = null;
                                }
                                // Removes by id, since the list may have changed while the request
                                // ran.
                                for (int i = 0; i < mCategories.size(); i++) {
                                    // Stops at the first match: ids [3, 7, 9] with 7 deleted leave
                                    // [3, 9], and an id no longer present leaves the list as it
                                    // is.
                                    if (mCategories.get(i).getId() == category.getId()) {
                                        mCategories.remove(i);
                                        break;
                                    }
                                }
                                getMvpView().updateView(mCategories);
                                getMvpView().onError(R.string.service_category_removed);
                                // Re-evaluated after removal, so deleting the last category shows
                                // the empty text.
                                if (mCategories.isEmpty()) {
                                    getMvpView().showEmptyTextView(true);
                                } else {
                                    getMvpView().showEmptyTextView(false);
                                }
                            }
                        },
                        throwable -> {
                            if (!isViewAttached()) return;
                            getMvpView().hideProgressBar();
                            handleError(throwable);
                        }
                ));
    }


}
