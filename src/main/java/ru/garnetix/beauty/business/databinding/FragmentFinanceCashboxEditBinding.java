/*
 * Binds the fragment_finance_cashbox_edit layout, holding typed references to its inputs, error
 * labels and containers. inflate builds the tree and calls bind, which finds each required child
 * by id in a fixed order and passes all of them to the private constructor, or throws naming the
 * first id it could not find. Compared with the bank card binding, it lacks etBank, etCardNumber,
 * rvCardTypes, tvErrBank and tvErrCard. Its swtCashboxActive is typed as SwitchCompat instead of
 * MaterialSwitch, so code shared between the two screens cannot treat those fields as the same
 * type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garnetix.beauty.business.R;

/**
 * Instances exist only through bind, because the constructor is private; every field is final and
 * fixed at construction.
 */
public final class FragmentFinanceCashboxEditBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to content, since bind passes the same root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout btnWarning;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextInputEditText etDescription;

  /**
   * A plain EditText, while etDescription and etSumValue are TextInputEditText; code that needs
   * TextInputEditText-specific behaviour cannot use this field without a cast.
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

  /**
   * SwitchCompat here, whereas the bank card binding uses MaterialSwitch for the same name.
   */
  @NonNull
  public final SwitchCompat swtCashboxActive;

  @NonNull
  public final TextView tvCashboxTypeValue;

  @NonNull
  public final TextView tvDateValue;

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
   * Assigns each argument as given, without null checks; bind guarantees every argument is
   * non-null before calling.
   */
  private FragmentFinanceCashboxEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDone, @NonNull RelativeLayout btnWarning,
      @NonNull RelativeLayout content, @NonNull TextInputEditText etDescription,
      @NonNull EditText etStartSumValue, @NonNull TextInputEditText etSumValue,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlIncome,
      @NonNull RelativeLayout rlResponsible, @NonNull SwitchCompat swtCashboxActive,
      @NonNull TextView tvCashboxTypeValue, @NonNull TextView tvDateValue,
      @NonNull TextView tvErrName, @NonNull TextView tvErrSum, @NonNull TextView tvLabelWarning,
      @NonNull TextView tvResponsible, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnWarning = btnWarning;
    this.content = content;
    this.etDescription = etDescription;
    this.etStartSumValue = etStartSumValue;
    this.etSumValue = etSumValue;
    this.rlDate = rlDate;
    this.rlIncome = rlIncome;
    this.rlResponsible = rlResponsible;
    this.swtCashboxActive = swtCashboxActive;
    this.tvCashboxTypeValue = tvCashboxTypeValue;
    this.tvDateValue = tvDateValue;
    this.tvErrName = tvErrName;
    this.tvErrSum = tvErrSum;
    this.tvLabelWarning = tvLabelWarning;
    this.tvResponsible = tvResponsible;
    this.tvSum = tvSum;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing ViewBinding's View return type so no cast is
   * needed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCashboxEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflater call, so parent only provides layout params and the
   * inflater returns the new root. When attachToParent is true the root is added afterwards by
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentFinanceCashboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_cashbox_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All listed children are required; the first null lookup ends the search, and a root that is
   * not a RelativeLayout throws ClassCastException at the cast for content.
   */
  @NonNull
  public static FragmentFinanceCashboxEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. For example,
    // if etSumValue and tvSum are both absent, id equals R.id.etSumValue, since it is checked
    // earlier.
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

      // The root doubles as content, so it is cast here instead of being searched for; this cast
      // runs only after btnDone and btnWarning were found.
      RelativeLayout content = (RelativeLayout) rootView;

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

      // Only reachable when every lookup returned non-null, so the binding is never partly filled.
      return new FragmentFinanceCashboxEditBinding((RelativeLayout) rootView, btnDone, btnWarning,
          content, etDescription, etStartSumValue, etSumValue, rlDate, rlIncome, rlResponsible,
          swtCashboxActive, tvCashboxTypeValue, tvDateValue, tvErrName, tvErrSum, tvLabelWarning,
          tvResponsible, tvSum);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message shows a
    // readable view name such as one ending in id/tvErrName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
