/*
 * Binds the fragment_dialog_settings layout under a LinearLayout root: chat name, user icon and
 * info container, participants button and count, favorites and notification switches, an exit item
 * and a shadow view. inflate loads the layout and calls bind, which looks up ten children in
 * declaration order. bind stops at the first absent child and throws NullPointerException naming
 * it. Otherwise it builds the binding from all ten plus the root.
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

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentDialogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final TextView exit;

  /**
   * A view under this id that is not a MaterialSwitch makes bind throw ClassCastException rather
   * than NullPointerException.
   */
  @NonNull
  public final MaterialSwitch favoritesSwitch;

  @NonNull
  public final MaterialSwitch notificationSwitch;

  @NonNull
  public final TextView participantsButton;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Declared as a plain View, so any widget type placed under type_shadow is accepted.
   */
  @NonNull
  public final View typeShadow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final RelativeLayout userInfoContainer;

  private FragmentDialogSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView chatName,
      @NonNull TextView exit, @NonNull MaterialSwitch favoritesSwitch,
      @NonNull MaterialSwitch notificationSwitch, @NonNull TextView participantsButton,
      @NonNull TextView participantsCount, @NonNull RelativeLayout relativeLayout2,
      @NonNull View typeShadow, @NonNull ImageView userIcon,
      @NonNull RelativeLayout userInfoContainer) {
    this.rootView = rootView;
    this.chatName = chatName;
    this.exit = exit;
    this.favoritesSwitch = favoritesSwitch;
    this.notificationSwitch = notificationSwitch;
    this.participantsButton = participantsButton;
    this.participantsCount = participantsCount;
    this.relativeLayout2 = relativeLayout2;
    this.typeShadow = typeShadow;
    this.userIcon = userIcon;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent supplies layout params but attaching waits for the
    // flag. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // id is never reset after a successful lookup, so when the block is left it holds the failing
    // id. Example: with relativeLayout2 missing, chat_name through participants_count pass, id
    // becomes R.id.relativeLayout2, the break exits, and the message names that resource.
    missingId: {
      id = R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.favorites_switch;
      MaterialSwitch favoritesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSwitch == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      MaterialSwitch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.participants_button;
      TextView participantsButton = ViewBindings.findChildViewById(rootView, id);
      if (participantsButton == null) {
        break missingId;
      }

      id = R.id.participants_count;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.type_shadow;
      // The null check still applies even though the type is a plain View; absence, not type,
      // triggers the break.
      View typeShadow = ViewBindings.findChildViewById(rootView, id);
      if (typeShadow == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameter order. Several
      // neighbours share a type (TextView, MaterialSwitch, RelativeLayout), so a swapped pair
      // would still compile.
      return new FragmentDialogSettingsBinding((LinearLayout) rootView, chatName, exit,
          favoritesSwitch, notificationSwitch, participantsButton, participantsCount,
          relativeLayout2, typeShadow, userIcon, userInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
