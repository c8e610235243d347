/*
 * Binds the discount-period screen. Its scrolling root holds start and end date buttons with their
 * value texts, cost and per-day cost texts with currency labels, a period label, a requirements
 * text and the pubicButton text view. inflate reads the layout and passes the root to bind. bind
 * resolves each child in a fixed order and throws on the first one absent. The resulting object
 * exposes every view through public final fields.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentDiscountPeriodBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView costPerDay;

  @NonNull
  public final TextView currencyPerDay;

  @NonNull
  public final LinearLayout dateArea;

  @NonNull
  public final RelativeLayout endButton;

  @NonNull
  public final TextView endDateValue;

  @NonNull
  public final TextView periodLabel;

  /**
   * This field holds the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ScrollView periodLayout;

  @NonNull
  public final TextView pubicButton;

  @NonNull
  public final TextView requirements;

  @NonNull
  public final RelativeLayout startButton;

  @NonNull
  public final TextView startDateValue;

  @NonNull
  public final TextView tvCurrency;

  private FragmentDiscountPeriodBinding(@NonNull ScrollView rootView, @NonNull TextView cost,
      @NonNull TextView costPerDay, @NonNull TextView currencyPerDay,
      @NonNull LinearLayout dateArea, @NonNull RelativeLayout endButton,
      @NonNull TextView endDateValue, @NonNull TextView periodLabel, @NonNull ScrollView periodLayout,
      @NonNull TextView pubicButton, @NonNull TextView requirements,
      @NonNull RelativeLayout startButton, @NonNull TextView startDateValue,
      @NonNull TextView tvCurrency) {
    this.rootView = rootView;
    this.cost = cost;
    this.costPerDay = costPerDay;
    this.currencyPerDay = currencyPerDay;
    this.dateArea = dateArea;
    this.endButton = endButton;
    this.endDateValue = endDateValue;
    this.periodLabel = periodLabel;
    this.periodLayout = periodLayout;
    this.pubicButton = pubicButton;
    this.requirements = requirements;
    this.startButton = startButton;
    this.startDateValue = startDateValue;
    this.tvCurrency = tvCurrency;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout parameters; attaching is then
    // done by hand only when asked. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_discount_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountPeriodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if cost and cost_per_day are found but currency_per_day is not, id is R.id.currency_per_day.
    // The remaining lookups are skipped, and the exception names currency_per_day.
    missingId: {
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_per_day;
      TextView costPerDay = ViewBindings.findChildViewById(rootView, id);
      if (costPerDay == null) {
        break missingId;
      }

      id = R.id.currency_per_day;
      TextView currencyPerDay = ViewBindings.findChildViewById(rootView, id);
      if (currencyPerDay == null) {
        break missingId;
      }

      id = R.id.date_area;
      LinearLayout dateArea = ViewBindings.findChildViewById(rootView, id);
      if (dateArea == null) {
        break missingId;
      }

      id = R.id.end_button;
      RelativeLayout endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.end_date_value;
      TextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      // The root itself serves as periodLayout, so it is cast rather than searched for among the
      // children, and no missing-view check applies to it. A root that is not a ScrollView throws
      // a ClassCastException here.
      ScrollView periodLayout = (ScrollView) rootView;

      id = R.id.pubic_button;
      TextView pubicButton = ViewBindings.findChildViewById(rootView, id);
      if (pubicButton == null) {
        break missingId;
      }

      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      // These ids must match the layout exactly as written, including the camel-case startButton
      // and tvCurrency. A rename in the layout changes these constants.
      id = R.id.startButton;
      RelativeLayout startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as periodLayout, so both fields refer to one
      // ScrollView.
      return new FragmentDiscountPeriodBinding((ScrollView) rootView, cost, costPerDay,
          currencyPerDay, dateArea, endButton, endDateValue, periodLabel, periodLayout, pubicButton,
          requirements, startButton, startDateValue, tvCurrency);
    }
    // Reached only through a break. The resource name turns the saved id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
