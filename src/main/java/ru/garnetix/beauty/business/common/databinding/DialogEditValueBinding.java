/*
 * Binds the value editing dialog layout to typed fields. These are a CardView root, a
 * TextInputLayout and an EditText, a LinearLayout area, a title, and cancel and ok text views
 * inside a ConstraintLayout with a separator. inflate hands the inflated root to bind, which finds
 * the eight children by id in a fixed order. It either returns a binding with every field non-null
 * or throws an exception naming the first id it could not find.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.common.R;

public final class DialogEditValueBinding implements ViewBinding {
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

  /**
   * editField and editInput are looked up independently by their own ids; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final EditText editField;

  @NonNull
  public final TextInputLayout editInput;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DialogEditValueBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout changePasswordArea,
      @NonNull EditText editField, @NonNull TextInputLayout editInput, @NonNull TextView okButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.changePasswordArea = changePasswordArea;
    this.editField = editField;
    this.editInput = editInput;
    this.okButton = okButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params. The root is added to
   * parent only when attachToParent is true, which needs a non-null parent. If bind then throws,
   * the root stays in parent.
   */
  @NonNull
  public static DialogEditValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ViewBindings lookup scans beneath rootView child by child, so the first view holding a
   * given id in that order is bound; the root itself is never matched.
   */
  @NonNull
  public static DialogEditValueBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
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

      id = R.id.edit_input;
      TextInputLayout editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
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

      // The root must be a CardView; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new DialogEditValueBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, changePasswordArea, editField, editInput, okButton, tvTitle);
    }
    // For example, a layout without edit_input breaks right after edit_field is found. The message
    // then ends with that view's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
