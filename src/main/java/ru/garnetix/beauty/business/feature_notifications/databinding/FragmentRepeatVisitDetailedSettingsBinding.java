/*
 * Binds the repeat-visit detailed settings layout to typed fields. Either overload of inflate
 * builds the view tree from R.layout.fragment_repeat_visit_detailed_settings and hands its root to
 * bind. bind finds each of the fourteen children by ID and passes them, with the root, to the
 * private constructor. Callers then read the public final fields instead of searching the tree
 * again, and use getRoot for the ConstraintLayout at the top. A missing child stops construction
 * with an exception, so every field of a built instance is non-null.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentRepeatVisitDetailedSettingsBinding implements ViewBinding {
  /**
   * Holds the view given to bind, stored as a ConstraintLayout after the cast there; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgDesc;

  @NonNull
  public final CheckBox cbSendAll;

  @NonNull
  public final ImageView icFilter;

  @NonNull
  public final ImageView icFilterBadge;

  @NonNull
  public final View listSeparator;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final View searchSeparator;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvDetailedSettingsDesc;

  @NonNull
  public final TextView tvIndicateForAll;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvService;

  /**
   * Only stores references; all lookup and validation happen in bind before this runs.
   */
  private FragmentRepeatVisitDetailedSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgDesc, @NonNull CheckBox cbSendAll, @NonNull ImageView icFilter,
      @NonNull ImageView icFilterBadge, @NonNull View listSeparator,
      @NonNull RecyclerView rvServices, @NonNull View searchSeparator,
      @NonNull SearchView searchView, @NonNull TextView tvDetailedSettingsDesc,
      @NonNull TextView tvIndicateForAll, @NonNull TextView tvPeriod,
      @NonNull TextView tvPeriodTitle, @NonNull TextView tvSend, @NonNull TextView tvService) {
    this.rootView = rootView;
    this.bgDesc = bgDesc;
    this.cbSendAll = cbSendAll;
    this.icFilter = icFilter;
    this.icFilterBadge = icFilterBadge;
    this.listSeparator = listSeparator;
    this.rvServices = rvServices;
    this.searchSeparator = searchSeparator;
    this.searchView = searchView;
    this.tvDetailedSettingsDesc = tvDetailedSettingsDesc;
    this.tvIndicateForAll = tvIndicateForAll;
    this.tvPeriod = tvPeriod;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvSend = tvSend;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root stays detached and LayoutInflater does not turn its layout_*
   * attributes into layout params.
   */
  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching is left to addView below, so bind gets the inflated root itself rather than the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_repeat_visit_detailed_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the ID that was
    // not found. For example, if tvPeriod is absent, id stays R.id.tvPeriod and the message names
    // that resource. Checks run in field order, so when several views are missing only the first
    // is reported.
    missingId: {
      id = R.id.bgDesc;
      View bgDesc = ViewBindings.findChildViewById(rootView, id);
      if (bgDesc == null) {
        break missingId;
      }

      id = R.id.cbSendAll;
      CheckBox cbSendAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSendAll == null) {
        break missingId;
      }

      id = R.id.icFilter;
      ImageView icFilter = ViewBindings.findChildViewById(rootView, id);
      if (icFilter == null) {
        break missingId;
      }

      id = R.id.icFilterBadge;
      ImageView icFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (icFilterBadge == null) {
        break missingId;
      }

      id = R.id.listSeparator;
      View listSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listSeparator == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.searchSeparator;
      View searchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchSeparator == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvDetailedSettingsDesc;
      TextView tvDetailedSettingsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailedSettingsDesc == null) {
        break missingId;
      }

      id = R.id.tvIndicateForAll;
      TextView tvIndicateForAll = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicateForAll == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodTitle;
      TextView tvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentRepeatVisitDetailedSettingsBinding((ConstraintLayout) rootView, bgDesc,
          cbSendAll, icFilter, icFilterBadge, listSeparator, rvServices, searchSeparator,
          searchView, tvDetailedSettingsDesc, tvIndicateForAll, tvPeriod, tvPeriodTitle, tvSend,
          tvService);
    }
    // Runs only after a break; getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
