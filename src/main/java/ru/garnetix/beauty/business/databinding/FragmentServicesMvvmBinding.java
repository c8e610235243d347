/*
 * Wraps the inflated services screen layout and exposes each part as a typed field: an app bar
 * with a collapsing title, category and service lists, filter and show-selected controls, an add
 * button and two placeholder sub-layouts. inflate builds the tree and passes its root to bind.
 * bind looks up every required child in a fixed order and either returns a complete instance or
 * throws on the first view that is missing. The two placeholders are stored as their own binding
 * objects rather than raw views, so their inner views are reached through those nested bindings.
 * The root is exposed twice, through getRoot and through clMain.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

/**
 * All fields are final and are set only by the private constructor, which only bind calls, so an
 * instance that is returned never has a null field.
 */
public final class FragmentServicesMvvmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final ConstraintLayout clEmptyPositions;

  /**
   * clMain is not looked up by id. bind assigns the root view itself, so clMain and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clServices;

  @NonNull
  public final ConstraintLayout clServicesCategories;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final CardView cvServices;

  @NonNull
  public final FloatingActionButton fabAddServices;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowShowChosen;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final CoordinatorLayout layoutClients;

  @NonNull
  public final LinearLayout llShowSelected;

  /**
   * Holds the nested binding for the placeholder sub-layout rather than the sub-layout's view.
   * Code reaches its inner views through this object, not through fields of this class.
   */
  @NonNull
  public final EmptyServicesPlaceholderBinding placeholder;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvCategoriesCount;

  @NonNull
  public final TextView tvCheckAllServices;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvResetFilter;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvServicesCategories;

  @NonNull
  public final TextView tvShowSelected;

  @NonNull
  public final TextView tvTitleServicesCategories;

  /**
   * Like placeholder, this holds a nested binding built from the view found under
   * view_placeholder_no_services_choose, not the raw view.
   */
  @NonNull
  public final ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose;

  /**
   * Many parameters share a type, for example eleven TextViews and five ConstraintLayouts, so
   * swapping two arguments in bind's call would still compile. The call must pass them in exactly
   * this order for each field to get the right view.
   */
  private FragmentServicesMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clCategories,
      @NonNull ConstraintLayout clEmptyPositions, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clServices, @NonNull ConstraintLayout clServicesCategories,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull CardView cvServices,
      @NonNull FloatingActionButton fabAddServices, @NonNull RelativeLayout filterLayout,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowShowChosen, @NonNull ImageView ivFolder,
      @NonNull CoordinatorLayout layoutClients, @NonNull LinearLayout llShowSelected,
      @NonNull EmptyServicesPlaceholderBinding placeholder, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvServices, @NonNull TextView tvCategoriesCount,
      @NonNull TextView tvCheckAllServices, @NonNull TextView tvEmpty,
      @NonNull TextView tvResetFilter, @NonNull TextView tvServices,
      @NonNull TextView tvServicesCategories, @NonNull TextView tvShowSelected,
      @NonNull TextView tvTitleServicesCategories,
      @NonNull ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clCategories = clCategories;
    this.clEmptyPositions = clEmptyPositions;
    this.clMain = clMain;
    this.clServices = clServices;
    this.clServicesCategories = clServicesCategories;
    this.collapsingTitle = collapsingTitle;
    this.cvServices = cvServices;
    this.fabAddServices = fabAddServices;
    this.filterLayout = filterLayout;
    this.ivArrow = ivArrow;
    this.ivArrowShowChosen = ivArrowShowChosen;
    this.ivFolder = ivFolder;
    this.layoutClients = layoutClients;
    this.llShowSelected = llShowSelected;
    this.placeholder = placeholder;
    this.rvCategories = rvCategories;
    this.rvServices = rvServices;
    this.tvCategoriesCount = tvCategoriesCount;
    this.tvCheckAllServices = tvCheckAllServices;
    this.tvEmpty = tvEmpty;
    this.tvResetFilter = tvResetFilter;
    this.tvServices = tvServices;
    this.tvServicesCategories = tvServicesCategories;
    this.tvShowSelected = tvShowSelected;
    this.tvTitleServicesCategories = tvTitleServicesCategories;
    this.viewPlaceholderNoServicesChoose = viewPlaceholderNoServicesChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives matching layout params, and attaching is done
    // separately below. When attachToParent is true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_services_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesMvvmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this block, which skips the return and reaches the throw with id
    // still set to the view that was not found. For example, if clEmptyPositions and rvServices
    // are both absent, only clEmptyPositions is reported, since it is checked earlier.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clCategories;
      ConstraintLayout clCategories = ViewBindings.findChildViewById(rootView, id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.clEmptyPositions;
      ConstraintLayout clEmptyPositions = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyPositions == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's descendants and not the root itself, so
      // the root is taken directly as clMain. This cast runs before the later lookups, so a layout
      // whose root is not a ConstraintLayout throws ClassCastException here, ahead of any
      // missing-view error further down.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clServices;
      ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
      if (clServices == null) {
        break missingId;
      }

      id = R.id.clServicesCategories;
      ConstraintLayout clServicesCategories = ViewBindings.findChildViewById(rootView, id);
      if (clServicesCategories == null) {
        break missingId;
      }

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.cvServices;
      CardView cvServices = ViewBindings.findChildViewById(rootView, id);
      if (cvServices == null) {
        break missingId;
      }

      id = R.id.fab_add_services;
      FloatingActionButton fabAddServices = ViewBindings.findChildViewById(rootView, id);
      if (fabAddServices == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivArrowShowChosen;
      ImageView ivArrowShowChosen = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowShowChosen == null) {
        break missingId;
      }

      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.layoutClients;
      CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
      if (layoutClients == null) {
        break missingId;
      }

      id = R.id.llShowSelected;
      LinearLayout llShowSelected = ViewBindings.findChildViewById(rootView, id);
      if (llShowSelected == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The placeholder is found as a plain View and only then handed to the nested binding below,
      // which receives a view that is already known to be non-null.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // This nested bind runs before rv_categories and the later views are looked up. Anything it
      // throws therefore surfaces ahead of a missing view that comes after it in this sequence.
      EmptyServicesPlaceholderBinding binding_placeholder = EmptyServicesPlaceholderBinding.bind(placeholder);

      // Resource ids here mix snake_case and camelCase, for example rv_categories next to
      // rvServices. Each R.id name must match the layout exactly, while the field names stay
      // camelCase in both cases.
      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tvCategoriesCount;
      TextView tvCategoriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesCount == null) {
        break missingId;
      }

      id = R.id.tvCheckAllServices;
      TextView tvCheckAllServices = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAllServices == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvResetFilter;
      TextView tvResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilter == null) {
        break missingId;
      }

      id = R.id.tvServices;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvServicesCategories;
      TextView tvServicesCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesCategories == null) {
        break missingId;
      }

      id = R.id.tvShowSelected;
      TextView tvShowSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSelected == null) {
        break missingId;
      }

      id = R.id.tvTitleServicesCategories;
      TextView tvTitleServicesCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleServicesCategories == null) {
        break missingId;
      }

      id = R.id.view_placeholder_no_services_choose;
      // As with placeholder, this view is fetched as a plain View and checked for null before its
      // nested binding is built from it.
      View viewPlaceholderNoServicesChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderNoServicesChoose == null) {
        break missingId;
      }
      ViewPlaceholderNoServicesChooseBinding binding_viewPlaceholderNoServicesChoose = ViewPlaceholderNoServicesChooseBinding.bind(viewPlaceholderNoServicesChoose);

      // This is reached only after every lookup and both nested binds have succeeded. The same
      // root object is passed both as rootView and as clMain.
      return new FragmentServicesMvvmBinding((ConstraintLayout) rootView, appBar, clCategories,
          clEmptyPositions, clMain, clServices, clServicesCategories, collapsingTitle, cvServices,
          fabAddServices, filterLayout, ivArrow, ivArrowShowChosen, ivFolder, layoutClients,
          llShowSelected, binding_placeholder, rvCategories, rvServices, tvCategoriesCount,
          tvCheckAllServices, tvEmpty, tvResetFilter, tvServices, tvServicesCategories,
          tvShowSelected, tvTitleServicesCategories, binding_viewPlaceholderNoServicesChoose);
    }
    // getResourceName gives the package:id/entry form of the id left by the failed lookup, so the
    // exception message names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
