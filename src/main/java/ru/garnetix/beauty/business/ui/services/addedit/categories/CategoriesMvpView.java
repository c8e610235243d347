/*
 * What the categories presenter can ask of its dialog: show the list, toggle progress and
 * empty-state views, mark the preselected row, open the name editor, and hand back the chosen
 * category.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.DialogMvpView;

public interface CategoriesMvpView extends DialogMvpView {

    void updateView(List<Category> categories);

    void showProgressBar();

    void hideProgressBar();

    void showAddEditFragment(Category category);

    void showEditDialog(Category category);

    void showEmptyTextView(boolean show);

    void setLastCheckedPosition(int position);
}
