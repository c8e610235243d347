/*
 * Inflates or wraps the fragment_enter_password layout and keeps typed references to its four
 * views with ids login_button, password_text, phone_hint and remind_password. Both inflate
 * overloads end in bind. bind finds every id below the root before it calls the private
 * constructor, so every instance holds all four views. A layout that lacks one of them fails at
 * bind time with a NullPointerException naming that id, rather than later when a field is used.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TextView remindPassword;

  private FragmentEnterPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView loginButton,
      @NonNull EditText passwordText, @NonNull TextView phoneHint,
      @NonNull TextView remindPassword) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.phoneHint = phoneHint;
    this.remindPassword = remindPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params from it. With attach
   * false the inflater returns the layout's own root, which bind needs. Attaching is then done by
   * hand, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if login_button and password_text are found but phone_hint is not, id still holds
    // R.id.phone_hint when control leaves the block. The message then ends with that resource's
    // name, in the form package:id/phone_hint.
    missingId: {
      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_text;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.phone_hint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.remind_password;
      TextView remindPassword = ViewBindings.findChildViewById(rootView, id);
      if (remindPassword == null) {
        break missingId;
      }

      // This cast needs the layout's top view to be a LinearLayout. It runs only after all four
      // lookups have succeeded.
      return new FragmentEnterPasswordBinding((LinearLayout) rootView, loginButton, passwordText,
          phoneHint, remindPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
