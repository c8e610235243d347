/*
 * Gives typed access to the dialog_notification_cancel_multi view tree: a NestedScrollView root
 * holding SMS and WhatsApp text buttons, a messageIds text, a separator and a whatsappBusines
 * text. Callers get it through inflate, which inflates the layout, optionally adds it to a parent
 * and then calls bind. bind resolves all five children in a fixed order and throws on the first
 * one absent, so a built object has no null field.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class DialogNotificationCancelMultiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnWhatsApp;

  @NonNull
  public final TextView messageIds;

  /**
   * Typed as a plain View, so any widget carrying the separator ID satisfies bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView whatsappBusines;

  private DialogNotificationCancelMultiBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSms, @NonNull TextView btnWhatsApp, @NonNull TextView messageIds,
      @NonNull View separator, @NonNull TextView whatsappBusines) {
    this.rootView = rootView;
    this.btnSms = btnSms;
    this.btnWhatsApp = btnWhatsApp;
    this.messageIds = messageIds;
    this.separator = separator;
    this.whatsappBusines = whatsappBusines;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationCancelMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationCancelMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attachment is done separately
    // below. With attachToRoot true the inflater would return the parent rather than the inflated
    // root, and bind would then be given the container.
    View root = inflater.inflate(R.layout.dialog_notification_cancel_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationCancelMultiBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnSms;
      TextView btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      TextView btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      // These IDs use the layout's snake_case names, message_ids and whatsapp_busines, while the
      // fields use camelCase. Renaming a view in the layout changes the R.id constant this lookup
      // needs.
      id = R.id.message_ids;
      TextView messageIds = ViewBindings.findChildViewById(rootView, id);
      if (messageIds == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.whatsapp_busines;
      TextView whatsappBusines = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBusines == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, and it is
      // reached only after all five children were found.
      return new DialogNotificationCancelMultiBinding((NestedScrollView) rootView, btnSms,
          btnWhatsApp, messageIds, separator, whatsappBusines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
