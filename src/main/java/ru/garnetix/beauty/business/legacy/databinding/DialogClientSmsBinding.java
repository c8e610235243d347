/*
 * Gives typed access to the views of the dialog_client_sms layout: a CardView root plus six
 * required children, including the text entry field and the button fields. Inflation goes through
 * the two-argument-free or three-argument inflate, which both end in bind. bind fetches the
 * children in a fixed order and fails fast on the first gap. Otherwise it returns a holder whose
 * references stay fixed.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

/**
 * Unlike the other dialog bindings it has a sentButton field and no okButton or tvTitle.
 */
public final class DialogClientSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView sentButton;

  @NonNull
  public final EditText smsText;

  /**
   * Private; bind supplies each reference after checking it for null.
   */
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

  /**
   * Returns a detached tree; delegates with a null parent and no attach.
   */
  @NonNull
  public static DialogClientSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the inflated root, not parent; bind needs that
    // root to find the children.
    View root = inflater.inflate(R.layout.dialog_client_sms, parent, false);
    // Adding the view here, after inflation, needs a non-null parent; a null parent with attach
    // true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for a root inflated elsewhere, as long as it is a CardView containing all six ids.
   */
  @NonNull
  public static DialogClientSmsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Only a failed lookup leaves this block, because the success path returns from inside it.
    missingId: {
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

      // If both message and sms_text are absent, the loop of checks stops here first and the error
      // names message.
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

      // All six references are non-null at this point; the root cast can still fail if rootView is
      // not a CardView.
      return new DialogClientSmsBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, message, sentButton, smsText);
    }
    // Resolves the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
