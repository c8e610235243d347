/*
 * Callbacks the presenter uses to drive the categories screen: replacing the list, opening the
 * edit dialog and toggling the progress, refresh and empty-state indicators.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.DialogMvpView;

public interface CategoriesMvpView extends DialogMvpView {
    void updateView(List<Category> categories);

    void showEditDialog(Category category);

    void showProgressBar();

    void hideProgressBar();

    void setRefreshingStop();

    void showEmptyTextView(boolean isVisible);
}
