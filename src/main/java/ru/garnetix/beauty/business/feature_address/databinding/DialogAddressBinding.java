/*
 * Holds typed references to the views of the dialog_address layout, whose root is a CardView
 * containing three text inputs with labels, a button and guidelines. Callers get an instance
 * either from inflate, which inflates the layout and then delegates to bind, or from bind on an
 * already inflated view. bind looks up every required child in a fixed order. It either returns a
 * fully populated instance or throws on the first view it cannot find, so an instance never holds
 * a null field.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_address.R;

/**
 * Instances are immutable: every field is final and set once in the private constructor, so the
 * only way to obtain one is through bind.
 */
public final class DialogAddressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final Guideline guidelineHorizontalStart;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final TextView houseLabel;

  @NonNull
  public final TextInputEditText houseText;

  @NonNull
  public final TextView indexLabel;

  @NonNull
  public final TextInputEditText indexText;

  @NonNull
  public final TextView inputTextLabel;

  @NonNull
  public final TextView streetLabel;

  @NonNull
  public final TextInputEditText streetText;

  @NonNull
  public final TextInputLayout textInput;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; it stores
   * the arguments as given.
   */
  private DialogAddressBinding(@NonNull CardView rootView, @NonNull Button dialogButton,
      @NonNull Guideline guidelineHorizontalStart, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull TextView houseLabel,
      @NonNull TextInputEditText houseText, @NonNull TextView indexLabel,
      @NonNull TextInputEditText indexText, @NonNull TextView inputTextLabel,
      @NonNull TextView streetLabel, @NonNull TextInputEditText streetText,
      @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.guidelineHorizontalStart = guidelineHorizontalStart;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.houseLabel = houseLabel;
    this.houseText = houseText;
    this.indexLabel = indexLabel;
    this.indexText = indexText;
    this.inputTextLabel = inputTextLabel;
    this.streetLabel = streetLabel;
    this.streetText = streetText;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: no layout params are derived from a container and
   * nothing is attached.
   */
  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so layout params still come from parent when it is
    // non-null, while attaching is done separately below; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; reaching the
    // return inside means all twelve children were found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // the sequence is reported.
      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontalStart;
      Guideline guidelineHorizontalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalStart == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLeft;
      Guideline guidelineVerticalLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLeft == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalRight;
      Guideline guidelineVerticalRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalRight == null) {
        break missingId;
      }

      id = R.id.house_label;
      TextView houseLabel = ViewBindings.findChildViewById(rootView, id);
      if (houseLabel == null) {
        break missingId;
      }

      id = R.id.house_text;
      TextInputEditText houseText = ViewBindings.findChildViewById(rootView, id);
      if (houseText == null) {
        break missingId;
      }

      id = R.id.index_label;
      TextView indexLabel = ViewBindings.findChildViewById(rootView, id);
      if (indexLabel == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextInputEditText indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.inputTextLabel;
      TextView inputTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputTextLabel == null) {
        break missingId;
      }

      id = R.id.street_label;
      TextView streetLabel = ViewBindings.findChildViewById(rootView, id);
      if (streetLabel == null) {
        break missingId;
      }

      id = R.id.street_text;
      TextInputEditText streetText = ViewBindings.findChildViewById(rootView, id);
      if (streetText == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; a different root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new DialogAddressBinding((CardView) rootView, dialogButton, guidelineHorizontalStart,
          guidelineVerticalLeft, guidelineVerticalRight, houseLabel, houseText, indexLabel,
          indexText, inputTextLabel, streetLabel, streetText, textInput);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing house_text produces a message ending in id/house_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
