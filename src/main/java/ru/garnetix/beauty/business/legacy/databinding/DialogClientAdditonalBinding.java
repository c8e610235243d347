/*
 * Gives typed access to the views of the dialog_client_additonal layout, whose root must be a
 * CardView. Both inflate overloads inflate that layout and pass its root to bind. bind can also
 * wrap a root inflated some other way. It looks up eight required children by id and builds one
 * holder whose fields never change afterwards. Callers then read the public fields and getRoot
 * without any further lookups.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

/**
 * All fields are final and set once, so an instance stays tied to the view tree it was bound from.
 */
public final class DialogClientAdditonalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout changePasswordArea;

  @NonNull
  public final EditText editField;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only from bind, so every field has been checked non-null before an
   * instance exists.
   */
  private DialogClientAdditonalBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout changePasswordArea,
      @NonNull EditText editField, @NonNull TextView hint, @NonNull TextView okButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.changePasswordArea = changePasswordArea;
    this.editField = editField;
    this.hint = hint;
    this.okButton = okButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; the caller must add it to a container itself.
   */
  @NonNull
  public static DialogClientAdditonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientAdditonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when parent is given, so the inflater returns the
    // layout's own root rather than parent; bind needs that root. The parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_client_additonal, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a CardView holding these ids; lookups search below rootView,
   * not rootView itself.
   */
  @NonNull
  public static DialogClientAdditonalBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // A successful pass returns from inside the block, so the code after it runs only when a
    // lookup came back null.
    missingId: {
      // Lookups run in this fixed order, so when several children are absent the error names the
      // first: with both cancel_button and hint missing, id still holds cancel_button when the
      // block is left.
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

      id = R.id.change_password_area;
      LinearLayout changePasswordArea = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordArea == null) {
        break missingId;
      }

      id = R.id.edit_field;
      EditText editField = ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a CardView fails
      // here with a ClassCastException.
      return new DialogClientAdditonalBinding((CardView) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, changePasswordArea, editField, hint, okButton, tvTitle);
    }
    // Converts the numeric id into its full resource name, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
