/*
 * Binds the client-type dialog layout, whose root is a CardView, to typed fields. inflate builds
 * the view tree from R.layout.dialog_client_type and hands it to bind. bind looks up twelve child
 * views by id and passes them, with the root, to the private constructor. Callers either inflate a
 * fresh tree or bind an existing one; either way each field is set once and is non-null. If a view
 * is missing, the call ends with a NullPointerException naming that id.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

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

import ru.garnetix.beauty.business.feature_clients.R;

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
   * Only bind calls this, after every lookup has succeeded, so none of the twelve views passed
   * here can be null.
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

  @NonNull
  public static DialogClientTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent is still used to build the root's
    // layout params. The root is then added by hand below, so the view given to bind is the
    // CardView root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_client_type, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and id is updated before each lookup, so the error
      // names the first missing view in this order. For example, if both lost_button and ok_button
      // are absent, the message names lost_button.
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

      // Reached only when all twelve lookups succeeded. The cast assumes the layout root is a
      // CardView and throws ClassCastException otherwise.
      return new DialogClientTypeBinding((CardView) rootView, blockedButton, buttonsContainer,
          buttonsSeparator, cancelButton, deletedButton, lostButton, message, newButton,
          noVisitButton, okButton, regularButton, sleepingButton);
    }
    // getResourceName gives the full id name in the package:type/entry form, so the exception text
    // shows exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
