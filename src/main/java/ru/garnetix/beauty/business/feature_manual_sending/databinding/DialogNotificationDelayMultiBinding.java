/*
 * Exposes the views of dialog_notification_delay_multi through fields: a NestedScrollView root,
 * SMS and WhatsApp text buttons, a delay text, a separator view and a whatsappBusines text. Both
 * inflate overloads end in bind, which finds the five children in field order and throws a
 * NullPointerException naming the first one missing, so callers can use the fields without null
 * checks. The child IDs match the cancel-multi dialog's, except that delay takes the place of
 * message_ids.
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

public final class DialogNotificationDelayMultiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnWhatsApp;

  @NonNull
  public final TextView delay;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView whatsappBusines;

  private DialogNotificationDelayMultiBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSms, @NonNull TextView btnWhatsApp, @NonNull TextView delay,
      @NonNull View separator, @NonNull TextView whatsappBusines) {
    this.rootView = rootView;
    this.btnSms = btnSms;
    this.btnWhatsApp = btnWhatsApp;
    this.delay = delay;
    this.separator = separator;
    this.whatsappBusines = whatsappBusines;
  }

  /**
   * Returns the NestedScrollView that bind received, a narrower type than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the returned root is detached and has no parent-derived
   * layout params.
   */
  @NonNull
  public static DialogNotificationDelayMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationDelayMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification_delay_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDelayMultiBinding bind(@NonNull View rootView) {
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

      id = R.id.delay;
      TextView delay = ViewBindings.findChildViewById(rootView, id);
      if (delay == null) {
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

      return new DialogNotificationDelayMultiBinding((NestedScrollView) rootView, btnSms, btnWhatsApp,
          delay, separator, whatsappBusines);
    }
    // Reached only through a break, when id holds the failing view's ID. The message is "Missing
    // required view with ID: " followed by that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
