/*
 * Binds the description dialog layout to typed fields: a CardView root holding an editable text
 * field, a button and two text views. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up the four children by id and returns the binding, or throws an
 * exception naming the first missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogDescriptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText descriptionText;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private DialogDescriptionBinding(@NonNull CardView rootView, @NonNull EditText descriptionText,
      @NonNull Button dialogButton, @NonNull TextView message, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.dialogButton = dialogButton;
    this.message = message;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches only on request, so bind can still throw with the root already
   * added. parent must not be null when attachToParent is true.
   */
  @NonNull
  public static DialogDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order description_text, dialog_button, message, tvTitle and search only
   * beneath rootView. A root view that itself carries one of these ids is therefore not found.
   */
  @NonNull
  public static DialogDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    missingId: {
      id = R.id.description_text;
      EditText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to CardView throws ClassCastException when the inflated root is some
      // other view type.
      return new DialogDescriptionBinding((CardView) rootView, descriptionText, dialogButton,
          message, tvTitle);
    }
    // Converts the id of the failed lookup into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
