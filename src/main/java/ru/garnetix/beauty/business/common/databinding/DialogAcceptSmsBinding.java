/*
 * Binds the dialog_accept_sms layout, a CardView root with a cancel Button, an install Button and
 * a message TextView. Both inflate overloads inflate the layout and pass it to bind. bind finds
 * each view by id and throws, naming the first id it cannot find.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogAcceptSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button installButton;

  @NonNull
  public final TextView message;

  /**
   * Private, so a binding exists only once bind has found all three views.
   */
  private DialogAcceptSmsBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull Button installButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.installButton = installButton;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcceptSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_accept_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcceptSmsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel_button, install_button, then message; id keeps the last searched value,
    // so a break reports that view.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.install_button;
      Button installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast to CardView; any other root type throws ClassCastException, not the
      // missing-view error.
      return new DialogAcceptSmsBinding((CardView) rootView, cancelButton, installButton, message);
    }
    // A missing message view, for example, produces "Missing required view with ID:
    // <package>:id/message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
