/*
 * Gives typed access to the views of the fragment_repeat_visit_detailed_settings layout through 14
 * public final fields plus a ConstraintLayout root. Either inflate overload leads into bind, which
 * checks every id in turn and builds the binding only when all are present. The first absent id
 * becomes a NullPointerException naming it.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

/**
 * Built only through bind; the fields are final and never reassigned.
 */
public final class FragmentRepeatVisitDetailedSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgDesc;

  /**
   * A CheckBox under this id is required; a view of another class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final CheckBox cbSendAll;

  @NonNull
  public final ImageView icFilter;

  @NonNull
  public final ImageView icFilterBadge;

  @NonNull
  public final View listSeparator;

  /**
   * Bound as the view itself; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final View searchSeparator;

  /**
   * This is the androidx.appcompat SearchView, so a layout using the framework
   * android.widget.SearchView under this id fails the cast in bind.
   */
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
   * Private so every argument has passed bind's null checks; its parameter order must match the
   * call in bind.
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

  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is left detached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root rather than parent, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_repeat_visit_detailed_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatVisitDetailedSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Leaving the block is possible only through a break, because its last statement returns, so
    // the error path always sees the id of the first view not found.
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

      // The cast happens only after all 14 lookups succeed. Several arguments are TextView or
      // View, so a swapped pair would compile but point fields at the wrong views.
      return new FragmentRepeatVisitDetailedSettingsBinding((ConstraintLayout) rootView, bgDesc,
          cbSendAll, icFilter, icFilterBadge, listSeparator, rvServices, searchSeparator,
          searchView, tvDetailedSettingsDesc, tvIndicateForAll, tvPeriod, tvPeriodTitle, tvSend,
          tvService);
    }
    // Turns the numeric id into its package:type/entry name so the exception message shows which
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
