/*
 * Operations the categories view may ask of its presenter: loading, creating, renaming, deleting
 * by list position, recording a tapped category and closing the dialog.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface CategoriesMvpPresenter<V extends CategoriesMvpView> extends MvpPresenter<V> {
    void onAddCategory(String value);

    void onEditCategory(String value, Category category);

    void onCategoryClick(Category category);

    void onEditClick(int position);

    void onDeleteClick(int position);

    void onNavBackClick();

    void init();
}
