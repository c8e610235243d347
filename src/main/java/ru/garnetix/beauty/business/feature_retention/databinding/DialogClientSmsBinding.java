/*
 * Gives typed access to the six child views of the dialog_client_sms layout, whose root is a
 * CardView. Instances come only from bind, called directly or through either inflate overload.
 * bind looks up all six views by id and either builds the binding or throws an exception naming
 * the first id it could not find. Every field is final and set once in the private constructor.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

/**
 * @noinspection ALL
 */
public final class DialogClientSmsBinding implements ViewBinding {
  /**
   * Root CardView, returned by getRoot for placing the whole layout in a hierarchy.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as plain View, so any widget type under this id is accepted by the lookup.
   */
  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView sentButton;

  /**
   * An EditText, so unlike the TextView fields its content can be changed by the user.
   */
  @NonNull
  public final EditText smsText;

  private DialogClientSmsBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView message, @NonNull TextView sentButton,
      @NonNull EditText smsText) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.message = message;
    this.sentButton = sentButton;
    this.smsText = smsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClientSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; the addView below runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_client_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientSmsBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the exception names the
      // earliest; e.g. with both buttons_container and sms_text missing, only buttons_container is
      // reported.
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sent_button;
      TextView sentButton = ViewBindings.findChildViewById(rootView, id);
      if (sentButton == null) {
        break missingId;
      }

      id = R.id.sms_text;
      EditText smsText = ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView.
      return new DialogClientSmsBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, message, sentButton, smsText);
    }
    // Converts the last assigned id, the one whose lookup failed, to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
