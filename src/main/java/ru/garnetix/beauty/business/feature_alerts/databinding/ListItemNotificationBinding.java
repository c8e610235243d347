/*
 * Binds the list_item_notification row layout: a RelativeLayout root holding a CheckBox, a
 * RelativeLayout settingFields, a plain View shadow and a TextView tvName. inflate inflates
 * without attaching, optionally adds the root to the parent, then hands it to bind. bind looks
 * each child up in a fixed order and builds the binding only when all four are found.
 */
package ru.garnetix.beauty.business.feature_alerts.databinding;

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

import ru.garnetix.beauty.business.feature_alerts.R;

public final class ListItemNotificationBinding implements ViewBinding {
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

  private ListItemNotificationBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout settingFields, @NonNull View shadow, @NonNull TextView tvName) {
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
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's own root rather than the parent, which
    // bind needs as rootView.
    View root = inflater.inflate(R.layout.list_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Checks run check_box, setting_fields, shadow, tvName. The first null stops the search, so id
    // names only that first missing view: a row lacking both shadow and tvName reports shadow.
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

      return new ListItemNotificationBinding((RelativeLayout) rootView, checkBox, settingFields,
          shadow, tvName);
    }
    // getResourceName turns the int id back into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
