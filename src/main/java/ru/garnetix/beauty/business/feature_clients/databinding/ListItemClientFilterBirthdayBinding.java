/*
 * Binds the list_item_client_filter_birthday layout to typed fields: a linear root containing a
 * relative content block, a checkbox, a material switch and two text views. Both inflate overloads
 * pass the new root to bind, which is also the entry point for an already inflated view. bind
 * resolves the five children in a fixed order and returns a holder only if all of them are found,
 * so no public field of a returned instance is null.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_clients.R;

public final class ListItemClientFilterBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CheckBox soon;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView value;

  private ListItemClientFilterBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout content, @NonNull CheckBox soon, @NonNull MaterialSwitch switchItem,
      @NonNull TextView titleItem, @NonNull TextView value) {
    this.rootView = rootView;
    this.content = content;
    this.soon = soon;
    this.switchItem = switchItem;
    this.titleItem = titleItem;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientFilterBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, and only when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_client_filter_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterBirthdayBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order content, soon, switch_item, title_item, value. If both soon and
      // value are absent, only soon is reported, because the first failure ends the block.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.soon;
      CheckBox soon = ViewBindings.findChildViewById(rootView, id);
      if (soon == null) {
        break missingId;
      }

      id = R.id.switch_item;
      MaterialSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.title_item;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout throws
      // ClassCastException here, after all five children were found.
      return new ListItemClientFilterBirthdayBinding((LinearLayout) rootView, content, soon,
          switchItem, titleItem, value);
    }
    // Reached only through break. The message carries the full resource name, for example one
    // ending in id/title_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
