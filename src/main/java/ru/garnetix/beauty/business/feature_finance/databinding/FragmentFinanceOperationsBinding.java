/*
 * Binds the views of the fragment_finance_operations layout into one object of typed final fields.
 * The layout has a CoordinatorLayout root that holds an app bar, a SearchView, two RecyclerViews,
 * several ImageView buttons and a floating action button. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated root to bind. Both paths
 * end in bind, which looks up every required child by id before the private constructor runs. A
 * binding is built only when all of its views exist; otherwise bind throws and names the first id
 * it could not find.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_finance.R;

/**
 * Each public field refers to a view inside the inflated tree and is assigned once by the
 * constructor. The object holds no other state.
 */
public final class FragmentFinanceOperationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnAddCred;

  @NonNull
  public final ImageView btnAddDebt;

  @NonNull
  public final ImageView btnAddMove;

  @NonNull
  public final TextView btnClearFilters;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrev;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final CoordinatorLayout clOperations;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final LinearLayout credLayout;

  @NonNull
  public final CardView cvPager;

  @NonNull
  public final LinearLayout debtLayout;

  @NonNull
  public final FloatingActionButton fabAddOperation;

  @NonNull
  public final TextView filterCounter;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final LinearLayout moveLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout resetFiltersContainer;

  @NonNull
  public final RelativeLayout rlPeriod;

  @NonNull
  public final RecyclerView rvOperations;

  @NonNull
  public final RecyclerView rvPeriods;

  @NonNull
  public final SearchView svOperations;

  @NonNull
  public final AppBarLayout titleAppBar;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvPeriodDate;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class under vDark and no
   * narrower cast can fail.
   */
  @NonNull
  public final View vDark;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null; it just stores each reference.
   */
  private FragmentFinanceOperationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnAddCred, @NonNull ImageView btnAddDebt, @NonNull ImageView btnAddMove,
      @NonNull TextView btnClearFilters, @NonNull ImageView btnFilter, @NonNull ImageView btnNext,
      @NonNull ImageView btnPrev, @NonNull CoordinatorLayout clOperations,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull LinearLayout credLayout,
      @NonNull CardView cvPager, @NonNull LinearLayout debtLayout,
      @NonNull FloatingActionButton fabAddOperation, @NonNull TextView filterCounter,
      @NonNull ImageView ivBlank, @NonNull LinearLayout moveLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout resetFiltersContainer,
      @NonNull RelativeLayout rlPeriod, @NonNull RecyclerView rvOperations,
      @NonNull RecyclerView rvPeriods, @NonNull SearchView svOperations,
      @NonNull AppBarLayout titleAppBar, @NonNull TextView tvEmptyText,
      @NonNull TextView tvPeriodDate, @NonNull View vDark) {
    this.rootView = rootView;
    this.btnAddCred = btnAddCred;
    this.btnAddDebt = btnAddDebt;
    this.btnAddMove = btnAddMove;
    this.btnClearFilters = btnClearFilters;
    this.btnFilter = btnFilter;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.clOperations = clOperations;
    this.collapsingTitle = collapsingTitle;
    this.credLayout = credLayout;
    this.cvPager = cvPager;
    this.debtLayout = debtLayout;
    this.fabAddOperation = fabAddOperation;
    this.filterCounter = filterCounter;
    this.ivBlank = ivBlank;
    this.moveLayout = moveLayout;
    this.relativeLayout = relativeLayout;
    this.resetFiltersContainer = resetFiltersContainer;
    this.rlPeriod = rlPeriod;
    this.rvOperations = rvOperations;
    this.rvPeriods = rvPeriods;
    this.svOperations = svOperations;
    this.titleAppBar = titleAppBar;
    this.tvEmptyText = tvEmptyText;
    this.tvPeriodDate = tvPeriodDate;
    this.vDark = vDark;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root then has no container to build
   * LayoutParams from, and the caller must add the returned root somewhere itself.
   */
  @NonNull
  public static FragmentFinanceOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, LayoutInflater uses it only to build matching LayoutParams.
    // Attachment is always false here and is done by hand below, so the inflater returns the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_finance_operations, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceOperationsBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested resource id, so after a break it names the view
    // that was not found.
    int id;
    // Labeled block: each lookup that returns null breaks out to the error path below, and only a
    // full pass reaches the return. Lookups go in field order, so if both btnAddDebt and btnFilter
    // are absent, the exception reports btnAddDebt, the first one tried.
    missingId: {
      id = R.id.btnAddCred;
      // The generic return type is cast to ImageView at this assignment. A view of another class
      // under this id therefore fails with ClassCastException, not the missing-view error.
      ImageView btnAddCred = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCred == null) {
        break missingId;
      }

      id = R.id.btnAddDebt;
      ImageView btnAddDebt = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDebt == null) {
        break missingId;
      }

      id = R.id.btnAddMove;
      ImageView btnAddMove = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMove == null) {
        break missingId;
      }

      id = R.id.btnClearFilters;
      TextView btnClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly. bind therefore requires a
      // CoordinatorLayout root, and any other root type fails here with ClassCastException.
      CoordinatorLayout clOperations = (CoordinatorLayout) rootView;

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.credLayout;
      LinearLayout credLayout = ViewBindings.findChildViewById(rootView, id);
      if (credLayout == null) {
        break missingId;
      }

      id = R.id.cvPager;
      CardView cvPager = ViewBindings.findChildViewById(rootView, id);
      if (cvPager == null) {
        break missingId;
      }

      id = R.id.debtLayout;
      LinearLayout debtLayout = ViewBindings.findChildViewById(rootView, id);
      if (debtLayout == null) {
        break missingId;
      }

      id = R.id.fabAddOperation;
      FloatingActionButton fabAddOperation = ViewBindings.findChildViewById(rootView, id);
      if (fabAddOperation == null) {
        break missingId;
      }

      // Looked up by the snake_case id filter_counter, which maps to the camel-case field
      // filterCounter; reset_filters_container maps to resetFiltersContainer the same way.
      id = R.id.filter_counter;
      TextView filterCounter = ViewBindings.findChildViewById(rootView, id);
      if (filterCounter == null) {
        break missingId;
      }

      id = R.id.ivBlank;
      ImageView ivBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivBlank == null) {
        break missingId;
      }

      id = R.id.moveLayout;
      LinearLayout moveLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.reset_filters_container;
      RelativeLayout resetFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetFiltersContainer == null) {
        break missingId;
      }

      id = R.id.rlPeriod;
      RelativeLayout rlPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriod == null) {
        break missingId;
      }

      id = R.id.rvOperations;
      RecyclerView rvOperations = ViewBindings.findChildViewById(rootView, id);
      if (rvOperations == null) {
        break missingId;
      }

      id = R.id.rvPeriods;
      RecyclerView rvPeriods = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriods == null) {
        break missingId;
      }

      id = R.id.svOperations;
      SearchView svOperations = ViewBindings.findChildViewById(rootView, id);
      if (svOperations == null) {
        break missingId;
      }

      id = R.id.titleAppBar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tvPeriodDate;
      TextView tvPeriodDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDate == null) {
        break missingId;
      }

      id = R.id.vDark;
      View vDark = ViewBindings.findChildViewById(rootView, id);
      if (vDark == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView slot, so
      // rootView and clOperations hold the same object.
      return new FragmentFinanceOperationsBinding((CoordinatorLayout) rootView, btnAddCred,
          btnAddDebt, btnAddMove, btnClearFilters, btnFilter, btnNext, btnPrev, clOperations,
          collapsingTitle, credLayout, cvPager, debtLayout, fabAddOperation, filterCounter, ivBlank,
          moveLayout, relativeLayout, resetFiltersContainer, rlPeriod, rvOperations, rvPeriods,
          svOperations, titleAppBar, tvEmptyText, tvPeriodDate, vDark);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing btnPrev
    // appears in the message as an entry ending in id/btnPrev.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so no caller ever receives a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
