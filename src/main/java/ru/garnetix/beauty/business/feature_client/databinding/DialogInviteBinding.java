/*
 * Binds the invite dialog, a NestedScrollView root with four text buttons: btnChat, btnSms,
 * btnWhatsApp and whatsapp_busines. inflate builds the layout and passes its root to bind. bind
 * looks up the four children in order and throws NullPointerException with the resource name of
 * the first one missing. Field names follow the ids as written, including whatsappBusines.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class DialogInviteBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnWhatsApp;

  @NonNull
  public final TextView whatsappBusines;

  private DialogInviteBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnChat,
      @NonNull TextView btnSms, @NonNull TextView btnWhatsApp,
      @NonNull TextView whatsappBusines) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnSms = btnSms;
    this.btnWhatsApp = btnWhatsApp;
    this.whatsappBusines = whatsappBusines;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines, so the inflated root, not the parent, is what gets
    // bound; a true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the constructor, and id still holds the id that
    // failed to resolve.
    missingId: {
      id = R.id.btnChat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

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

      id = R.id.whatsapp_busines;
      TextView whatsappBusines = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBusines == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new DialogInviteBinding((NestedScrollView) rootView, btnChat, btnSms, btnWhatsApp,
          whatsappBusines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
