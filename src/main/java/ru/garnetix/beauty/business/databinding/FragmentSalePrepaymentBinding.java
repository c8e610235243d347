/*
 * Binds the fragment_sale_prepayment layout, whose root is a NestedScrollView, to typed fields:
 * two spinners, an edit field, several relative layouts, labels, a card and two plain views.
 * inflate builds the tree and passes the root to bind. bind resolves fifteen IDs in order and
 * constructs the binding only if every one is present. Otherwise it throws with the first missing
 * ID. Unlike the sibling bindings, nothing is taken from the root itself except the root field.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentSalePrepaymentBinding implements ViewBinding {
  /**
   * The root type is NestedScrollView, so bind's final cast fails with ClassCastException if the
   * layout root is changed to another type.
   */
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
   * strut and viewMarked are typed only as View, so only View methods are available on them
   * without a cast.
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

  /**
   * The sixteen parameters must stay in the same order as bind's constructor call. Many share a
   * type, so a swap would compile but mis-bind views.
   */
  private FragmentSalePrepaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clBottom, @NonNull CardView cvSavePay,
      @NonNull EditText editSumm, @NonNull RelativeLayout rlMethodPay,
      @NonNull RelativeLayout rlPayments, @NonNull RelativeLayout rlSumm,
      @NonNull Spinner sCardBox, @NonNull Spinner sCashBox, @NonNull View strut,
      @NonNull TextView tvCard, @NonNull TextView tvCash, @NonNull TextView tvSumm,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleMethodPay, @NonNull View viewMarked) {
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

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, which leaves the inflated tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalePrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the NestedScrollView root, which bind needs
    // for its cast.
    View root = inflater.inflate(R.layout.fragment_sale_prepayment, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalePrepaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks to the shared error path after this block, with id still holding the
    // ID that failed.
    missingId: {
      // This is the only ID here written with underscores, cl_bottom. Its field is clBottom, while
      // the other IDs match their field names.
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

      // Lookups continue in this order, so with several views missing, the one reported is the
      // earliest in this sequence.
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

      // The root cast happens only after all fifteen lookups succeed, so a wrong root type shows
      // up as ClassCastException only when every child is present.
      return new FragmentSalePrepaymentBinding((NestedScrollView) rootView, clBottom, cvSavePay,
          editSumm, rlMethodPay, rlPayments, rlSumm, sCardBox, sCashBox, strut, tvCard, tvCash,
          tvSumm, tvTitle, tvTitleMethodPay, viewMarked);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message, for
    // example one ending in id/sCashBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
