/*
 * Inflates or wraps the fragment_login_registration layout and exposes its eleven required views
 * as final fields. Among them are three TextInputLayout containers, two TextInputEditText inputs,
 * an AppCompatEditText, two CheckBoxes and the privacy_block row. Instances come only from bind,
 * reached directly or through either inflate overload, and bind checks every id before it builds
 * one. The first id that cannot be found stops binding with a NullPointerException carrying its
 * resource name. So a layout edit that drops or renames a view shows up as soon as the screen is
 * inflated.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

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

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentLoginRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbChild;

  /**
   * Declared as AppCompatEditText, unlike etPassword and tvName, so the view with id email must be
   * of that type or a subclass. The assignment in bind casts the view it finds to this type.
   */
  @NonNull
  public final AppCompatEditText email;

  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final TextInputLayout passwordField;

  @NonNull
  public final LinearLayout privacyBlock;

  @NonNull
  public final CheckBox privacyPolicyAgreementCheck;

  @NonNull
  public final TextView privacyPolicyTextLink;

  @NonNull
  public final TextView registrationButton;

  @NonNull
  public final TextInputEditText tvName;

  private FragmentLoginRegistrationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChild,
      @NonNull AppCompatEditText email, @NonNull TextInputLayout emailField,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout nameField,
      @NonNull TextInputLayout passwordField, @NonNull LinearLayout privacyBlock,
      @NonNull CheckBox privacyPolicyAgreementCheck, @NonNull TextView privacyPolicyTextLink,
      @NonNull TextView registrationButton, @NonNull TextInputEditText tvName) {
    this.rootView = rootView;
    this.cbChild = cbChild;
    this.email = email;
    this.emailField = emailField;
    this.etPassword = etPassword;
    this.nameField = nameField;
    this.passwordField = passwordField;
    this.privacyBlock = privacyBlock;
    this.privacyPolicyAgreementCheck = privacyPolicyAgreementCheck;
    this.privacyPolicyTextLink = privacyPolicyTextLink;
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

  /**
   * Passing attach false to the inflater makes it return the layout's own root, which bind needs.
   * The parent still supplies layout params. addView attaches the root afterwards when asked, and
   * that step needs a non-null parent.
   */
  @NonNull
  public static FragmentLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegistrationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so across the eleven checks the reported id is always
    // the earliest missing one in this order. For example, if both email_field and tvName were
    // absent, only email_field would be named.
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

      id = R.id.privacy_block;
      LinearLayout privacyBlock = ViewBindings.findChildViewById(rootView, id);
      if (privacyBlock == null) {
        break missingId;
      }

      id = R.id.privacy_policy_agreement_check;
      CheckBox privacyPolicyAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAgreementCheck == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text_link;
      TextView privacyPolicyTextLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextLink == null) {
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

      // Reached only when all eleven lookups returned views. The root cast then requires a
      // LinearLayout root; any other root type throws a ClassCastException instead of the
      // missing-view error.
      return new FragmentLoginRegistrationBinding((LinearLayout) rootView, cbChild, email,
          emailField, etPassword, nameField, passwordField, privacyBlock,
          privacyPolicyAgreementCheck, privacyPolicyTextLink, registrationButton, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message gives
    // a layout name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
