/*
 * Binds the dialog_notification_delay_multi layout to five typed child references under a
 * NestedScrollView root. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves each child by ID and builds the instance only if none is missing; otherwise it throws a
 * NullPointerException that names the first absent ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogNotificationDelayMultiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnWhatsApp;

  @NonNull
  public final TextView delay;

  /**
   * Kept as a plain View because the lookup asks for no more specific type.
   */
  @NonNull
  public final View separator;

  /**
   * Comes from the layout ID whatsapp_busines; the field keeps that spelling in camel case.
   */
  @NonNull
  public final TextView whatsappBusines;

  /**
   * Only bind calls this, and only after all five lookups have returned non-null views.
   */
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

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationDelayMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which is the form to use when the root goes to a
    // dialog rather than into an existing ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationDelayMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself. When attachToParent is
    // true, the explicit addView attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification_delay_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDelayMultiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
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

      // The lookup is generic, so separator is accepted whatever View subclass the layout
      // declares.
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

      // The cast happens after the child checks, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new DialogNotificationDelayMultiBinding((NestedScrollView) rootView, btnSms, btnWhatsApp,
          delay, separator, whatsappBusines);
    }
    // id still holds the ID that failed. If btnWhatsApp is missing, the later checks never run and
    // the message names btnWhatsApp's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
