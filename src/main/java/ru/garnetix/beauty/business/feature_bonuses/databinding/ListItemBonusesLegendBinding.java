/*
 * Binds one legend row from list_item_bonuses_legend to typed fields: a LinearLayout, a plain View
 * and three TextViews under a RelativeLayout root. inflate creates the row and passes it to bind,
 * which checks the five children in order. Any absent child ends the lookup with an exception
 * naming it.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemBonusesLegendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as a plain View, so this ID accepts any view class in the layout.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueCompare;

  private ListItemBonusesLegendBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull View indicator, @NonNull TextView label,
      @NonNull TextView value, @NonNull TextView valueCompare) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.label = label;
    this.value = value;
    this.valueCompare = valueCompare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusesLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusesLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. If attachToParent is
    // true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_bonuses_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusesLegendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the ID that failed. For example, a
    // missing value_compare leaves id equal to R.id.value_compare.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_compare;
      TextView valueCompare = ViewBindings.findChildViewById(rootView, id);
      if (valueCompare == null) {
        break missingId;
      }

      // The root becomes a RelativeLayout only at this point, after all five lookups succeed.
      return new ListItemBonusesLegendBinding((RelativeLayout) rootView, content, indicator, label,
          value, valueCompare);
    }
    // Reached only when a lookup breaks out. The failed ID's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
