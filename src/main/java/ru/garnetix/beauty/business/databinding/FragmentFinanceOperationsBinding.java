/*
 * Wraps the fragment_finance_operations layout and holds direct, non-null references to its root
 * and twenty-six named views, so callers reach them without repeated lookups. Instances come only
 * from inflate or bind. inflate builds the view tree from the layout resource and passes it to
 * bind. bind looks up each required view and either builds the binding or throws, naming the first
 * view it could not find. Every field is final and set once, and clOperations refers to the same
 * object as the root.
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceOperationsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that getRoot returns; bind stores the same object in clOperations as
   * well.
   */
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
   * bind does not search for this view: it is the root cast to CoordinatorLayout, so it is
   * identical to getRoot() and changes through either reference affect one view.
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

  /**
   * Bound from the resource id filter_counter rather than an id matching the field name.
   */
  @NonNull
  public final TextView filterCounter;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final LinearLayout moveLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Bound from the resource id reset_filters_container rather than an id matching the field name.
   */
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

  @NonNull
  public final View vDark;

  /**
   * Private, so every instance passes through bind, which has already checked that each argument
   * is non-null; the constructor only stores the references.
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
    // Returns the view passed to bind; for an instance made by inflate this is the newly inflated
    // layout root.
    return rootView;
  }

  @NonNull
  public static FragmentFinanceOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent; attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_finance_operations, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException; the root is added before bind runs, so if a view is missing the
    // exception comes after the tree is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one built by inflate, but the root must
   * be a CoordinatorLayout or the casts below throw ClassCastException. Ids are checked in a fixed
   * order, and that order decides which id the exception names when several are missing.
   */
  @NonNull
  public static FragmentFinanceOperationsBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; only a run where
    // every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.btnAddCred;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; the result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException instead of the missing-view error.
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

      // id is not updated for this step, so it can never be the one named in the missing-view
      // message; the cast fails with ClassCastException if the root is not a CoordinatorLayout.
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

      // The reference is R.id.filter_counter, so renaming that id in the layout breaks this line.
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

      // Typed as plain View, so a widget of any class under this id is accepted.
      id = R.id.vDark;
      View vDark = ViewBindings.findChildViewById(rootView, id);
      if (vDark == null) {
        break missingId;
      }

      // Reached only when all twenty-five searched views were found; the root is cast again and
      // passed as rootView, the same object already held in clOperations.
      return new FragmentFinanceOperationsBinding((CoordinatorLayout) rootView, btnAddCred,
          btnAddDebt, btnAddMove, btnClearFilters, btnFilter, btnNext, btnPrev, clOperations,
          collapsingTitle, credLayout, cvPager, debtLayout, fabAddOperation, filterCounter, ivBlank,
          moveLayout, relativeLayout, resetFiltersContainer, rlPeriod, rvOperations, rvPeriods,
          svOperations, titleAppBar, tvEmptyText, tvPeriodDate, vDark);
    }
    // id still holds the id of the lookup that failed, because each step assigns it just before
    // searching; getResourceName turns it into the full package:type/entry name, so a missing
    // btnFilter gives a name ending in id/btnFilter.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate or bind never receive a binding
    // with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
