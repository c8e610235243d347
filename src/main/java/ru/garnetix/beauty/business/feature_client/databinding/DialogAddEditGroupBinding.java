/*
 * Binds the add/edit group dialog: a CardView holding a text input for the name, a color spinner
 * with its caption, two separators, and OK and Cancel buttons inside a container. A binding comes
 * either from inflate, which creates the layout, or from bind on an existing root. bind resolves
 * nine required children one at a time. The first one that is absent stops the lookup and is
 * reported by its resource name, so a partly built binding is never returned.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_client.R;

public final class DialogAddEditGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  /**
   * The editable name field is the TextInputEditText inside textInputContainer; both are kept so
   * the text and its surrounding layout can be reached separately.
   */
  @NonNull
  public final TextInputEditText groupName;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View separator;

  @NonNull
  public final Spinner spinnerColor;

  @NonNull
  public final TextInputLayout textInputContainer;

  @NonNull
  public final TextView tvColor;

  private DialogAddEditGroupBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextInputEditText groupName,
      @NonNull TextView okButton, @NonNull View separator, @NonNull Spinner spinnerColor,
      @NonNull TextInputLayout textInputContainer, @NonNull TextView tvColor) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.groupName = groupName;
    this.okButton = okButton;
    this.separator = separator;
    this.spinnerColor = spinnerColor;
    this.textInputContainer = textInputContainer;
    this.tvColor = tvColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the dialog card itself; attachToParent adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the view that failed, and
    // the code after the block turns it into the exception message.
    missingId: {
      // The lookups run in this order, from buttons_container to tv_color; when several views are
      // missing, only the first in this order is named.
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextInputEditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner_color;
      Spinner spinnerColor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerColor == null) {
        break missingId;
      }

      id = R.id.text_input_container;
      TextInputLayout textInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (textInputContainer == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout root is some other
      // view type.
      return new DialogAddEditGroupBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, groupName, okButton, separator, spinnerColor, textInputContainer, tvColor);
    }
    // This is reached only through a break, so id always holds the id of a view that was searched
    // for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
