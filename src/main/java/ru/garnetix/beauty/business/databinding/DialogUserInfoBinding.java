/*
 * Gives typed access to the eight required views of the dialog_user_info layout, which is rooted
 * at a NestedScrollView. Both inflate overloads inflate that layout and delegate to bind. bind
 * resolves each id in order and either builds the binding or throws with the name of the first
 * missing id, so a returned instance never holds a null view.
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

public final class DialogUserInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is typed as a ConstraintLayout, so any click listener for it goes on a container view
   * rather than on a Button widget.
   */
  @NonNull
  public final ConstraintLayout btnChangeProfile;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clNew;

  /**
   * This view is looked up under R.id.email_field; nameField likewise uses R.id.name_field.
   */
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
    // Same as the three-argument overload with a null parent and no attachment, so the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout and not the parent. A true
    // attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order. If both etEmail and tvTitle are missing, the message names
    // etEmail, the earlier of the two.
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

      // Casting rootView assumes the layout root is a NestedScrollView; another root type throws
      // ClassCastException.
      return new DialogUserInfoBinding((NestedScrollView) rootView, btnChangeProfile, clEmail,
          clNew, emailField, etEmail, etUserName, nameField, tvTitle);
    }
    // The message carries the failed id's resource name, for example one ending in id/email_field
    // when the emailField lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
