/*
 * Binds the fragment_services_mvvm layout: a ConstraintLayout root holding an AppBarLayout with a
 * CollapsingToolbarLayout, a CoordinatorLayout, further ConstraintLayout, RelativeLayout and
 * LinearLayout containers, two RecyclerViews, a floating action button, image and text views, and
 * two included layouts. The inflate overloads create the view tree and pass it to bind. bind
 * resolves each looked-up child by id in field order, takes the root itself as clMain, and
 * converts the two included views into nested bindings. Only then is the private constructor
 * called. When a lookup returns null, construction stops with a NullPointerException naming that
 * id, so callers never get a partly filled binding.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_services.R;

public final class FragmentServicesMvvmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clServices;

  @NonNull
  public final ConstraintLayout clServicesCategories;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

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

  @NonNull
  public final ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose;

  private FragmentServicesMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clCategories,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clServices,
      @NonNull ConstraintLayout clServicesCategories,
      @NonNull CollapsingToolbarLayout collapsingTitle,
      @NonNull FloatingActionButton fabAddServices, @NonNull RelativeLayout filterLayout,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowShowChosen,
      @NonNull ImageView ivFolder, @NonNull CoordinatorLayout layoutClients,
      @NonNull LinearLayout llShowSelected, @NonNull EmptyServicesPlaceholderBinding placeholder,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvServices,
      @NonNull TextView tvCategoriesCount, @NonNull TextView tvCheckAllServices,
      @NonNull TextView tvEmpty, @NonNull TextView tvResetFilter, @NonNull TextView tvServices,
      @NonNull TextView tvServicesCategories, @NonNull TextView tvShowSelected,
      @NonNull TextView tvTitleServicesCategories,
      @NonNull ViewPlaceholderNoServicesChooseBinding viewPlaceholderNoServicesChoose) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clCategories = clCategories;
    this.clMain = clMain;
    this.clServices = clServices;
    this.clServicesCategories = clServicesCategories;
    this.collapsingTitle = collapsingTitle;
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
    // No parent is given, so the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_services_mvvm, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesMvvmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every step writes id before its lookup, so on a break id holds the first view, in field
    // order, that could not be found; later views are not checked.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's descendants, not the root, and returns null when
      // rootView is not a ViewGroup, so such a root is reported here as a missing appBar.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clCategories;
      // The generic result is cast to the declared type at this assignment; a view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      ConstraintLayout clCategories = ViewBindings.findChildViewById(rootView, id);
      if (clCategories == null) {
        break missingId;
      }

      // The cast comes after two lookups, so for a root that is a ViewGroup but not a
      // ConstraintLayout, a missing appBar or clCategories is reported before the
      // ClassCastException from here.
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
      // Found as a plain View because it is an included layout; its typed children come from the
      // nested binding built next.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // The nested binding is built right after its container is found, before any later lookup
      // runs.
      EmptyServicesPlaceholderBinding binding_placeholder = EmptyServicesPlaceholderBinding.bind(placeholder);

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
      // Second included layout, handled the same way: plain View lookup, then the nested class's
      // bind.
      View viewPlaceholderNoServicesChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderNoServicesChoose == null) {
        break missingId;
      }
      ViewPlaceholderNoServicesChooseBinding binding_viewPlaceholderNoServicesChoose = ViewPlaceholderNoServicesChooseBinding.bind(viewPlaceholderNoServicesChoose);

      // rootView and clMain are the same view, passed separately to fill both the private root
      // field and the public clMain field.
      return new FragmentServicesMvvmBinding((ConstraintLayout) rootView, appBar, clCategories,
          clMain, clServices, clServicesCategories, collapsingTitle, fabAddServices, filterLayout,
          ivArrow, ivArrowShowChosen, ivFolder, layoutClients, llShowSelected, binding_placeholder,
          rvCategories, rvServices, tvCategoriesCount, tvCheckAllServices, tvEmpty, tvResetFilter,
          tvServices, tvServicesCategories, tvShowSelected, tvTitleServicesCategories,
          binding_viewPlaceholderNoServicesChoose);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, for example a name ending in id/tvResetFilter when
    // that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
