/*
 * Binds the dialog_password layout to typed references for its eight required views: two EditText
 * inputs, five ConstraintLayout containers, one of them under the ID btnSend, and a title. inflate
 * builds the tree and hands it to bind. bind checks each ID in order and stops at the first miss,
 * so an instance exists only when every view is present. getRoot returns the NestedScrollView
 * root.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The view at ID btnSend is typed as a ConstraintLayout, not a Button, so Button-specific
   * methods are not available on it.
   */
  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final ConstraintLayout clRepeat;

  /**
   * Holds the new-password input; etRepeat below is the second input in the same layout.
   */
  @NonNull
  public final EditText etNew;

  @NonNull
  public final EditText etRepeat;

  /**
   * Comes from the layout ID new_password_field and is a separate view from clNew; both are
   * required.
   */
  @NonNull
  public final ConstraintLayout newPasswordField;

  @NonNull
  public final ConstraintLayout repeatPasswordField;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the non-null guarantee on each field rests on the checks in bind.
   */
  private DialogPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnSend, @NonNull ConstraintLayout clNew,
      @NonNull ConstraintLayout clRepeat, @NonNull EditText etNew, @NonNull EditText etRepeat,
      @NonNull ConstraintLayout newPasswordField, @NonNull ConstraintLayout repeatPasswordField,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clNew = clNew;
    this.clRepeat = clRepeat;
    this.etNew = etNew;
    this.etRepeat = etRepeat;
    this.newPasswordField = newPasswordField;
    this.repeatPasswordField = repeatPasswordField;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the dialog's own root. The explicit addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so a missing view still throws after the root has joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is stored before each search so that the failing ID survives the break.
      id = R.id.btnSend;
      ConstraintLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clNew;
      ConstraintLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      id = R.id.clRepeat;
      ConstraintLayout clRepeat = ViewBindings.findChildViewById(rootView, id);
      if (clRepeat == null) {
        break missingId;
      }

      id = R.id.etNew;
      EditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.etRepeat;
      EditText etRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etRepeat == null) {
        break missingId;
      }

      // The snake_case resource ID new_password_field maps to the camelCase field
      // newPasswordField; the same holds for repeat_password_field.
      id = R.id.new_password_field;
      ConstraintLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.repeat_password_field;
      ConstraintLayout repeatPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordField == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, and only once all
      // eight children are found.
      return new DialogPasswordBinding((NestedScrollView) rootView, btnSend, clNew, clRepeat, etNew,
          etRepeat, newPasswordField, repeatPasswordField, tvTitle);
    }
    // Example: if etNew is missing, id is R.id.etNew, the etRepeat and later lookups never run,
    // and the message names etNew's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
