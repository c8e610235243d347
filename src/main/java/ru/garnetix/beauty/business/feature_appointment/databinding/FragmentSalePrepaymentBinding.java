/*
 * Wraps the inflated fragment_sale_prepayment layout so callers reach its root and fifteen child
 * views through typed fields instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which then delegate to bind, or pass an existing view tree
 * to bind directly. bind resolves every required ID once, in a fixed order, and only then calls
 * the private constructor. Because that constructor is reached only from bind, no view field of an
 * instance is ever null, and the root stays private behind getRoot.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentSalePrepaymentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CardView cvSavePay;

  @NonNull
  public final EditText editSumm;

  @NonNull
  public final RelativeLayout rlMethodPay;

  @NonNull
  public final RelativeLayout rlPayments;

  @NonNull
  public final RelativeLayout rlSumm;

  @NonNull
  public final Spinner sCardBox;

  @NonNull
  public final Spinner sCashBox;

  /**
   * strut and viewMarked are declared as plain View, so bind accepts any view class under those
   * IDs and checks only that they exist.
   */
  @NonNull
  public final View strut;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvSumm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMethodPay;

  @NonNull
  public final View viewMarked;

  private FragmentSalePrepaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clBottom, @NonNull CardView cvSavePay, @NonNull EditText editSumm,
      @NonNull RelativeLayout rlMethodPay, @NonNull RelativeLayout rlPayments,
      @NonNull RelativeLayout rlSumm, @NonNull Spinner sCardBox, @NonNull Spinner sCashBox,
      @NonNull View strut, @NonNull TextView tvCard, @NonNull TextView tvCash,
      @NonNull TextView tvSumm, @NonNull TextView tvTitle, @NonNull TextView tvTitleMethodPay,
      @NonNull View viewMarked) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.cvSavePay = cvSavePay;
    this.editSumm = editSumm;
    this.rlMethodPay = rlMethodPay;
    this.rlPayments = rlPayments;
    this.rlSumm = rlSumm;
    this.sCardBox = sCardBox;
    this.sCashBox = sCashBox;
    this.strut = strut;
    this.tvCard = tvCard;
    this.tvCash = tvCash;
    this.tvSumm = tvSumm;
    this.tvTitle = tvTitle;
    this.tvTitleMethodPay = tvTitleMethodPay;
    this.viewMarked = viewMarked;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no LayoutParams from the root element's layout_*
    // attributes until the root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false because LayoutInflater would otherwise return parent
    // rather than the layout root, and bind needs the root; parent is still passed so the root's
    // LayoutParams are built for that container type.
    View root = inflater.inflate(R.layout.fragment_sale_prepayment, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing-view exception leaves the root already
    // inside parent.
    return bind(root);
  }

  /**
   * Needs a tree whose root is a NestedScrollView holding all fifteen IDs below it, because
   * ViewBindings.findChildViewById searches rootView's descendants, not rootView itself. Each
   * result is assigned to a typed local, so a view with the right ID but an incompatible class
   * fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static FragmentSalePrepaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The labeled block sends every failed null check to the shared error code after it, so the
    // fifteen lookups need no nesting.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cvSavePay;
      CardView cvSavePay = ViewBindings.findChildViewById(rootView, id);
      if (cvSavePay == null) {
        break missingId;
      }

      id = R.id.editSumm;
      EditText editSumm = ViewBindings.findChildViewById(rootView, id);
      if (editSumm == null) {
        break missingId;
      }

      id = R.id.rlMethodPay;
      RelativeLayout rlMethodPay = ViewBindings.findChildViewById(rootView, id);
      if (rlMethodPay == null) {
        break missingId;
      }

      id = R.id.rlPayments;
      RelativeLayout rlPayments = ViewBindings.findChildViewById(rootView, id);
      if (rlPayments == null) {
        break missingId;
      }

      id = R.id.rlSumm;
      RelativeLayout rlSumm = ViewBindings.findChildViewById(rootView, id);
      if (rlSumm == null) {
        break missingId;
      }

      id = R.id.sCardBox;
      Spinner sCardBox = ViewBindings.findChildViewById(rootView, id);
      if (sCardBox == null) {
        break missingId;
      }

      id = R.id.sCashBox;
      Spinner sCashBox = ViewBindings.findChildViewById(rootView, id);
      if (sCashBox == null) {
        break missingId;
      }

      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvSumm;
      TextView tvSumm = ViewBindings.findChildViewById(rootView, id);
      if (tvSumm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMethodPay;
      TextView tvTitleMethodPay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMethodPay == null) {
        break missingId;
      }

      id = R.id.viewMarked;
      View viewMarked = ViewBindings.findChildViewById(rootView, id);
      if (viewMarked == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of another class passes
      // all lookups and then throws ClassCastException here.
      return new FragmentSalePrepaymentBinding((NestedScrollView) rootView, clBottom, cvSavePay,
          editSumm, rlMethodPay, rlPayments, rlSumm, sCardBox, sCashBox, strut, tvCard, tvCash,
          tvSumm, tvTitle, tvTitleMethodPay, viewMarked);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. For example, if both
    // tvCard and viewMarked are absent, id still holds R.id.tvCard because tvCard is checked
    // first, so the message ends in ":id/tvCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
