/*
 * Binds fragment_login_registration, a LinearLayout root with name, email and password inputs,
 * their TextInputLayout wrappers, a CheckBox and a TextView, exposing each as a typed public
 * field. The inflate methods create the layout and pass its root to bind, which finds the eight
 * children by id in a fixed order. The first missing one ends the search with a
 * NullPointerException naming that id, and only a complete set reaches the constructor.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.R;

public final class FragmentLoginRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbChild;

  /**
   * Unlike etPassword and tvName, which are TextInputEditText, email is typed as
   * AppCompatEditText, so TextInputEditText-specific calls need a cast.
   */
  @NonNull
  public final AppCompatEditText email;

  /**
   * The wrapper layouts and their inputs are separate fields with separate ids, so both emailField
   * and email must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final TextInputLayout passwordField;

  @NonNull
  public final TextView registrationButton;

  @NonNull
  public final TextInputEditText tvName;

  private FragmentLoginRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbChild, @NonNull AppCompatEditText email,
      @NonNull TextInputLayout emailField, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout nameField, @NonNull TextInputLayout passwordField,
      @NonNull TextView registrationButton, @NonNull TextInputEditText tvName) {
    this.rootView = rootView;
    this.cbChild = cbChild;
    this.email = email;
    this.emailField = emailField;
    this.etPassword = etPassword;
    this.nameField = nameField;
    this.passwordField = passwordField;
    this.registrationButton = registrationButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout itself is returned; parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout lacks password_field, the five lookups before it succeed. The sixth
    // then breaks out with id equal to password_field, which the message names, and
    // registration_button and tvName are not searched.
    missingId: {
      id = R.id.cbChild;
      CheckBox cbChild = ViewBindings.findChildViewById(rootView, id);
      if (cbChild == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputLayout emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.name_field;
      TextInputLayout nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.password_field;
      TextInputLayout passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.registration_button;
      TextView registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a different root type shows up as ClassCastException
      // only after all eight lookups pass.
      return new FragmentLoginRegistrationBinding((LinearLayout) rootView, cbChild, email,
          emailField, etPassword, nameField, passwordField, registrationButton, tvName);
    }
    // Resolves the failing int id to its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
