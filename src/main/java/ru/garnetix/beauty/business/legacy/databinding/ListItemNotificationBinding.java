/*
 * Binds a view tree inflated from R.layout.list_item_notification to a RelativeLayout root and
 * four children: a CheckBox, a RelativeLayout, a plain View and a TextView. Inflate creates the
 * tree and can attach it to a parent, then bind resolves the children by id. Bind either returns a
 * complete instance or throws for the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout settingFields;

  /**
   * Declared as plain View, so any view class carrying R.id.shadow satisfies the lookup without a
   * type mismatch.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvName;

  private ListItemNotificationBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. Attaching happens afterwards through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried in the order check_box, setting_fields, shadow, tvName. The break leaves id on
    // the first one not found, so that id is the only one named in the exception.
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

      // The root cast happens only after every child is found. A root that is not a RelativeLayout
      // fails with ClassCastException instead of the missing-view message.
      return new ListItemNotificationBinding((RelativeLayout) rootView, checkBox, settingFields,
          shadow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
