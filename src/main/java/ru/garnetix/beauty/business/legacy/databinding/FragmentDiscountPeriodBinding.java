/*
 * Binds the discount period layout, a ScrollView root with twelve children looked up by id (nine
 * TextViews, one LinearLayout and two RelativeLayouts) plus periodLayout, which is not looked up
 * but taken from the root. inflate builds the tree and passes its root to bind; bind resolves the
 * children in a fixed order, stops at the first absent one and throws with its resource name.
 * Because periodLayout and rootView are the same object, getRoot() and periodLayout return the
 * same view.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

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
   * Holds the same ScrollView instance as the private root, set from the cast root in bind rather
   * than from a lookup.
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

  /**
   * Arguments arrive in the same order bind resolves them, with the root passed twice, once as
   * rootView and once as periodLayout.
   */
  private FragmentDiscountPeriodBinding(@NonNull ScrollView rootView, @NonNull TextView cost,
      @NonNull TextView costPerDay, @NonNull TextView currencyPerDay,
      @NonNull LinearLayout dateArea, @NonNull RelativeLayout endButton,
      @NonNull TextView endDateValue, @NonNull TextView periodLabel,
      @NonNull ScrollView periodLayout, @NonNull TextView pubicButton,
      @NonNull TextView requirements, @NonNull RelativeLayout startButton,
      @NonNull TextView startDateValue, @NonNull TextView tvCurrency) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attaching is handled separately below; that
    // root is what bind casts to ScrollView.
    View root = inflater.inflate(R.layout.fragment_discount_period, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountPeriodBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the id whose view was not
    // found.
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

      // The root view itself is the period layout
      ScrollView periodLayout = (ScrollView) rootView;

      // The periodLayout step above neither looks anything up nor changes id, and its cast throws
      // ClassCastException for a non-ScrollView root before this lookup runs.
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

      // Shares the camel-case startButton id with the custom-period layout, but here the result is
      // cast to RelativeLayout, so each layout must declare that id on a view of the type its own
      // binding expects.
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

      // The root is cast again here; by this point the earlier periodLayout cast has already shown
      // it is a ScrollView.
      return new FragmentDiscountPeriodBinding((ScrollView) rootView, cost, costPerDay,
          currencyPerDay, dateArea, endButton, endDateValue, periodLabel, periodLayout, pubicButton,
          requirements, startButton, startDateValue, tvCurrency);
    }
    // Example: a layout with every view but tvCurrency passes eleven lookups, then id holds
    // R.id.tvCurrency and the thrown message ends in id/tvCurrency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
