/*
 * Binds the finance purse form layout to typed fields. The form holds several text inputs, a
 * RecyclerView, a SwitchCompat, many TextViews and a FinancePhoneView. inflate builds the tree
 * from R.layout.fragment_finance_purse and hands it to bind. bind checks twenty-three child views
 * in a fixed order and either returns the holder or throws, naming the first id it could not find.
 * All twenty-four public view fields are non-null on any returned instance, and content is the
 * root itself, not a separate child.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView;

public final class FragmentFinancePurseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout btnWarning;

  /**
   * Same object as rootView: bind assigns it by casting the root, so getRoot() and content refer
   * to one view.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEmailValue;

  @NonNull
  public final TextInputEditText etNumberValue;

  /**
   * Typed as a plain EditText, unlike the TextInputEditText inputs around it, so only EditText
   * methods are available through this field.
   */
  @NonNull
  public final EditText etStartSumValue;

  @NonNull
  public final TextInputEditText etSumValue;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final RelativeLayout rlResponsible;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final SwitchCompat swtCashboxActive;

  @NonNull
  public final TextView tvCashboxTypeValue;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvErrEmail;

  @NonNull
  public final TextView tvErrName;

  @NonNull
  public final TextView tvErrNumber;

  @NonNull
  public final TextView tvErrPhone;

  @NonNull
  public final TextView tvErrSum;

  @NonNull
  public final TextView tvLabelWarning;

  @NonNull
  public final TextView tvResponsible;

  @NonNull
  public final TextView tvSum;

  /**
   * A custom view type from the app's finance feature package; bind requires it like every other
   * child.
   */
  @NonNull
  public final FinancePhoneView vPhone;

  /**
   * Only bind calls this, after checking every argument. content and rootView arrive as the same
   * object.
   */
  private FragmentFinancePurseBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
      @NonNull RelativeLayout btnWarning, @NonNull RelativeLayout content,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etEmailValue,
      @NonNull TextInputEditText etNumberValue, @NonNull EditText etStartSumValue,
      @NonNull TextInputEditText etSumValue, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlIncome, @NonNull RelativeLayout rlResponsible,
      @NonNull RecyclerView rvPaymentMethods, @NonNull SwitchCompat swtCashboxActive,
      @NonNull TextView tvCashboxTypeValue, @NonNull TextView tvDateValue,
      @NonNull TextView tvErrEmail, @NonNull TextView tvErrName, @NonNull TextView tvErrNumber,
      @NonNull TextView tvErrPhone, @NonNull TextView tvErrSum, @NonNull TextView tvLabelWarning,
      @NonNull TextView tvResponsible, @NonNull TextView tvSum, @NonNull FinancePhoneView vPhone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnWarning = btnWarning;
    this.content = content;
    this.etDescription = etDescription;
    this.etEmailValue = etEmailValue;
    this.etNumberValue = etNumberValue;
    this.etStartSumValue = etStartSumValue;
    this.etSumValue = etSumValue;
    this.rlDate = rlDate;
    this.rlIncome = rlIncome;
    this.rlResponsible = rlResponsible;
    this.rvPaymentMethods = rvPaymentMethods;
    this.swtCashboxActive = swtCashboxActive;
    this.tvCashboxTypeValue = tvCashboxTypeValue;
    this.tvDateValue = tvDateValue;
    this.tvErrEmail = tvErrEmail;
    this.tvErrName = tvErrName;
    this.tvErrNumber = tvErrNumber;
    this.tvErrPhone = tvErrPhone;
    this.tvErrSum = tvErrSum;
    this.tvLabelWarning = tvLabelWarning;
    this.tvResponsible = tvResponsible;
    this.tvSum = tvSum;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancePurseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned as is. parent, if given, only shapes its layout
    // params, and addView attaches it when asked, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_finance_purse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePurseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each lookup sets id first, so a break reports the exact view that failed. For example, if
    // everything through tvErrName resolves but tvErrNumber is missing, id is R.id.tvErrNumber at
    // the break and the message names it.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnWarning;
      RelativeLayout btnWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnWarning == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of an id lookup. No id is set for it, so it can
      // never be the view reported as missing, but a non-RelativeLayout root throws
      // ClassCastException here, before the later lookups run.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etEmailValue;
      TextInputEditText etEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (etEmailValue == null) {
        break missingId;
      }

      id = R.id.etNumberValue;
      TextInputEditText etNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (etNumberValue == null) {
        break missingId;
      }

      id = R.id.etStartSumValue;
      // Assigned to EditText, so any EditText subclass under this id satisfies it.
      EditText etStartSumValue = ViewBindings.findChildViewById(rootView, id);
      if (etStartSumValue == null) {
        break missingId;
      }

      id = R.id.etSumValue;
      TextInputEditText etSumValue = ViewBindings.findChildViewById(rootView, id);
      if (etSumValue == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlIncome;
      RelativeLayout rlIncome = ViewBindings.findChildViewById(rootView, id);
      if (rlIncome == null) {
        break missingId;
      }

      id = R.id.rlResponsible;
      RelativeLayout rlResponsible = ViewBindings.findChildViewById(rootView, id);
      if (rlResponsible == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      // The list's adapter and layout manager are not set here; the binding only hands over the
      // view.
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.swtCashboxActive;
      SwitchCompat swtCashboxActive = ViewBindings.findChildViewById(rootView, id);
      if (swtCashboxActive == null) {
        break missingId;
      }

      id = R.id.tvCashboxTypeValue;
      TextView tvCashboxTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxTypeValue == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvErrEmail;
      TextView tvErrEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvErrEmail == null) {
        break missingId;
      }

      id = R.id.tvErrName;
      TextView tvErrName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrName == null) {
        break missingId;
      }

      id = R.id.tvErrNumber;
      TextView tvErrNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrNumber == null) {
        break missingId;
      }

      id = R.id.tvErrPhone;
      TextView tvErrPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvErrPhone == null) {
        break missingId;
      }

      id = R.id.tvErrSum;
      TextView tvErrSum = ViewBindings.findChildViewById(rootView, id);
      if (tvErrSum == null) {
        break missingId;
      }

      id = R.id.tvLabelWarning;
      TextView tvLabelWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWarning == null) {
        break missingId;
      }

      id = R.id.tvResponsible;
      TextView tvResponsible = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsible == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.vPhone;
      // findChildViewById returns its result through a generic type parameter. A view under this
      // id that is not a FinancePhoneView therefore fails with ClassCastException here, not with
      // the missing-view exception.
      FinancePhoneView vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already stored in
      // content.
      return new FragmentFinancePurseBinding((RelativeLayout) rootView, btnDone, btnWarning,
          content, etDescription, etEmailValue, etNumberValue, etStartSumValue, etSumValue, rlDate,
          rlIncome, rlResponsible, rvPaymentMethods, swtCashboxActive, tvCashboxTypeValue,
          tvDateValue, tvErrEmail, tvErrName, tvErrNumber, tvErrPhone, tvErrSum, tvLabelWarning,
          tvResponsible, tvSum, vPhone);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing id for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
