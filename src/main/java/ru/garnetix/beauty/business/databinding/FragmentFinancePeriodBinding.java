/*
 * Binds the views of the finance period layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_finance_period and hands the root to bind. bind looks up five required
 * children by id and either returns a holder that keeps them next to the root or throws, naming
 * the first id it could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinancePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout btnPeriodEnd;

  @NonNull
  public final RelativeLayout btnPeriodStart;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Private, so every instance comes through bind, which has already checked that each view
   * argument is non-null.
   */
  private FragmentFinancePeriodBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
      @NonNull RelativeLayout btnPeriodEnd, @NonNull RelativeLayout btnPeriodStart,
      @NonNull TextView tvFilters, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnPeriodEnd = btnPeriodEnd;
    this.btnPeriodStart = btnPeriodStart;
    this.tvFilters = tvFilters;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false even when attaching, so it returns the
    // layout root itself and not the parent. parent is still passed so the root's layout params
    // are built for it, and attaching is then done by hand with addView. If attachToParent is true
    // but parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_finance_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePeriodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the view that
    // failed. For example, if btnDone and btnPeriodEnd resolve but btnPeriodStart does not, id is
    // R.id.btnPeriodStart when the block exits.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnPeriodEnd;
      RelativeLayout btnPeriodEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodEnd == null) {
        break missingId;
      }

      id = R.id.btnPeriodStart;
      RelativeLayout btnPeriodStart = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodStart == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFinancePeriodBinding((RelativeLayout) rootView, btnDone, btnPeriodEnd,
          btnPeriodStart, tvFilters, tvStartDate);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
