/*
 * Inflates or binds the drop-down user row, a RelativeLayout root with a delete button, icon area,
 * user icon, a generic view and three TextViews. inflate creates the view and passes it to bind.
 * bind resolves seven children in a fixed order and throws on the first one it cannot find.
 * actionList is the same object as the root, so the holder exposes that view under two names.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class ListItemDropDownUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Typed as plain View, so any widget class under gray_card_view satisfies the lookup; code that
   * needs a specific subtype must cast it itself.
   */
  @NonNull
  public final View grayCardView;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView userShortName;

  /**
   * userName, userPhone and userShortName are adjacent TextView parameters. Swapping them in the
   * call at the end of bind would compile but would show data in the wrong views.
   */
  private ListItemDropDownUserBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull ImageView deleteButton,
      @NonNull View grayCardView, @NonNull RelativeLayout iconArea, @NonNull ImageView userIcon,
      @NonNull TextView userName, @NonNull TextView userPhone, @NonNull TextView userShortName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.deleteButton = deleteButton;
    this.grayCardView = grayCardView;
    this.iconArea = iconArea;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userShortName = userShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropDownUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent; the caller is responsible for adding the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropDownUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here returns the row root instead of the parent. The addView below attaches it
    // only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.list_item_drop_down_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropDownUserBinding bind(@NonNull View rootView) {
    int id;
    // actionList comes from casting the root, because findChildViewById searches only descendants
    // and cannot match the root's own id. A root that is not a RelativeLayout fails this cast
    // before any lookup runs.
    missingId: {
      // The root layout itself serves as the action list view.
      RelativeLayout actionList = (RelativeLayout) rootView;

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.gray_card_view;
      // Because the variable is a plain View, this lookup cannot fail on type and only breaks when
      // the id is absent.
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
        break missingId;
      }

      // Each id is set before its search, so if icon_area were the first absent view, id would be
      // R.id.icon_area when the block ends and the exception would name it.
      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      // All seven lookups succeeded. The first two arguments are the same RelativeLayout instance.
      return new ListItemDropDownUserBinding((RelativeLayout) rootView, actionList, deleteButton,
          grayCardView, iconArea, userIcon, userName, userPhone, userShortName);
    }
    // Only reached after a break; the message names the first absent view in the lookup order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
