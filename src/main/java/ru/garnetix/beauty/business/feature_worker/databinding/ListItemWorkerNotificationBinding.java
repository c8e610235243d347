/*
 * Connects the list_item_worker_notification layout to four typed child views under a
 * RelativeLayout root. inflate builds the tree and calls bind. bind looks up each view by id in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first missing id.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_worker.R;

public final class ListItemWorkerNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout settingFields;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvName;

  private ListItemWorkerNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull RelativeLayout settingFields, @NonNull View shadow,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.settingFields = settingFields;
    this.shadow = shadow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row can take layout params from it, but attaching happens only
    // below, when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_worker_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerNotificationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order check_box, setting_fields, shadow, tvName. If the row has
    // check_box but no setting_fields view, id holds R.id.setting_fields at the break, and the
    // message names that id.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.setting_fields;
      RelativeLayout settingFields = ViewBindings.findChildViewById(rootView, id);
      if (settingFields == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout throws a
      // ClassCastException only after all four views were found.
      return new ListItemWorkerNotificationBinding((RelativeLayout) rootView, checkBox,
          settingFields, shadow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
