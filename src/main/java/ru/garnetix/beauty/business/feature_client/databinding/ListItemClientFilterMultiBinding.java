/*
 * Exposes the views of the list_item_client_filter_multi layout: a content container, a
 * RecyclerView of items, a switch and a title. The inflate overloads build the layout and pass its
 * root to bind. bind looks up the four children by ID in order and constructs the binding only
 * when every one is present; otherwise it throws a NullPointerException with the missing ID's
 * resource name.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;

public final class ListItemClientFilterMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * The list inside the item; nothing here sets its adapter or layout manager, so the caller must
   * supply them.
   */
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  private ListItemClientFilterMultiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull RecyclerView items, @NonNull MaterialSwitch switchItem,
      @NonNull TextView titleItem) {
    this.rootView = rootView;
    this.content = content;
    this.items = items;
    this.switchItem = switchItem;
    this.titleItem = titleItem;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientFilterMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows the parent for layout params;
    // attachment is a separate, explicit step.
    View root = inflater.inflate(R.layout.list_item_client_filter_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterMultiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, leaving id at the view that was missing;
    // the return inside is the only successful exit.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      return new ListItemClientFilterMultiBinding((LinearLayout) rootView, content, items,
          switchItem, titleItem);
    }
    // getResourceName turns the int ID into its package:type/name form, so the exception text
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
