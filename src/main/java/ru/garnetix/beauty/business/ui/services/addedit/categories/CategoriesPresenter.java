/*
 * Loads the category list, tracks which category is chosen, and creates or renames categories
 * through the repository, reporting results to the attached view. Each request runs on the io
 * scheduler, is observed on the ui scheduler, and is added to the composite disposable. Every
 * result handler first checks that the view is still attached. mCategories is the cached list
 * shown by the view; edits and additions change it in place instead of reloading.
 * setSelectedCategory must be called before init so the preselected row can be found.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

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
     * Replaced by the loaded list in init, then changed in place by renames and additions.
     */
    private List<Category> mCategories = new ArrayList<>();
    /**
     * The category delivered on Ready. It stays null until a row is tapped or the preselected id
     * matches a loaded category.
     */
    private Category mCategory;
    /**
     * Id to preselect; it stays 0 if never set.
     */
    private int mSelectedCategory;

    void setSelectedCategory(int id) {
        mSelectedCategory = id;
    }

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
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    // An error response is shown through onError and leaves the cached list and
                    // the choice untouched.
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        mCategories = response.getData().getCategories();
                        if (!mCategories.isEmpty()) {
                            getMvpView().showEmptyTextView(false);
                            // Linear search for the preselected id. With ids [3, 7, 9] and
                            // mSelectedCategory 7, index 1 is checked and becomes the choice. If
                            // no id matches, no row is checked and mCategory keeps its value.
                            for (int i = 0; i < mCategories.size(); i++) {
                                if (mSelectedCategory == mCategories.get(i).getId()) {
                                    getMvpView().setLastCheckedPosition(i);
                                    mCategory = mCategories.get(i);
                                    break;
                                }
                            }
                            // The list is pushed only when it is non-empty. An empty response
                            // shows the empty text and leaves the adapter's previous items in
                            // place.
                            getMvpView().updateView(mCategories);
                        } else {
                            getMvpView().showEmptyTextView(true);
                        }
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }

    @Override
    public void onEditCategory(String title, Category category) {
        getMvpView().showProgressBar();

        getCompositeDisposable().add(getRepository().doUpdateCategoryApiCall(category.getId(), title)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().showMessage(response.getError().getMessage());
                    } else {
                        // The response's string id is parsed so it can be compared against the
                        // cached integer ids.
                        Category modifiedCategory = new Category(
                                Integer.parseInt(response.getData().getId()),
                                response.getData().getName()
                        );

                        // Only the name of the cached entry with the same id changes; the list is
                        // then redisplayed even if no entry matched.
                        for (Category categoryCached : mCategories) {
                            if (categoryCached.getId() == modifiedCategory.getId()) {
                                categoryCached.setValue(modifiedCategory.getValue());
                                break;
                            }
                        }
                        getMvpView().updateView(mCategories);
                    }
                    }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }

    @Override
    public void onAddCategory(String title) {
        getMvpView().showProgressBar();

        getCompositeDisposable().add(getRepository().doCreateCategoryApiCall(title)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    if (ServiceUtils.errorResponse(response)) {
                        getMvpView().onError(response.getError().getMessage());
                    } else {
                        // The empty text is hidden because the list now has at least one entry.
                        getMvpView().showEmptyTextView(false);
                        Category category = new Category(
                                Integer.parseInt(response.getData().getId()),
                                response.getData().getName()
                        );
                        // The new category is appended at the end, without a reload and without
                        // becoming the choice.
                        mCategories.add(category);
                        getMvpView().updateView(mCategories);
                        getMvpView().showMessage(R.string.service_category_added);
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideProgressBar();
                    handleError(throwable);
                }));
    }

    @Override
    public void onReadyClick() {
        // Ready does nothing until a category is chosen, so the dialog stays open.
        if (mCategory != null) {
            getMvpView().showAddEditFragment(mCategory);
        }
    }

    @Override
    public void onCategoryClick(Category category) {
        // Only records the choice; nothing reaches the opener until Ready is pressed.
        mCategory = category;
    }

    @Override
    public void onEditClick(Category category) {
        getMvpView().showEditDialog(category);
    }
}
