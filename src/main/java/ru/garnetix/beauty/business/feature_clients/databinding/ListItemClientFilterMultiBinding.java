/*
 * Exposes the views of the list_item_client_filter_multi layout: a content container, a
 * RecyclerView, a material switch and a title text view. It has no value text view, and the
 * choices are meant to sit in the RecyclerView. Both inflate overloads end in bind, which resolves
 * the four children in order and fails on the first one that is absent, reporting its resource
 * name. A holder that is returned has all fields non-null.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_clients.R;

public final class ListItemClientFilterMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Only the view is bound. Neither an adapter nor a layout manager is set here, so callers must
   * supply both before any rows show.
   */
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  private ListItemClientFilterMultiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull RecyclerView items,
      @NonNull MaterialSwitch switchItem, @NonNull TextView titleItem) {
    this.rootView = rootView;
    this.content = content;
    this.items = items;
    this.switchItem = switchItem;
    this.titleItem = titleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientFilterMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes for a container are ignored and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_client_filter_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterMultiBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Checked after content and before switch_item. With content present but items missing, the
      // exception names items.
      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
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

      // The root cast is unchecked and throws ClassCastException if the root is not a
      // LinearLayout.
      return new ListItemClientFilterMultiBinding((LinearLayout) rootView, content, items,
          switchItem, titleItem);
    }
    // id still holds the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
