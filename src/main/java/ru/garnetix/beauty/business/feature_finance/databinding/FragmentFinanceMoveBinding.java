/*
 * Turns the fragment_finance_move layout into one object that holds typed references to its views.
 * Callers either use one of the two inflate overloads, both of which end in bind, or pass a root
 * they already inflated straight to bind. bind looks up twenty-two child views by ID in a fixed
 * order and builds the holder only when every one is present; otherwise it throws and names the
 * first ID that is missing. The holder keeps no other state: each field is final and set once by
 * the private constructor.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

/**
 * The constructor is private, so instances come only from bind, and every public field below
 * points at a view found under the same root.
 */
public final class FragmentFinanceMoveBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, and callers reach it only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public view field here, this is non-null and fixed after construction; the holder
   * does not follow views that are added or replaced later.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final EditText etSumValue;

  @NonNull
  public final ImageView ivAccountArrowWhere;

  @NonNull
  public final ImageView ivAccountArrowWhereFrom;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayoutCompat llCashboxWhere;

  @NonNull
  public final LinearLayoutCompat llCashboxWhereFrom;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final TextView tvAccountValueWhere;

  @NonNull
  public final TextView tvAccountValueWhereFrom;

  @NonNull
  public final TextView tvAccountWhere;

  @NonNull
  public final TextView tvAccountWhereFrom;

  @NonNull
  public final TextView tvCashboxNameWhere;

  @NonNull
  public final TextView tvCashboxNameWhereFrom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvErrDate;

  @NonNull
  public final TextView tvErrSum;

  @NonNull
  public final TextView tvErrWhere;

  @NonNull
  public final TextView tvErrWhereFrom;

  @NonNull
  public final TextView tvSum;

  /**
   * Takes the root and the children that bind has already checked for null, and stores them one to
   * one in parameter order. The argument list in bind must keep this order, because many
   * parameters share the TextView type and a swap would still compile.
   */
  private FragmentFinanceMoveBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnDone, @NonNull EditText etSumValue,
      @NonNull ImageView ivAccountArrowWhere, @NonNull ImageView ivAccountArrowWhereFrom,
      @NonNull LinearLayout llButtons, @NonNull LinearLayoutCompat llCashboxWhere,
      @NonNull LinearLayoutCompat llCashboxWhereFrom, @NonNull RelativeLayout rlIncome,
      @NonNull TextView tvAccountValueWhere, @NonNull TextView tvAccountValueWhereFrom,
      @NonNull TextView tvAccountWhere, @NonNull TextView tvAccountWhereFrom,
      @NonNull TextView tvCashboxNameWhere, @NonNull TextView tvCashboxNameWhereFrom,
      @NonNull TextView tvDate, @NonNull TextView tvDateValue, @NonNull TextView tvErrDate,
      @NonNull TextView tvErrSum, @NonNull TextView tvErrWhere, @NonNull TextView tvErrWhereFrom,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.etSumValue = etSumValue;
    this.ivAccountArrowWhere = ivAccountArrowWhere;
    this.ivAccountArrowWhereFrom = ivAccountArrowWhereFrom;
    this.llButtons = llButtons;
    this.llCashboxWhere = llCashboxWhere;
    this.llCashboxWhereFrom = llCashboxWhereFrom;
    this.rlIncome = rlIncome;
    this.tvAccountValueWhere = tvAccountValueWhere;
    this.tvAccountValueWhereFrom = tvAccountValueWhereFrom;
    this.tvAccountWhere = tvAccountWhere;
    this.tvAccountWhereFrom = tvAccountWhereFrom;
    this.tvCashboxNameWhere = tvCashboxNameWhere;
    this.tvCashboxNameWhereFrom = tvCashboxNameWhereFrom;
    this.tvDate = tvDate;
    this.tvDateValue = tvDateValue;
    this.tvErrDate = tvErrDate;
    this.tvErrSum = tvErrSum;
    this.tvErrWhere = tvErrWhere;
    this.tvErrWhereFrom = tvErrWhereFrom;
    this.tvSum = tvSum;
  }

  /**
   * Returns RelativeLayout rather than View, so callers can use layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_ attributes
   * against, so the caller sets layout parameters when it attaches the root.
   */
  @NonNull
  public static FragmentFinanceMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentFinanceMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the result is the layout's own root and not
    // parent. Passing parent still lets the inflater build layout parameters from the XML, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_finance_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child view is missing, the root may already sit in
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, including a root inflated somewhere else. The
   * root must itself be a RelativeLayout, or the cast before construction fails.
   */
  @NonNull
  public static FragmentFinanceMoveBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The ID is stored before each lookup, so that after a break, id still names the view that
      // was not found; assigning it after the lookup would report the wrong ID.
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etSumValue;
      // The generic result is cast to the local's type here, so a view of another class under this
      // ID throws ClassCastException instead of taking the missing-ID path.
      EditText etSumValue = ViewBindings.findChildViewById(rootView, id);
      if (etSumValue == null) {
        break missingId;
      }

      id = R.id.ivAccountArrowWhere;
      ImageView ivAccountArrowWhere = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrowWhere == null) {
        break missingId;
      }

      id = R.id.ivAccountArrowWhereFrom;
      ImageView ivAccountArrowWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrowWhereFrom == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llCashboxWhere;
      LinearLayoutCompat llCashboxWhere = ViewBindings.findChildViewById(rootView, id);
      if (llCashboxWhere == null) {
        break missingId;
      }

      id = R.id.llCashboxWhereFrom;
      LinearLayoutCompat llCashboxWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (llCashboxWhereFrom == null) {
        break missingId;
      }

      id = R.id.rlIncome;
      RelativeLayout rlIncome = ViewBindings.findChildViewById(rootView, id);
      if (rlIncome == null) {
        break missingId;
      }

      id = R.id.tvAccountValueWhere;
      TextView tvAccountValueWhere = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountValueWhere == null) {
        break missingId;
      }

      id = R.id.tvAccountValueWhereFrom;
      TextView tvAccountValueWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountValueWhereFrom == null) {
        break missingId;
      }

      id = R.id.tvAccountWhere;
      TextView tvAccountWhere = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWhere == null) {
        break missingId;
      }

      id = R.id.tvAccountWhereFrom;
      TextView tvAccountWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWhereFrom == null) {
        break missingId;
      }

      id = R.id.tvCashboxNameWhere;
      TextView tvCashboxNameWhere = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxNameWhere == null) {
        break missingId;
      }

      id = R.id.tvCashboxNameWhereFrom;
      TextView tvCashboxNameWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxNameWhereFrom == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvErrDate;
      TextView tvErrDate = ViewBindings.findChildViewById(rootView, id);
      if (tvErrDate == null) {
        break missingId;
      }

      id = R.id.tvErrSum;
      TextView tvErrSum = ViewBindings.findChildViewById(rootView, id);
      if (tvErrSum == null) {
        break missingId;
      }

      id = R.id.tvErrWhere;
      TextView tvErrWhere = ViewBindings.findChildViewById(rootView, id);
      if (tvErrWhere == null) {
        break missingId;
      }

      id = R.id.tvErrWhereFrom;
      TextView tvErrWhereFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvErrWhereFrom == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-two views were found.
      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // The cast of rootView is the only step after the lookups that can still fail.
      return new FragmentFinanceMoveBinding((RelativeLayout) rootView, btnDelete, btnDone,
          etSumValue, ivAccountArrowWhere, ivAccountArrowWhereFrom, llButtons, llCashboxWhere,
          llCashboxWhereFrom, rlIncome, tvAccountValueWhere, tvAccountValueWhereFrom, tvAccountWhere,
          tvAccountWhereFrom, tvCashboxNameWhere, tvCashboxNameWhereFrom, tvDate, tvDateValue,
          tvErrDate, tvErrSum, tvErrWhere, tvErrWhereFrom, tvSum);
    }
    // Reached only through a break, since the block ends in a return. getResourceName turns the
    // numeric ID into its full package:type/entry name. For example, if the first seven views
    // exist but llCashboxWhereFrom does not, id holds that ID here and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, and any others that are also absent
    // go unmentioned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
