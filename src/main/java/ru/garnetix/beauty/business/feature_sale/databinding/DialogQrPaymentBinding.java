/*
 * Binds the QR payment dialog layout, rooted in a NestedScrollView, to typed references. These
 * cover its sum input field and its layout, the open-QR button, a status card with a reload icon,
 * and several texts. inflate produces the view tree and hands the root to bind, which resolves
 * twelve child views in a fixed order and builds the instance only when all exist. A missing view
 * stops binding with a NullPointerException naming its id, so no field of a returned instance is
 * null.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_sale.R;

public final class DialogQrPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete NestedScrollView type.
   */
  private final NestedScrollView rootView;

  public final TextView change;

  public final TextView dialogTitle;

  public final LinearLayout inputContainer;

  public final MaterialButton openQrButton;

  public final TextView paymentHeader;

  public final TextInputEditText paymentSumInput;

  public final ImageView reloadStatus;

  public final CardView statusCard;

  public final TextView statusHeader;

  public final TextView statusText;

  public final CardView sumInputCard;

  public final TextInputLayout textField;

  /**
   * Private, so instances exist only through bind, after every view was found.
   */
  private DialogQrPaymentBinding(@NonNull NestedScrollView rootView, @NonNull TextView change,
      @NonNull TextView dialogTitle, @NonNull LinearLayout inputContainer,
      @NonNull MaterialButton openQrButton, @NonNull TextView paymentHeader,
      @NonNull TextInputEditText paymentSumInput, @NonNull ImageView reloadStatus,
      @NonNull CardView statusCard, @NonNull TextView statusHeader, @NonNull TextView statusText,
      @NonNull CardView sumInputCard, @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.change = change;
    this.dialogTitle = dialogTitle;
    this.inputContainer = inputContainer;
    this.openQrButton = openQrButton;
    this.paymentHeader = paymentHeader;
    this.paymentSumInput = paymentSumInput;
    this.reloadStatus = reloadStatus;
    this.statusCard = statusCard;
    this.statusHeader = statusHeader;
    this.statusText = statusText;
    this.sumInputCard = sumInputCard;
    this.textField = textField;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never asked to attach, so attaching happens only in the branch below. When a
    // parent is given, it is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.dialog_qr_payment, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrPaymentBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Because id is assigned before every lookup, a break leaves it equal to the absent view's id.
    // With change and text_field both missing, change is reported because it comes first.
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.open_qr_button;
      // The assignment casts the found view, so a view with this id that is not a MaterialButton
      // throws ClassCastException instead of breaking out.
      MaterialButton openQrButton = ViewBindings.findChildViewById(rootView, id);
      if (openQrButton == null) {
        break missingId;
      }

      id = R.id.payment_header;
      TextView paymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeader == null) {
        break missingId;
      }

      id = R.id.payment_sum_input;
      // The edit text is resolved by its own id, separately from the text_field layout looked up
      // last, and both must exist.
      TextInputEditText paymentSumInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentSumInput == null) {
        break missingId;
      }

      id = R.id.reload_status;
      ImageView reloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (reloadStatus == null) {
        break missingId;
      }

      id = R.id.status_card;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.status_header;
      TextView statusHeader = ViewBindings.findChildViewById(rootView, id);
      if (statusHeader == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sum_input_card;
      CardView sumInputCard = ViewBindings.findChildViewById(rootView, id);
      if (sumInputCard == null) {
        break missingId;
      }

      id = R.id.text_field;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; a root other than a NestedScrollView
      // fails the cast with ClassCastException.
      return new DialogQrPaymentBinding((NestedScrollView) rootView, change, dialogTitle,
          inputContainer, openQrButton, paymentHeader, paymentSumInput, reloadStatus, statusCard,
          statusHeader, statusText, sumInputCard, textField);
    }
    // Only reached by a break; the id becomes its resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
