/*
 * Wraps an inflated list_item_switch row and exposes a MaterialSwitch, a key label and a separator
 * as non-null public fields. inflate builds the view tree and passes it to bind. bind looks up the
 * three children in a fixed order and constructs the binding only if all exist; otherwise it
 * throws naming the first missing id.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialSwitch swBoolValue;

  @NonNull
  public final TextView tvBoolKey;

  @NonNull
  public final View vBoolSeparator;

  private ListItemSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialSwitch swBoolValue, @NonNull TextView tvBoolKey,
      @NonNull View vBoolSeparator) {
    this.rootView = rootView;
    this.swBoolValue = swBoolValue;
    this.tvBoolKey = tvBoolKey;
    this.vBoolSeparator = vBoolSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false yields the parent's layout params without adding
    // the view. The addView that follows needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out with id still set to that lookup's id. For example, a missing
    // tvBoolKey leaves id as R.id.tvBoolKey for the message below.
    missingId: {
      id = R.id.swBoolValue;
      MaterialSwitch swBoolValue = ViewBindings.findChildViewById(rootView, id);
      if (swBoolValue == null) {
        break missingId;
      }

      id = R.id.tvBoolKey;
      TextView tvBoolKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBoolKey == null) {
        break missingId;
      }

      id = R.id.vBoolSeparator;
      View vBoolSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBoolSeparator == null) {
        break missingId;
      }

      // The root cast happens at construction, after all lookups. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ListItemSwitchBinding((RelativeLayout) rootView, swBoolValue, tvBoolKey,
          vBoolSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
