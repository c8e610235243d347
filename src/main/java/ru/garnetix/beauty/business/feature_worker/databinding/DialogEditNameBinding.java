/*
 * Binds the dialog_edit_name layout, a CardView root with two TextInputLayouts, two
 * TextInputEditTexts and a button, all required. Both inflate overloads inflate without attaching,
 * add the root to the parent only when attachToParent is true, and call bind, so every
 * construction path goes through the same lookups. bind either returns a binding holding every
 * child or throws; it never returns a partial binding.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_worker.R;

public final class DialogEditNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputLayout articleField;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout lastNameField;

  @NonNull
  public final TextInputEditText tvName;

  private DialogEditNameBinding(@NonNull CardView rootView,
      @NonNull TextInputLayout articleField, @NonNull Button dialogButton,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout lastNameField,
      @NonNull TextInputEditText tvName) {
    this.rootView = rootView;
    this.articleField = articleField;
    this.dialogButton = dialogButton;
    this.etPassword = etPassword;
    this.lastNameField = lastNameField;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // The five lookups run in this fixed order, and the first null breaks out and skips the rest;
    // id then still holds the failing id. If etPassword and tvName were both absent, only
    // etPassword would be reported.
    missingId: {
      id = R.id.article_field;
      TextInputLayout articleField = ViewBindings.findChildViewById(rootView, id);
      if (articleField == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.last_name_field;
      TextInputLayout lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached when all five children were found; casting the root throws ClassCastException
      // if it is not a CardView.
      return new DialogEditNameBinding((CardView) rootView, articleField, dialogButton, etPassword,
          lastNameField, tvName);
    }
    // Turns the numeric id into its package:id/entry name so the exception text is readable, for
    // example ending in id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
