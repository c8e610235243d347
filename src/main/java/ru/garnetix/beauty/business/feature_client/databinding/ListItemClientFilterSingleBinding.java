/*
 * Binds the views of the list_item_client_filter_single layout: a RelativeLayout content area, a
 * switch, a title and a value text. Both inflate overloads finish in bind, which checks the four
 * children in order. It returns a new binding when all are found and otherwise throws a
 * NullPointerException naming the first one missing. The root is cast to LinearLayout, so the
 * layout's root must be of that type.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;

public final class ListItemClientFilterSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView value;

  /**
   * Private; bind is the only way in, so every field here is non-null once set.
   */
  private ListItemClientFilterSingleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout content, @NonNull MaterialSwitch switchItem,
      @NonNull TextView titleItem, @NonNull TextView value) {
    this.rootView = rootView;
    this.content = content;
    this.switchItem = switchItem;
    this.titleItem = titleItem;
    this.value = value;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientFilterSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root receive the parent's layout params
    // without being added yet.
    View root = inflater.inflate(R.layout.list_item_client_filter_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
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

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout root is another view type.
      return new ListItemClientFilterSingleBinding((LinearLayout) rootView, content, switchItem,
          titleItem, value);
    }
    // Reached only via a break, when id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
