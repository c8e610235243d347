/*
 * Gives typed access to the counterparty edit layout: six TextViews, five TextInputEditText
 * fields, a RelativeLayout and a FinancePhoneView. Both inflate overloads build the layout without
 * attaching and pass its root to bind. bind resolves all thirteen views by id under the root in
 * field order. The first missing view ends the lookups and its resource name goes into a
 * NullPointerException, so a returned binding always has every field set. The root is cast to
 * RelativeLayout.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.feature_finance.R;
import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView;

public final class FragmentFinanceCounterpartiesEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final TextInputEditText etCompanyName;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etInn;

  @NonNull
  public final RelativeLayout rvTypeValue;

  @NonNull
  public final TextView tvErrEmail;

  @NonNull
  public final TextView tvErrPhone;

  @NonNull
  public final TextView tvErrTitle;

  @NonNull
  public final TextView tvErrType;

  @NonNull
  public final TextView tvTypeValue;

  /**
   * The phone view is bound as one view; its inner children are not exposed by this binding.
   */
  @NonNull
  public final FinancePhoneView vPhone;

  private FragmentFinanceCounterpartiesEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDone, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etComment, @NonNull TextInputEditText etCompanyName,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etInn,
      @NonNull RelativeLayout rvTypeValue, @NonNull TextView tvErrEmail,
      @NonNull TextView tvErrPhone, @NonNull TextView tvErrTitle, @NonNull TextView tvErrType,
      @NonNull TextView tvTypeValue, @NonNull FinancePhoneView vPhone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etAddress = etAddress;
    this.etComment = etComment;
    this.etCompanyName = etCompanyName;
    this.etEmail = etEmail;
    this.etInn = etInn;
    this.rvTypeValue = rvTypeValue;
    this.tvErrEmail = tvErrEmail;
    this.tvErrPhone = tvErrPhone;
    this.tvErrTitle = tvErrTitle;
    this.tvErrType = tvErrType;
    this.tvTypeValue = tvTypeValue;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCounterpartiesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceCounterpartiesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params to the root; attachToParent true then adds it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_counterparties_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCounterpartiesEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id on the view that was not found.
    // For example, a layout lacking etEmail passes btnDone through etCompanyName, reports etEmail
    // and leaves the later views unchecked.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      TextInputEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etInn;
      TextInputEditText etInn = ViewBindings.findChildViewById(rootView, id);
      if (etInn == null) {
        break missingId;
      }

      id = R.id.rvTypeValue;
      RelativeLayout rvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeValue == null) {
        break missingId;
      }

      id = R.id.tvErrEmail;
      TextView tvErrEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvErrEmail == null) {
        break missingId;
      }

      id = R.id.tvErrPhone;
      TextView tvErrPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvErrPhone == null) {
        break missingId;
      }

      id = R.id.tvErrTitle;
      TextView tvErrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrTitle == null) {
        break missingId;
      }

      id = R.id.tvErrType;
      TextView tvErrType = ViewBindings.findChildViewById(rootView, id);
      if (tvErrType == null) {
        break missingId;
      }

      id = R.id.tvTypeValue;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      id = R.id.vPhone;
      // A view of another class under this id would throw ClassCastException at this assignment
      // instead of taking the missing-id path.
      FinancePhoneView vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentFinanceCounterpartiesEditBinding((RelativeLayout) rootView, btnDone,
          etAddress, etComment, etCompanyName, etEmail, etInn, rvTypeValue, tvErrEmail, tvErrPhone,
          tvErrTitle, tvErrType, tvTypeValue, vPhone);
    }
    // getResourceName turns the id left by the failed step into its full name, such as
    // package:id/etEmail, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
