/*
 * Holds typed references to the views of the fragment_retention layout so callers can reach each
 * child without repeated id lookups. Both inflate overloads end in bind, which searches the root
 * for every required child id in a fixed order and only then calls the private constructor. A
 * failed lookup stops the search and throws a NullPointerException naming the missing id. So an
 * instance exists only when every field has a view, and the fields, set once in the constructor,
 * never change. The root must be a NestedScrollView, since bind casts it before constructing.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl;

public final class FragmentRetentionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is final and holds a non-null view found by bind, so callers may use it
   * without null checks for the life of the binding.
   */
  @NonNull
  public final CardView bannerArea;

  @NonNull
  public final CardView cardHeader;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout imageArea;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView newLost;

  @NonNull
  public final TextView newLostLabel;

  @NonNull
  public final TextView newLostPercent;

  @NonNull
  public final TextView newReturned;

  @NonNull
  public final TextView newReturnedLabel;

  @NonNull
  public final TextView newReturnedPercent;

  @NonNull
  public final TextView newVisited;

  @NonNull
  public final TextView newVisitedPercent;

  @NonNull
  public final ProgressBar pbInner;

  @NonNull
  public final ProgressBar pbOut;

  /**
   * Typed as SegmentedControl, so the view with id radio_area must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SegmentedControl radioArea;

  @NonNull
  public final ImageView rbItem;

  @NonNull
  public final ImageView rbList;

  @NonNull
  public final LinearLayout returnArea;

  @NonNull
  public final TextView returnPeriod;

  @NonNull
  public final RelativeLayout rlNewLost;

  @NonNull
  public final RelativeLayout rlNewReturned;

  @NonNull
  public final RelativeLayout rlTotalLost;

  @NonNull
  public final RelativeLayout rlTotalReturned;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final RecyclerView rvWorkers;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final TextView totalEntriesLabel;

  @NonNull
  public final TextView totalLost;

  @NonNull
  public final TextView totalLostLabel;

  @NonNull
  public final TextView totalLostPercent;

  @NonNull
  public final TextView totalReturned;

  @NonNull
  public final TextView totalReturnedLabel;

  @NonNull
  public final TextView totalReturnedPercent;

  @NonNull
  public final TextView totalVisited;

  @NonNull
  public final TextView tvByWorkers;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInTotal;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvVisited;

  @NonNull
  public final LinearLayout visitedArea;

  @NonNull
  public final TextView visitedPeriod;

  @NonNull
  public final ConstraintLayout workersArea;

  /**
   * Private, so instances come only from bind. It stores each argument as given with no checks,
   * relying on bind to have rejected nulls. Argument order must match the call in bind: many
   * parameters share the type TextView, so a swap would still compile but wire the wrong view to a
   * field.
   */
  private FragmentRetentionBinding(@NonNull NestedScrollView rootView, @NonNull CardView bannerArea,
      @NonNull CardView cardHeader, @NonNull ConstraintLayout constraintLayout2,
      @NonNull View divider, @NonNull RelativeLayout imageArea, @NonNull ImageView ivBanner,
      @NonNull TextView newLost, @NonNull TextView newLostLabel, @NonNull TextView newLostPercent,
      @NonNull TextView newReturned, @NonNull TextView newReturnedLabel,
      @NonNull TextView newReturnedPercent, @NonNull TextView newVisited,
      @NonNull TextView newVisitedPercent, @NonNull ProgressBar pbInner,
      @NonNull ProgressBar pbOut, @NonNull SegmentedControl radioArea, @NonNull ImageView rbItem,
      @NonNull ImageView rbList, @NonNull LinearLayout returnArea, @NonNull TextView returnPeriod,
      @NonNull RelativeLayout rlNewLost, @NonNull RelativeLayout rlNewReturned,
      @NonNull RelativeLayout rlTotalLost, @NonNull RelativeLayout rlTotalReturned,
      @NonNull RecyclerView rvFilters, @NonNull RecyclerView rvWorkers,
      @NonNull TextView sumLabel, @NonNull TextView totalEntriesLabel, @NonNull TextView totalLost,
      @NonNull TextView totalLostLabel, @NonNull TextView totalLostPercent,
      @NonNull TextView totalReturned, @NonNull TextView totalReturnedLabel,
      @NonNull TextView totalReturnedPercent, @NonNull TextView totalVisited,
      @NonNull TextView tvByWorkers, @NonNull TextView tvCompany, @NonNull TextView tvDate,
      @NonNull TextView tvInTotal, @NonNull TextView tvNew, @NonNull TextView tvProgress,
      @NonNull TextView tvReturn, @NonNull TextView tvVisited, @NonNull LinearLayout visitedArea,
      @NonNull TextView visitedPeriod, @NonNull ConstraintLayout workersArea) {
    // Assigned once each here; all fields are final, so no later code can repoint them.
    this.rootView = rootView;
    this.bannerArea = bannerArea;
    this.cardHeader = cardHeader;
    this.constraintLayout2 = constraintLayout2;
    this.divider = divider;
    this.imageArea = imageArea;
    this.ivBanner = ivBanner;
    this.newLost = newLost;
    this.newLostLabel = newLostLabel;
    this.newLostPercent = newLostPercent;
    this.newReturned = newReturned;
    this.newReturnedLabel = newReturnedLabel;
    this.newReturnedPercent = newReturnedPercent;
    this.newVisited = newVisited;
    this.newVisitedPercent = newVisitedPercent;
    this.pbInner = pbInner;
    this.pbOut = pbOut;
    this.radioArea = radioArea;
    this.rbItem = rbItem;
    this.rbList = rbList;
    this.returnArea = returnArea;
    this.returnPeriod = returnPeriod;
    this.rlNewLost = rlNewLost;
    this.rlNewReturned = rlNewReturned;
    this.rlTotalLost = rlTotalLost;
    this.rlTotalReturned = rlTotalReturned;
    this.rvFilters = rvFilters;
    this.rvWorkers = rvWorkers;
    this.sumLabel = sumLabel;
    this.totalEntriesLabel = totalEntriesLabel;
    this.totalLost = totalLost;
    this.totalLostLabel = totalLostLabel;
    this.totalLostPercent = totalLostPercent;
    this.totalReturned = totalReturned;
    this.totalReturnedLabel = totalReturnedLabel;
    this.totalReturnedPercent = totalReturnedPercent;
    this.totalVisited = totalVisited;
    this.tvByWorkers = tvByWorkers;
    this.tvCompany = tvCompany;
    this.tvDate = tvDate;
    this.tvInTotal = tvInTotal;
    this.tvNew = tvNew;
    this.tvProgress = tvProgress;
    this.tvReturn = tvReturn;
    this.tvVisited = tvVisited;
    this.visitedArea = visitedArea;
    this.visitedPeriod = visitedPeriod;
    this.workersArea = workersArea;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to NestedScrollView, so callers can
   * use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same instance on every call, the root that bind received.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the layout root's layout_
   * attributes get no LayoutParams until the view is added to some parent.
   */
  @NonNull
  public static FragmentRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this when the parent is known, so the inflater can build the root's LayoutParams from it.
   */
  @NonNull
  public static FragmentRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself, which
    // bind needs, rather than the parent. Attaching is done separately below with addView.
    View root = inflater.inflate(R.layout.fragment_retention, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw
    // NullPointerException. The view is added before bind runs, so if bind then throws, the root
    // stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view tree. Each ViewBindings.findChildViewById result is assigned
   * to a typed local, so a view with the right id but another class fails with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public static FragmentRetentionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the child that was not
    // found, which the code after the block turns into the error message.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the throw, so
    // reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run top to bottom, and the first missing id ends the search. For example, if
      // banner_area is found but card_header is not, the break leaves id set to the card_header id
      // and the message names card_header. Later ids are never searched, even if they are also
      // absent.
      id = R.id.banner_area;
      CardView bannerArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerArea == null) {
        break missingId;
      }

      id = R.id.card_header;
      CardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_area;
      RelativeLayout imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.new_lost;
      TextView newLost = ViewBindings.findChildViewById(rootView, id);
      if (newLost == null) {
        break missingId;
      }

      id = R.id.new_lost_label;
      TextView newLostLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLostLabel == null) {
        break missingId;
      }

      id = R.id.new_lost_percent;
      TextView newLostPercent = ViewBindings.findChildViewById(rootView, id);
      if (newLostPercent == null) {
        break missingId;
      }

      id = R.id.new_returned;
      TextView newReturned = ViewBindings.findChildViewById(rootView, id);
      if (newReturned == null) {
        break missingId;
      }

      id = R.id.new_returned_label;
      TextView newReturnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (newReturnedLabel == null) {
        break missingId;
      }

      id = R.id.new_returned_percent;
      TextView newReturnedPercent = ViewBindings.findChildViewById(rootView, id);
      if (newReturnedPercent == null) {
        break missingId;
      }

      id = R.id.new_visited;
      TextView newVisited = ViewBindings.findChildViewById(rootView, id);
      if (newVisited == null) {
        break missingId;
      }

      id = R.id.new_visited_percent;
      TextView newVisitedPercent = ViewBindings.findChildViewById(rootView, id);
      if (newVisitedPercent == null) {
        break missingId;
      }

      id = R.id.pb_inner;
      ProgressBar pbInner = ViewBindings.findChildViewById(rootView, id);
      if (pbInner == null) {
        break missingId;
      }

      id = R.id.pb_out;
      ProgressBar pbOut = ViewBindings.findChildViewById(rootView, id);
      if (pbOut == null) {
        break missingId;
      }

      id = R.id.radio_area;
      SegmentedControl radioArea = ViewBindings.findChildViewById(rootView, id);
      if (radioArea == null) {
        break missingId;
      }

      id = R.id.rb_item;
      ImageView rbItem = ViewBindings.findChildViewById(rootView, id);
      if (rbItem == null) {
        break missingId;
      }

      id = R.id.rb_list;
      ImageView rbList = ViewBindings.findChildViewById(rootView, id);
      if (rbList == null) {
        break missingId;
      }

      id = R.id.return_area;
      LinearLayout returnArea = ViewBindings.findChildViewById(rootView, id);
      if (returnArea == null) {
        break missingId;
      }

      id = R.id.return_period;
      TextView returnPeriod = ViewBindings.findChildViewById(rootView, id);
      if (returnPeriod == null) {
        break missingId;
      }

      id = R.id.rl_new_lost;
      RelativeLayout rlNewLost = ViewBindings.findChildViewById(rootView, id);
      if (rlNewLost == null) {
        break missingId;
      }

      id = R.id.rl_new_returned;
      RelativeLayout rlNewReturned = ViewBindings.findChildViewById(rootView, id);
      if (rlNewReturned == null) {
        break missingId;
      }

      id = R.id.rl_total_lost;
      RelativeLayout rlTotalLost = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalLost == null) {
        break missingId;
      }

      id = R.id.rl_total_returned;
      RelativeLayout rlTotalReturned = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalReturned == null) {
        break missingId;
      }

      // Both RecyclerViews are only located here. Nothing in this class sets an adapter or layout
      // manager, so the caller must attach them.
      id = R.id.rv_filters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.rv_workers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      id = R.id.sum_label;
      TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
      if (sumLabel == null) {
        break missingId;
      }

      id = R.id.total_entries_label;
      TextView totalEntriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalEntriesLabel == null) {
        break missingId;
      }

      id = R.id.total_lost;
      TextView totalLost = ViewBindings.findChildViewById(rootView, id);
      if (totalLost == null) {
        break missingId;
      }

      id = R.id.total_lost_label;
      TextView totalLostLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLostLabel == null) {
        break missingId;
      }

      id = R.id.total_lost_percent;
      TextView totalLostPercent = ViewBindings.findChildViewById(rootView, id);
      if (totalLostPercent == null) {
        break missingId;
      }

      id = R.id.total_returned;
      TextView totalReturned = ViewBindings.findChildViewById(rootView, id);
      if (totalReturned == null) {
        break missingId;
      }

      id = R.id.total_returned_label;
      TextView totalReturnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnedLabel == null) {
        break missingId;
      }

      id = R.id.total_returned_percent;
      TextView totalReturnedPercent = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnedPercent == null) {
        break missingId;
      }

      id = R.id.total_visited;
      TextView totalVisited = ViewBindings.findChildViewById(rootView, id);
      if (totalVisited == null) {
        break missingId;
      }

      id = R.id.tv_by_workers;
      TextView tvByWorkers = ViewBindings.findChildViewById(rootView, id);
      if (tvByWorkers == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_in_total;
      TextView tvInTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvInTotal == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // This lookup uses the id tvProgress, spelled in camel case unlike the rest, so the layout's
      // id must match that exact spelling.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_visited;
      TextView tvVisited = ViewBindings.findChildViewById(rootView, id);
      if (tvVisited == null) {
        break missingId;
      }

      id = R.id.visited_area;
      LinearLayout visitedArea = ViewBindings.findChildViewById(rootView, id);
      if (visitedArea == null) {
        break missingId;
      }

      id = R.id.visited_period;
      TextView visitedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (visitedPeriod == null) {
        break missingId;
      }

      // Last lookup. The constructor runs only once execution gets past this check.
      id = R.id.workers_area;
      ConstraintLayout workersArea = ViewBindings.findChildViewById(rootView, id);
      if (workersArea == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView. A different root class throws
      // ClassCastException here even though every child was found.
      return new FragmentRetentionBinding((NestedScrollView) rootView, bannerArea, cardHeader,
          constraintLayout2, divider, imageArea, ivBanner, newLost, newLostLabel, newLostPercent,
          newReturned, newReturnedLabel, newReturnedPercent, newVisited, newVisitedPercent, pbInner,
          pbOut, radioArea, rbItem, rbList, returnArea, returnPeriod, rlNewLost, rlNewReturned,
          rlTotalLost, rlTotalReturned, rvFilters, rvWorkers, sumLabel, totalEntriesLabel,
          totalLost, totalLostLabel, totalLostPercent, totalReturned, totalReturnedLabel,
          totalReturnedPercent, totalVisited, tvByWorkers, tvCompany, tvDate, tvInTotal, tvNew,
          tvProgress, tvReturn, tvVisited, visitedArea, visitedPeriod, workersArea);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name for the message, and it throws Resources.NotFoundException itself if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name, for example ending in
    // id/card_header when card_header is the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
