/*
 * Binds the list_item_client_filter_single layout: a linear root containing a relative content
 * block, a material switch, a title and a value text view. Both inflate overloads feed the
 * inflated root to bind, which accepts a view inflated by other means too. bind resolves the four
 * children in a fixed order and gives back a holder only when every one exists. A missing child
 * ends in a NullPointerException naming it.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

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

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_clients.R;

public final class ListItemClientFilterSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In this holder, content is a RelativeLayout, while the multi and dashboard items bind a
   * LinearLayout under the same ID. Code reading content must use this holder's type.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView value;

  private ListItemClientFilterSingleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout content, @NonNull MaterialSwitch switchItem,
      @NonNull TextView titleItem, @NonNull TextView value) {
    this.rootView = rootView;
    this.content = content;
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
  public static ListItemClientFilterSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives layout params without attaching. The explicit add below needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.list_item_client_filter_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterSingleBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    int id;
    // The first lookup that returns null breaks out, so with both switch_item and value missing,
    // only switch_item is reported.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The cast to LinearLayout is unchecked. Any other root type throws ClassCastException here,
      // after all children were found.
      return new ListItemClientFilterSingleBinding((LinearLayout) rootView, content, switchItem,
          titleItem, value);
    }
    // id holds the failed lookup's ID, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
