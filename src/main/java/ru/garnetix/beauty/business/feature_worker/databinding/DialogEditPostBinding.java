/*
 * Binds the dialog_edit_post layout: a CardView root holding a Spinner, a button, a text view, and
 * an edit text with an input layout. inflate builds the root without attaching, attaches it to
 * parent only on request, and hands it to bind. bind searches for the children one by one and
 * yields either a complete binding or an exception naming the first required child it failed to
 * find.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_worker.R;

public final class DialogEditPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Spinner categories;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final AppCompatTextView phoneLabel;

  @NonNull
  public final TextInputEditText post;

  @NonNull
  public final TextInputLayout postField;

  private DialogEditPostBinding(@NonNull CardView rootView, @NonNull Spinner categories,
      @NonNull Button dialogButton, @NonNull AppCompatTextView phoneLabel,
      @NonNull TextInputEditText post, @NonNull TextInputLayout postField) {
    this.rootView = rootView;
    this.categories = categories;
    this.dialogButton = dialogButton;
    this.phoneLabel = phoneLabel;
    this.post = post;
    this.postField = postField;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPostBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Lookups go categories, dialog_button, phone_label, post, post_field, and the first null
    // breaks out with id left on it. A layout missing only phone_label therefore fails after
    // categories and dialog_button were found.
    missingId: {
      id = R.id.categories;
      Spinner categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.phone_label;
      AppCompatTextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.post;
      TextInputEditText post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.post_field;
      TextInputLayout postField = ViewBindings.findChildViewById(rootView, id);
      if (postField == null) {
        break missingId;
      }

      // Reached only once every lookup returned non-null; the root is cast to CardView, which
      // throws ClassCastException for any other root type.
      return new DialogEditPostBinding((CardView) rootView, categories, dialogButton, phoneLabel,
          post, postField);
    }
    // Builds the message from the full resource name, so it ends in a package:id/post_field style
    // name when post_field is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
