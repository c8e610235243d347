/*
 * Wraps the bonus filter layout, a LinearLayout root, and holds references to five clickable
 * filter rows, four text views and two plain views. The rows cover bonus program, client, period
 * and type, plus one for clearing. Inflation always goes through bind, which resolves all eleven
 * children by ID in a fixed order. bind either returns an object whose fields are all non-null or
 * throws, naming the first ID it could not find. Field names are camelCase forms of the resource
 * IDs, so filterSeparator3 comes from filter_separator_3. Callers keep the binding and use its
 * fields instead of repeated findViewById calls.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentBonusFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnFilterBonusProgram;

  @NonNull
  public final LinearLayout btnFilterClear;

  @NonNull
  public final LinearLayout btnFilterClient;

  @NonNull
  public final LinearLayout btnFilterPeriod;

  @NonNull
  public final LinearLayout btnFilterType;

  @NonNull
  public final View filterSeparator3;

  @NonNull
  public final TextView tvClientSelected;

  @NonNull
  public final TextView tvPeriodSelected;

  @NonNull
  public final TextView tvProgramSelected;

  @NonNull
  public final TextView tvTypeSelected;

  @NonNull
  public final View viewSpace;

  private FragmentBonusFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilterBonusProgram, @NonNull LinearLayout btnFilterClear,
      @NonNull LinearLayout btnFilterClient, @NonNull LinearLayout btnFilterPeriod,
      @NonNull LinearLayout btnFilterType, @NonNull View filterSeparator3,
      @NonNull TextView tvClientSelected, @NonNull TextView tvPeriodSelected,
      @NonNull TextView tvProgramSelected, @NonNull TextView tvTypeSelected,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.btnFilterBonusProgram = btnFilterBonusProgram;
    this.btnFilterClear = btnFilterClear;
    this.btnFilterClient = btnFilterClient;
    this.btnFilterPeriod = btnFilterPeriod;
    this.btnFilterType = btnFilterType;
    this.filterSeparator3 = filterSeparator3;
    this.tvClientSelected = tvClientSelected;
    this.tvPeriodSelected = tvPeriodSelected;
    this.tvProgramSelected = tvProgramSelected;
    this.tvTypeSelected = tvTypeSelected;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root itself reaches bind and parent only
    // supplies layout params. When attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_bonus_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusFilterBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block so the missing view's ID can be reported.
    int id;
    // All eleven lookups must succeed. Each one overwrites id before searching, so the value left
    // in id when the block is left names the child that failed.
    missingId: {
      id = R.id.btn_filter_bonus_program;
      LinearLayout btnFilterBonusProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBonusProgram == null) {
        break missingId;
      }

      id = R.id.btn_filter_clear;
      LinearLayout btnFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterClear == null) {
        break missingId;
      }

      id = R.id.btn_filter_client;
      LinearLayout btnFilterClient = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterClient == null) {
        break missingId;
      }

      id = R.id.btn_filter_period;
      LinearLayout btnFilterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterPeriod == null) {
        break missingId;
      }

      id = R.id.btn_filter_type;
      LinearLayout btnFilterType = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterType == null) {
        break missingId;
      }

      // The reported name is the resource ID, not the field name, so a failure here reads
      // filter_separator_3 rather than filterSeparator3.
      id = R.id.filter_separator_3;
      View filterSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (filterSeparator3 == null) {
        break missingId;
      }

      id = R.id.tv_client_selected;
      TextView tvClientSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvClientSelected == null) {
        break missingId;
      }

      id = R.id.tv_period_selected;
      TextView tvPeriodSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodSelected == null) {
        break missingId;
      }

      id = R.id.tv_program_selected;
      TextView tvProgramSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramSelected == null) {
        break missingId;
      }

      id = R.id.tv_type_selected;
      TextView tvTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeSelected == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException, and it does so only after every child lookup has passed.
      return new FragmentBonusFilterBinding((LinearLayout) rootView, btnFilterBonusProgram,
          btnFilterClear, btnFilterClient, btnFilterPeriod, btnFilterType, filterSeparator3,
          tvClientSelected, tvPeriodSelected, tvProgramSelected, tvTypeSelected, viewSpace);
    }
    // getResourceName returns the full package:type/entry form, so a missing btn_filter_period is
    // reported as "Missing required view with ID: " followed by that qualified name ending in
    // id/btn_filter_period.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
