package ru.garnetix.beauty.business.ui.services;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface ServicesMvpPresenter<V extends ServicesMvpView> extends MvpPresenter<V> {
  /**
   * Called by paging with the list total and the last visible position to load more services.
   */
  void init(int total, int lastVisible);

  // Update count to category.
  void onRefreshCategoryCount();

  void onAddServiceClick();

  // Open search fragment.
  void onSearchClick();

  // Open filter fragment.
  void onFilterClick();

  // Open category dialog.
  void onCategoryClick();

  /**
   * Receives the adapter position of the tapped category.
   */
  void onCategoryClicked(int position);

  // Apply filter.
  void onAcceptFilters();

  // Clear all filter.
  void onClearFilters();

  /**
   * Category used to scope the search screen.
   */
  int getCategoryId();

  void clearCollections();

  void onServiceClicked(int position);
}
