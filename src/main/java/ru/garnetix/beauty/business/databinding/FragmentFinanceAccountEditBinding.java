/*
 * Holds typed references to the views of the fragment_finance_account_edit layout. The root is a
 * RelativeLayout holding text inputs, two plain EditTexts, three RelativeLayout rows, a
 * MaterialSwitch and several TextViews. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated view to bind. Both routes end in bind, which looks
 * up every required id under the root and passes the results to the private constructor. All
 * fields are final, so a binding stays tied to the one hierarchy it was built from, and a newly
 * inflated hierarchy needs a new binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.R;

/**
 * Fields never change after construction and each holds a non-null view, so an instance is only
 * ever obtained from bind or from an inflate overload that calls it.
 */
public final class FragmentFinanceAccountEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout btnWarning;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up an id, so
   * anything done through content acts on the root.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextInputEditText etAccount;

  @NonNull
  public final TextInputEditText etBic;

  @NonNull
  public final TextInputEditText etCity;

  /**
   * Typed as a plain EditText, unlike the TextInputEditText fields around it, so only EditText
   * members are reachable through this field without a cast.
   */
  @NonNull
  public final EditText etCorAccount;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etITN;

  @NonNull
  public final TextInputEditText etKPP;

  @NonNull
  public final TextInputEditText etName;

  /**
   * Also a plain EditText rather than a TextInputEditText, matching the type bind asks
   * findChildViewById for.
   */
  @NonNull
  public final EditText etStartSumValue;

  @NonNull
  public final TextInputEditText etSumValue;

  /**
   * Found by id under the root, unlike content, so it can be missing and is checked in bind like
   * the other rows.
   */
  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final RelativeLayout rlResponsible;

  @NonNull
  public final MaterialSwitch swtCashboxActive;

  @NonNull
  public final TextView tvCashboxTypeValue;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvErrAccount;

  @NonNull
  public final TextView tvErrName;

  @NonNull
  public final TextView tvErrSum;

  @NonNull
  public final TextView tvLabelWarning;

  @NonNull
  public final TextView tvResponsible;

  @NonNull
  public final TextView tvSum;

  /**
   * Private, so every instance comes from bind, which has already made sure each argument was
   * found; the constructor only stores the references.
   */
  private FragmentFinanceAccountEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDone, @NonNull RelativeLayout btnWarning, @NonNull RelativeLayout content,
      @NonNull TextInputEditText etAccount, @NonNull TextInputEditText etBic,
      @NonNull TextInputEditText etCity, @NonNull EditText etCorAccount,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etITN,
      @NonNull TextInputEditText etKPP, @NonNull TextInputEditText etName,
      @NonNull EditText etStartSumValue, @NonNull TextInputEditText etSumValue,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlIncome,
      @NonNull RelativeLayout rlResponsible, @NonNull MaterialSwitch swtCashboxActive,
      @NonNull TextView tvCashboxTypeValue, @NonNull TextView tvDateValue,
      @NonNull TextView tvErrAccount, @NonNull TextView tvErrName, @NonNull TextView tvErrSum,
      @NonNull TextView tvLabelWarning, @NonNull TextView tvResponsible, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnWarning = btnWarning;
    this.content = content;
    this.etAccount = etAccount;
    this.etBic = etBic;
    this.etCity = etCity;
    this.etCorAccount = etCorAccount;
    this.etDescription = etDescription;
    this.etITN = etITN;
    this.etKPP = etKPP;
    this.etName = etName;
    this.etStartSumValue = etStartSumValue;
    this.etSumValue = etSumValue;
    this.rlDate = rlDate;
    this.rlIncome = rlIncome;
    this.rlResponsible = rlResponsible;
    this.swtCashboxActive = swtCashboxActive;
    this.tvCashboxTypeValue = tvCashboxTypeValue;
    this.tvDateValue = tvDateValue;
    this.tvErrAccount = tvErrAccount;
    this.tvErrName = tvErrName;
    this.tvErrSum = tvErrSum;
    this.tvLabelWarning = tvLabelWarning;
    this.tvResponsible = tvResponsible;
    this.tvSum = tvSum;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static FragmentFinanceAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentFinanceAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_finance_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already attached
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id in field order and stops at the first one missing. For
   * example, if etBic is absent, id holds R.id.etBic when the block is left, and the exception
   * names that resource even if later views are also missing.
   */
  @NonNull
  public static FragmentFinanceAccountEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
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

      // No lookup here: content is the root itself, so it can never be missing, and id keeps the
      // previous value.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.etAccount;
      TextInputEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etBic;
      TextInputEditText etBic = ViewBindings.findChildViewById(rootView, id);
      if (etBic == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCorAccount;
      EditText etCorAccount = ViewBindings.findChildViewById(rootView, id);
      if (etCorAccount == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etITN;
      TextInputEditText etITN = ViewBindings.findChildViewById(rootView, id);
      if (etITN == null) {
        break missingId;
      }

      id = R.id.etKPP;
      TextInputEditText etKPP = ViewBindings.findChildViewById(rootView, id);
      if (etKPP == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etStartSumValue;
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

      id = R.id.swtCashboxActive;
      MaterialSwitch swtCashboxActive = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvErrAccount;
      TextView tvErrAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrAccount == null) {
        break missingId;
      }

      id = R.id.tvErrName;
      TextView tvErrName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrName == null) {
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

      // Reached only when every lookup succeeded, so no argument passed here is null.
      return new FragmentFinanceAccountEditBinding((RelativeLayout) rootView, btnDone, btnWarning,
          content, etAccount, etBic, etCity, etCorAccount, etDescription, etITN, etKPP, etName,
          etStartSumValue, etSumValue, rlDate, rlIncome, rlResponsible, swtCashboxActive,
          tvCashboxTypeValue, tvDateValue, tvErrAccount, tvErrName, tvErrSum, tvLabelWarning,
          tvResponsible, tvSum);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's result non-null for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
