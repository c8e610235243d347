/*
 * Binds the discount-sum editing dialog layout to typed fields: a CardView root, two buttons,
 * title and description text, an EditText for the value, a LinearLayout and a separator view.
 * inflate passes the inflated root to bind, which finds each child by id in order and returns the
 * binding or throws an exception naming the first missing id. The cardView field is not looked up:
 * bind takes it from the root itself, so cardView and getRoot refer to one object.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogEditDiscountSumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Always the same object as rootView, because bind fills both from casts of the same root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText value;

  @NonNull
  public final View verticalSeparator;

  /**
   * Private, and bind is its only caller, so each argument has already passed its null check.
   */
  private DialogEditDiscountSumBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull CardView cardView, @NonNull TextView dialogDescription,
      @NonNull TextView dialogTitle, @NonNull LinearLayout dialogView, @NonNull Button okButton,
      @NonNull EditText value, @NonNull View verticalSeparator) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.dialogView = dialogView;
    this.okButton = okButton;
    this.value = value;
    this.verticalSeparator = verticalSeparator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDiscountSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, adds the root to parent only when attachToParent is true, then binds.
   * attachToParent with a null parent throws NullPointerException, and a failure in bind leaves an
   * added root in place.
   */
  @NonNull
  public static DialogEditDiscountSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_discount_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDiscountSumBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because the child lookups only search
      // beneath rootView and would never match the root's own id. No id is set for this step. A
      // root that is not a CardView throws ClassCastException here, after cancel_button was
      // already found.
      CardView cardView = (CardView) rootView;
      id = R.id.dialog_description;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.verticalSeparator;
      View verticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts give the same object, which is passed as
      // both root and cardView.
      return new DialogEditDiscountSumBinding((CardView) rootView, cancelButton, cardView,
          dialogDescription, dialogTitle, dialogView, okButton, value, verticalSeparator);
    }
    // Builds the message from the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
