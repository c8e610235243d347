/*
 * Connects the services fragment's fields to views in its layout and wires three buttons to its
 * click methods: add, category and filter. Each lookup throws if the id is missing or the view has
 * the wrong type. The three clickable views are kept in fields so that unbind can remove their
 * listeners after setting the fragment's fields to null.
 */
package ru.garnetix.beauty.business.ui.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  private View fabAddServicesView;
  private View btnCategoryView;
  private View btnFilterView;

  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    View view;
    // The add button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.fab_add_services, "field 'mFab' and method 'onAddServiceClick'");
    target.mFab = Utils.castView(view, R.id.fab_add_services, "field 'mFab'", FloatingActionButton.class);
    fabAddServicesView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has been
    // handled and the next main-thread frame runs, so a quick double tap calls onAddServiceClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddServiceClick();
      }
    });
    target.mServicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mServicesRecyclerView'", RecyclerView.class);
    target.mCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'mCategoriesRecyclerView'", RecyclerView.class);
    target.mCategoriesCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_categories_count, "field 'mCategoriesCountTextView'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.mFilterSetImageView = Utils.findRequiredViewAsType(source, R.id.ic_filter_set, "field 'mFilterSetImageView'", ImageView.class);
    target.headerView = Utils.findRequiredView(source, R.id.header, "field 'headerView'");
    // The category and filter buttons have no field in the fragment; only their click listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.btn_category, "method 'onCategoryClick'");
    btnCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onFilterClick'");
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFab = null;
    target.mServicesRecyclerView = null;
    target.mCategoriesRecyclerView = null;
    target.mCategoriesCountTextView = null;
    target.swipeContainer = null;
    target.mFilterSetImageView = null;
    target.headerView = null;

    // Removing the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    fabAddServicesView.setOnClickListener(null);
    fabAddServicesView = null;
    btnCategoryView.setOnClickListener(null);
    btnCategoryView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
