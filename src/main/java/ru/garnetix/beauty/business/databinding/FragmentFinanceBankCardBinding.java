/*
 * Holds typed references to the views of the fragment_finance_bank_card layout, so callers can
 * reach them without doing their own id lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required child by id in a fixed order and hands them
 * all to the private constructor. A binding is produced only when every listed view is found and
 * the root is a RelativeLayout; otherwise bind throws. All fields are final and set once, so a
 * binding stays tied to the one view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.R;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * getRoot be used wherever a generic binding is expected.
 */
public final class FragmentFinanceBankCardBinding implements ViewBinding {
  /**
   * Private top view, exposed through getRoot; content below refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView rather than as a button class, so only TextView methods are available
   * without a cast.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout btnWarning;

  /**
   * Filled from the root itself in bind rather than by an id lookup, so content and getRoot()
   * always return the same instance.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextInputEditText etBank;

  @NonNull
  public final TextInputEditText etCardNumber;

  @NonNull
  public final TextInputEditText etDescription;

  /**
   * Unlike the other text inputs here, this one is a plain EditText, not a TextInputEditText.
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
  public final RecyclerView rvCardTypes;

  /**
   * A MaterialSwitch, whereas the cashbox edit binding types its field of the same name as
   * SwitchCompat.
   */
  @NonNull
  public final MaterialSwitch swtCashboxActive;

  @NonNull
  public final TextView tvCashboxTypeValue;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvErrBank;

  @NonNull
  public final TextView tvErrCard;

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
   * Stores each reference unchanged and checks nothing itself; it relies on bind having already
   * rejected any null lookup.
   */
  private FragmentFinanceBankCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
      @NonNull RelativeLayout btnWarning, @NonNull RelativeLayout content,
      @NonNull TextInputEditText etBank, @NonNull TextInputEditText etCardNumber,
      @NonNull TextInputEditText etDescription, @NonNull EditText etStartSumValue,
      @NonNull TextInputEditText etSumValue, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlIncome, @NonNull RelativeLayout rlResponsible,
      @NonNull RecyclerView rvCardTypes, @NonNull MaterialSwitch swtCashboxActive,
      @NonNull TextView tvCashboxTypeValue, @NonNull TextView tvDateValue,
      @NonNull TextView tvErrBank, @NonNull TextView tvErrCard, @NonNull TextView tvErrName,
      @NonNull TextView tvErrSum, @NonNull TextView tvLabelWarning, @NonNull TextView tvResponsible,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnWarning = btnWarning;
    this.content = content;
    this.etBank = etBank;
    this.etCardNumber = etCardNumber;
    this.etDescription = etDescription;
    this.etStartSumValue = etStartSumValue;
    this.etSumValue = etSumValue;
    this.rlDate = rlDate;
    this.rlIncome = rlIncome;
    this.rlResponsible = rlResponsible;
    this.rvCardTypes = rvCardTypes;
    this.swtCashboxActive = swtCashboxActive;
    this.tvCashboxTypeValue = tvCashboxTypeValue;
    this.tvDateValue = tvDateValue;
    this.tvErrBank = tvErrBank;
    this.tvErrCard = tvErrCard;
    this.tvErrName = tvErrName;
    this.tvErrSum = tvErrSum;
    this.tvLabelWarning = tvLabelWarning;
    this.tvResponsible = tvResponsible;
    this.tvSum = tvSum;
  }

  /**
   * The covariant return type gives callers a RelativeLayout without a cast, narrowing the View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: with no parent, the inflated root gets no layout params from a
   * container and is attached nowhere.
   */
  @NonNull
  public static FragmentFinanceBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so parent only supplies layout params and the inflater
   * returns the inflated root rather than the parent. Attaching is then done here through addView,
   * which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentFinanceBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks children in declaration order and stops at the first null, so the order decides which
   * id is reported when several views are missing.
   */
  @NonNull
  public static FragmentFinanceBankCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup so that, on break, it names the view that was not
    // found. For example, if etCardNumber is absent, id equals R.id.etCardNumber when control
    // reaches the throw.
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

      // content is the root itself, so it is cast instead of being searched for among the
      // children. A root that is not a RelativeLayout fails here with ClassCastException, but only
      // after btnDone and btnWarning were found.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.etBank;
      TextInputEditText etBank = ViewBindings.findChildViewById(rootView, id);
      if (etBank == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      TextInputEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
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

      id = R.id.rvCardTypes;
      RecyclerView rvCardTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvCardTypes == null) {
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

      id = R.id.tvErrBank;
      TextView tvErrBank = ViewBindings.findChildViewById(rootView, id);
      if (tvErrBank == null) {
        break missingId;
      }

      id = R.id.tvErrCard;
      TextView tvErrCard = ViewBindings.findChildViewById(rootView, id);
      if (tvErrCard == null) {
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

      // Reached only when every lookup succeeded, so each argument meets the @NonNull contract of
      // the fields.
      return new FragmentFinanceBankCardBinding((RelativeLayout) rootView, btnDone, btnWarning,
          content, etBank, etCardNumber, etDescription, etStartSumValue, etSumValue, rlDate,
          rlIncome, rlResponsible, rvCardTypes, swtCashboxActive, tvCashboxTypeValue, tvDateValue,
          tvErrBank, tvErrCard, tvErrName, tvErrSum, tvLabelWarning, tvResponsible, tvSum);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. If etBank is
    // missing, for example, the message ends in id/etBank.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
