/*
 * Binds the dialog_edit_contacts layout: a CardView root holding a button, an email edit text with
 * its input layout, and a PhoneField. inflate creates the root unattached, adds it to the parent
 * only on request, and passes it to bind. bind looks up each required child by id and either
 * returns a binding holding all of them or throws, naming the first one it could not find.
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

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.feature_worker.R;

public final class DialogEditContactsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final PhoneField phoneField;

  private DialogEditContactsBinding(@NonNull CardView rootView, @NonNull Button dialogButton,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailField,
      @NonNull PhoneField phoneField) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.email = email;
    this.emailField = emailField;
    this.phoneField = phoneField;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditContactsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Each break leaves the block at the first missing child, so the lookups run in this order and
    // later ones are skipped; if email is absent, the error names email and phone_field is never
    // searched.
    missingId: {
      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputLayout emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.phone_field;
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a CardView.
      return new DialogEditContactsBinding((CardView) rootView, dialogButton, email, emailField,
          phoneField);
    }
    // getResourceName returns the full package:id/entry form, which the message appends after its
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
