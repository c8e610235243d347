/*
 * Inflates or binds the dialog list row, which has a RelativeLayout root and fifteen child views:
 * badges, icons, names, message and time text. inflate builds the view and calls bind. bind
 * resolves each id in a fixed order, almost alphabetical by field, and stops at the first one it
 * cannot find. contactInfo is the root itself rather than a looked-up child. The result is an
 * immutable holder whose public final fields the list code writes into.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class ListItemDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final LinearLayout badgesArea;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final ImageView checkedMsg;

  @NonNull
  public final RelativeLayout contactInfo;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final RelativeLayout infoView;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final RelativeLayout readBadge;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userShortName;

  /**
   * Sixteen parameters, several of them of the same type: six TextViews, four RelativeLayouts and
   * four ImageViews. Because of this, swapping two arguments of the same type in the call at the
   * end of bind would still compile but would bind the wrong views, so argument order must match
   * this parameter order.
   */
  private ListItemDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView badge,
      @NonNull LinearLayout badgesArea, @NonNull ImageView chatIcon,
      @NonNull ImageView checkedMsg, @NonNull RelativeLayout contactInfo,
      @NonNull ImageView dialogIcon, @NonNull TextView dialogName,
      @NonNull RelativeLayout iconArea, @NonNull TextView indicator,
      @NonNull RelativeLayout infoView, @NonNull TextView lastMessage,
      @NonNull ImageView onlineStatus, @NonNull RelativeLayout readBadge,
      @NonNull TextView timeText, @NonNull TextView userShortName) {
    // Each field is assigned exactly once here, and since all of them are final, the binding
    // cannot later point at different views.
    this.rootView = rootView;
    this.badge = badge;
    this.badgesArea = badgesArea;
    this.chatIcon = chatIcon;
    this.checkedMsg = checkedMsg;
    this.contactInfo = contactInfo;
    this.dialogIcon = dialogIcon;
    this.dialogName = dialogName;
    this.iconArea = iconArea;
    this.indicator = indicator;
    this.infoView = infoView;
    this.lastMessage = lastMessage;
    this.onlineStatus = onlineStatus;
    this.readBadge = readBadge;
    this.timeText = timeText;
    this.userShortName = userShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the returned row is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root that bind expects. Attachment follows only
    // when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.list_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order here decides which id the exception names when several are absent: with
    // both badge and time_text missing, badge is checked first, so the message names badge.
    // contactInfo is cast from the root instead of looked up, because findChildViewById only
    // searches descendants and would never match the root's own id.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badges_area;
      // badges_area must resolve to a LinearLayout; a view of another class with this id throws
      // ClassCastException instead of breaking.
      LinearLayout badgesArea = ViewBindings.findChildViewById(rootView, id);
      if (badgesArea == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.checked_msg;
      ImageView checkedMsg = ViewBindings.findChildViewById(rootView, id);
      if (checkedMsg == null) {
        break missingId;
      }

      // The root layout itself serves as the contact info view.
      RelativeLayout contactInfo = (RelativeLayout) rootView;

      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      // This id uses camelCase, unlike its neighbours; the lookup depends on the exact resource
      // name, so it must match the layout.
      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.info_view;
      RelativeLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.online_status;
      ImageView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.read_badge;
      // read_badge is a RelativeLayout, while badge above is a TextView; each lookup's result type
      // comes from its variable, so the two cannot be swapped.
      RelativeLayout readBadge = ViewBindings.findChildViewById(rootView, id);
      if (readBadge == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      // Every one of the fifteen lookups succeeded to get here. contactInfo and the first argument
      // are the same RelativeLayout instance.
      return new ListItemDialogBinding((RelativeLayout) rootView, badge, badgesArea, chatIcon,
          checkedMsg, contactInfo, dialogIcon, dialogName, iconArea, indicator, infoView,
          lastMessage, onlineStatus, readBadge, timeText, userShortName);
    }
    // id still holds the failing id, because each step assigns id before searching and nothing
    // reassigns it after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
