/*
 * Holds typed references to the views of the fragment_payment_certificates layout so callers reach
 * them without repeated id lookups. Both inflate overloads inflate that layout and pass its root
 * to bind. bind looks up every required child by id in a fixed order, then either builds the
 * binding or throws an exception naming the first id it could not find. The constructor is
 * private, so bind is the only way an instance comes to exist, and each field is final and set
 * once there. The root must be a ConstraintLayout, and clMain refers to that same root object.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot, while the public
 * fields give direct handles to each child; none of them is null once bind has returned.
 */
public final class FragmentPaymentCertificatesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very same object as clMain, so
   * changing one changes the other.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final CardView cvCardPay;

  @NonNull
  public final CardView cvCashPay;

  @NonNull
  public final EditText etCardSum;

  @NonNull
  public final EditText etCashSum;

  @NonNull
  public final View headerBottom;

  @NonNull
  public final ImageView icAvatar;

  @NonNull
  public final ImageView ivRemoveCardPayment;

  @NonNull
  public final ImageView ivRemoveCashPayment;

  /**
   * Filled from the id rv_payments, written in snake_case unlike the other ids here, so renaming
   * the id in the layout means changing the R.id reference at its lookup in bind as well.
   */
  @NonNull
  public final RecyclerView rvPayments;

  /**
   * The view with id spinnerCardBox in the layout must really be a PowerSpinnerView, or the typed
   * lookup in bind fails with a cast error.
   */
  @NonNull
  public final PowerSpinnerView spinnerCardBox;

  @NonNull
  public final PowerSpinnerView spinnerCashBox;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final TextView tvAmountPay;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPaidPrice;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentDateTitle;

  @NonNull
  public final TextView tvPaymentWays;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitleCard;

  @NonNull
  public final TextView tvTitleCash;

  /**
   * Private so that only bind, after checking every view, can build an instance. Many parameters
   * share a type (eleven TextViews, three plain Views), so swapping two arguments in the call from
   * bind would still compile but would bind the wrong views.
   */
  private FragmentPaymentCertificatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull ConstraintLayout clMain,
      @NonNull NestedScrollView content, @NonNull CardView cvCardPay, @NonNull CardView cvCashPay,
      @NonNull EditText etCardSum, @NonNull EditText etCashSum, @NonNull View headerBottom,
      @NonNull ImageView icAvatar, @NonNull ImageView ivRemoveCardPayment,
      @NonNull ImageView ivRemoveCashPayment, @NonNull RecyclerView rvPayments,
      @NonNull PowerSpinnerView spinnerCardBox, @NonNull PowerSpinnerView spinnerCashBox,
      @NonNull View topSeparator, @NonNull TextView tvAmountPay, @NonNull TextView tvAvatar,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvPaidPrice,
      @NonNull TextView tvPaymentDate, @NonNull TextView tvPaymentDateTitle,
      @NonNull TextView tvPaymentWays, @NonNull TextView tvPrice, @NonNull TextView tvSave,
      @NonNull TextView tvTitleCard, @NonNull TextView tvTitleCash) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.clMain = clMain;
    this.content = content;
    this.cvCardPay = cvCardPay;
    this.cvCashPay = cvCashPay;
    this.etCardSum = etCardSum;
    this.etCashSum = etCashSum;
    this.headerBottom = headerBottom;
    this.icAvatar = icAvatar;
    this.ivRemoveCardPayment = ivRemoveCardPayment;
    this.ivRemoveCashPayment = ivRemoveCashPayment;
    this.rvPayments = rvPayments;
    this.spinnerCardBox = spinnerCardBox;
    this.spinnerCashBox = spinnerCashBox;
    this.topSeparator = topSeparator;
    this.tvAmountPay = tvAmountPay;
    this.tvAvatar = tvAvatar;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPaidPrice = tvPaidPrice;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentDateTitle = tvPaymentDateTitle;
    this.tvPaymentWays = tvPaymentWays;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
    this.tvTitleCard = tvTitleCard;
    this.tvTitleCash = tvTitleCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters declared on the layout's root element have nothing to
   * be resolved against, and the result is attached nowhere.
   */
  @NonNull
  public static FragmentPaymentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root afterwards, so a parent passed
   * here still supplies layout parameters for the root. When attachToParent is true the parent
   * must not be null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPaymentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout that lacks any required id fails at once
    // rather than later when a field is used.
    return bind(root);
  }

  /**
   * Example: if the layout has bottomSeparator but no view with id content, the block is left with
   * id equal to R.id.content, and the exception message carries that resource's name; later ids
   * such as cvCardPay are never checked.
   */
  @NonNull
  public static FragmentPaymentCertificatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets each null check jump straight to the error path while id still holds
    // the failing lookup; normal flow never reaches the end of the block because it ends in a
    // return.
    missingId: {
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // Not looked up by id: the root itself serves as clMain, so a root of another class throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.content;
      // findChildViewById is generic, so its result is cast to the type of the local; a view that
      // has this id but a different class throws ClassCastException instead of being reported as
      // missing.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cvCardPay;
      CardView cvCardPay = ViewBindings.findChildViewById(rootView, id);
      if (cvCardPay == null) {
        break missingId;
      }

      id = R.id.cvCashPay;
      CardView cvCashPay = ViewBindings.findChildViewById(rootView, id);
      if (cvCashPay == null) {
        break missingId;
      }

      id = R.id.etCardSum;
      EditText etCardSum = ViewBindings.findChildViewById(rootView, id);
      if (etCardSum == null) {
        break missingId;
      }

      id = R.id.etCashSum;
      EditText etCashSum = ViewBindings.findChildViewById(rootView, id);
      if (etCashSum == null) {
        break missingId;
      }

      id = R.id.headerBottom;
      View headerBottom = ViewBindings.findChildViewById(rootView, id);
      if (headerBottom == null) {
        break missingId;
      }

      id = R.id.icAvatar;
      ImageView icAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.ivRemoveCardPayment;
      ImageView ivRemoveCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveCardPayment == null) {
        break missingId;
      }

      id = R.id.ivRemoveCashPayment;
      ImageView ivRemoveCashPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveCashPayment == null) {
        break missingId;
      }

      // Uses the snake_case id rv_payments while the field is rvPayments; both names must stay in
      // step when the layout changes.
      id = R.id.rv_payments;
      RecyclerView rvPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.id.spinnerCardBox;
      PowerSpinnerView spinnerCardBox = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardBox == null) {
        break missingId;
      }

      id = R.id.spinnerCashBox;
      PowerSpinnerView spinnerCashBox = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCashBox == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tvAmountPay;
      TextView tvAmountPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPay == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPaidPrice;
      TextView tvPaidPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidPrice == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentDateTitle;
      TextView tvPaymentDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentWays;
      TextView tvPaymentWays = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentWays == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitleCard;
      TextView tvTitleCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCard == null) {
        break missingId;
      }

      id = R.id.tvTitleCash;
      TextView tvTitleCash = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCash == null) {
        break missingId;
      }

      // The root is cast again for the constructor, and it is the same reference already stored as
      // clMain.
      return new FragmentPaymentCertificatesBinding((ConstraintLayout) rootView, bottomSeparator,
          clMain, content, cvCardPay, cvCashPay, etCardSum, etCashSum, headerBottom, icAvatar,
          ivRemoveCardPayment, ivRemoveCashPayment, rvPayments, spinnerCardBox, spinnerCashBox,
          topSeparator, tvAmountPay, tvAvatar, tvName, tvNumber, tvPaidPrice, tvPaymentDate,
          tvPaymentDateTitle, tvPaymentWays, tvPrice, tvSave, tvTitleCard, tvTitleCash);
    }
    // Reached only through one of the breaks; getResourceName turns the numeric id into its full
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning null, so bind either
    // returns a complete binding or does not return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
