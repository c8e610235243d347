package ru.garnetix.beauty.business.ui.services;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface ServicesMvpView extends MvpView {

  /**
   * Lets the presenter know whether the pull-to-refresh spinner is active.
   */
  boolean getRefreshingState();

  void setRefreshingStop();

  // Show filter set image view.
  void showFilterSet(boolean show);

  // Update services view.
  void updateServices(List<Service> services);

  // Update categories view.
  void updateCategories(List<Category> list);

  // Update paging.
  void updatePaging(int count);

  /**
   * Restarts paging and loads from the first page.
   */
  void resetPaging();

  // Update category menu count.
  void updateView(int count);

  /**
   * Toggles the empty-list message.
   */
  void showEmptyTextView(boolean show);

  // Open add/edit service fragment.
  void openAddEditServiceFragment(Service service);

  // Open search fragment.
  void openSearchFragment();

  // Open category dialog.
  void openCategoriesDialog();

  // Open filter fragment.
  void openFilterFragment();

  /**
   * Toggles the header view.
   */
  void showHeaderView(boolean show);
}
