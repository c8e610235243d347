/*
 * Binds the views of the dialog_user_info layout to typed final fields. Both inflate overloads
 * inflate that layout and hand its root to bind, which looks each required child up by id in a
 * fixed order and builds the binding only when all eight are found. The first id with no matching
 * view ends the lookup and becomes a NullPointerException naming that resource, so a layout edit
 * that drops or renames a view fails at bind time rather than later.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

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

import ru.garnetix.beauty.business.feature_drawer.R;

public final class DialogUserInfoBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to NestedScrollView; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout btnChangeProfile;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final ConstraintLayout emailField;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ConstraintLayout nameField;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way in; bind calls it only after every lookup succeeded,
   * which is what makes the NonNull fields hold.
   */
  private DialogUserInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnChangeProfile, @NonNull ConstraintLayout clEmail,
      @NonNull ConstraintLayout clNew, @NonNull ConstraintLayout emailField,
      @NonNull EditText etEmail, @NonNull EditText etUserName, @NonNull ConstraintLayout nameField,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeProfile = btnChangeProfile;
    this.clEmail = clEmail;
    this.clNew = clNew;
    this.emailField = emailField;
    this.etEmail = etEmail;
    this.etUserName = etUserName;
    this.nameField = nameField;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, so this call returns the layout
    // root itself, which bind needs, instead of the parent; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
    // Callers must pass a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the search, so after a break id holds exactly the view that
    // was missing.
    missingId: {
      id = R.id.btnChangeProfile;
      ConstraintLayout btnChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeProfile == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clNew;
      ConstraintLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      id = R.id.email_field;
      ConstraintLayout emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.name_field;
      ConstraintLayout nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new DialogUserInfoBinding((NestedScrollView) rootView, btnChangeProfile, clEmail,
          clNew, emailField, etEmail, etUserName, nameField, tvTitle);
    }
    // Turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
