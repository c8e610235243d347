/*
 * Binds the list_item_finance_period row, a RelativeLayout with a RadioButton and two TextViews,
 * to typed fields. bind maps the layout's snake_case IDs end_date, period_name and radio_button to
 * the camelCase fields endDate, periodName and radioButton. It builds the holder only when all
 * three are found.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinancePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView periodName;

  /**
   * This class holds only a reference to the RadioButton and does not group or manage its checked
   * state, so any single-selection rule across rows lives outside this class.
   */
  @NonNull
  public final RadioButton radioButton;

  private ListItemFinancePeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endDate, @NonNull TextView periodName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.periodName = periodName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinancePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFinancePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. Attaching, if asked for, is the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_finance_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinancePeriodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run end_date, then period_name, then radio_button. A break leaves id at the first
    // absent one, so only that ID appears in the message.
    missingId: {
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.period_name;
      TextView periodName = ViewBindings.findChildViewById(rootView, id);
      if (periodName == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new ListItemFinancePeriodBinding((RelativeLayout) rootView, endDate, periodName,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
