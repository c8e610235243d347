/*
 * Connects the stat-item layout to its three text views. inflate builds the tree from
 * R.layout.sales_report_stat_item, and bind finds each child by ID and keeps it in a public final
 * field for callers to fill. Both inflate overloads end in bind, and only bind calls the private
 * constructor, so an instance exists only when all three views were found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesReportStatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statName;

  @NonNull
  public final TextView statPercent;

  @NonNull
  public final TextView statValue;

  private SalesReportStatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statName, @NonNull TextView statPercent, @NonNull TextView statValue) {
    this.rootView = rootView;
    this.statName = statName;
    this.statPercent = statPercent;
    this.statValue = statValue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params while inflate still returns the
    // layout's own root. Attaching is done here by hand, and true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.sales_report_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportStatItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing ID in it; if only
    // stat_percent is absent, the message names stat_percent.
    missingId: {
      id = R.id.stat_name;
      TextView statName = ViewBindings.findChildViewById(rootView, id);
      if (statName == null) {
        break missingId;
      }

      id = R.id.stat_percent;
      TextView statPercent = ViewBindings.findChildViewById(rootView, id);
      if (statPercent == null) {
        break missingId;
      }

      id = R.id.stat_value;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      return new SalesReportStatItemBinding((ConstraintLayout) rootView, statName, statPercent,
          statValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
