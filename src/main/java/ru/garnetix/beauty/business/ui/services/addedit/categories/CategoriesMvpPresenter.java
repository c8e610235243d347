/*
 * Actions the categories dialog forwards to its presenter: the initial load, back and Ready taps,
 * row selection, opening the name editor, and saving a renamed or new category.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface CategoriesMvpPresenter<V extends CategoriesMvpView> extends MvpPresenter<V> {

    void init();

    void onNavBackClick();

    void onReadyClick();

    void onCategoryClick(Category category);

    void onEditClick(Category category);

    void onEditCategory(String title, Category category);

    void onAddCategory(String title);
}
