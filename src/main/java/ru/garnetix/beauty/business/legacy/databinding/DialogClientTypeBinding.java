/*
 * Gives typed access to the views of the dialog_client_type layout: a CardView root with twelve
 * required children. Seven of those children are radio buttons, alongside message, the ok and
 * cancel buttons and the button container parts. inflate creates the layout and hands its root to
 * bind. bind looks every child up by id and builds a holder whose fields are fixed after
 * construction. Any missing id aborts binding with an exception naming that id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

/**
 * Each radio button is exposed on its own; the binding holds no RadioGroup field, so any grouping
 * lives in the layout or the caller.
 */
public final class DialogClientTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton blockedButton;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RadioButton deletedButton;

  @NonNull
  public final RadioButton lostButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final RadioButton newButton;

  @NonNull
  public final RadioButton noVisitButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final RadioButton regularButton;

  @NonNull
  public final RadioButton sleepingButton;

  /**
   * Private; the argument list follows field order, and bind passes the views in that same order.
   */
  private DialogClientTypeBinding(@NonNull CardView rootView, @NonNull RadioButton blockedButton,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull RadioButton deletedButton,
      @NonNull RadioButton lostButton, @NonNull TextView message, @NonNull RadioButton newButton,
      @NonNull RadioButton noVisitButton, @NonNull TextView okButton,
      @NonNull RadioButton regularButton, @NonNull RadioButton sleepingButton) {
    this.rootView = rootView;
    this.blockedButton = blockedButton;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.deletedButton = deletedButton;
    this.lostButton = lostButton;
    this.message = message;
    this.newButton = newButton;
    this.noVisitButton = noVisitButton;
    this.okButton = okButton;
    this.regularButton = regularButton;
    this.sleepingButton = sleepingButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience form that leaves the inflated root without a parent.
   */
  @NonNull
  public static DialogClientTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off means the inflater returns the layout root, which is what bind
    // must receive. Passing parent still lets the root get layout params suited to it.
    View root = inflater.inflate(R.layout.dialog_client_type, parent, false);
    // The manual addView needs a real parent; true with null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All twelve ids must resolve below a CardView root; any gap ends in a thrown exception, never a
   * partial binding.
   */
  @NonNull
  public static DialogClientTypeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // The return inside the block is the success exit; falling out of the block means a lookup
    // returned null.
    missingId: {
      // Lookups run alphabetically by id, so with several ids missing the first in this order is
      // reported. For example, if both lost_button and sleeping_button are missing, the error
      // names lost_button.
      id = R.id.blocked_button;
      RadioButton blockedButton = ViewBindings.findChildViewById(rootView, id);
      if (blockedButton == null) {
        break missingId;
      }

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

      id = R.id.deleted_button;
      RadioButton deletedButton = ViewBindings.findChildViewById(rootView, id);
      if (deletedButton == null) {
        break missingId;
      }

      id = R.id.lost_button;
      RadioButton lostButton = ViewBindings.findChildViewById(rootView, id);
      if (lostButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Each radio button is checked separately; having some of them present does not help when
      // one is absent.
      id = R.id.new_button;
      RadioButton newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.no_visit_button;
      RadioButton noVisitButton = ViewBindings.findChildViewById(rootView, id);
      if (noVisitButton == null) {
        break missingId;
      }

      // ok_button is looked up as a plain TextView, so any TextView subclass with this id
      // satisfies it.
      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.regular_button;
      RadioButton regularButton = ViewBindings.findChildViewById(rootView, id);
      if (regularButton == null) {
        break missingId;
      }

      id = R.id.sleeping_button;
      RadioButton sleepingButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepingButton == null) {
        break missingId;
      }

      // The cast to CardView runs only here, after all twelve lookups pass, and throws
      // ClassCastException for another root type.
      return new DialogClientTypeBinding((CardView) rootView, blockedButton, buttonsContainer,
          buttonsSeparator, cancelButton, deletedButton, lostButton, message, newButton,
          noVisitButton, okButton, regularButton, sleepingButton);
    }
    // id holds the value from the failed step, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
