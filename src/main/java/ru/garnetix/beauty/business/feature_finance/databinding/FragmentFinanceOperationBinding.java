/*
 * Binds the fragment_finance_operation layout into an object with typed, final references to
 * twenty-two of its child views plus the root. inflate builds the view tree and hands it to bind,
 * while a caller that already has the tree calls bind directly. bind checks every ID in turn,
 * stops at the first one not found and throws with its name, so a holder exists only when all
 * views are present. Nothing here changes view state: it only locates views and keeps them.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

/**
 * Every instance comes from bind through the private constructor, so the fields never refer to
 * views from different trees.
 */
public final class FragmentFinanceOperationBinding implements ViewBinding {
  /**
   * This holds the same object that bind received, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView ivAccountArrow;

  @NonNull
  public final ImageView ivCashBoxArrow;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayoutCompat llCashbox;

  @NonNull
  public final LinearLayoutCompat llPayer;

  /**
   * The field name differs from its layout ID, residue_container, which is the name that appears
   * in the error message if the view is missing.
   */
  @NonNull
  public final RelativeLayout residueContainer;

  /**
   * bind only locates this list; it sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountValue;

  @NonNull
  public final TextView tvCashboxName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvErrArticles;

  @NonNull
  public final TextView tvErrCashbox;

  @NonNull
  public final TextView tvErrDate;

  @NonNull
  public final TextView tvErrPayer;

  @NonNull
  public final TextView tvPayer;

  @NonNull
  public final TextView tvPayerName;

  @NonNull
  public final TextView tvPayerType;

  /**
   * Parameter order must match the argument list in bind, since most parameters are TextView and a
   * mix-up would compile and silently swap views.
   */
  private FragmentFinanceOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAdd, @NonNull TextView btnDelete, @NonNull TextView btnDone,
      @NonNull ImageView ivAccountArrow, @NonNull ImageView ivCashBoxArrow,
      @NonNull LinearLayout llButton, @NonNull LinearLayoutCompat llCashbox,
      @NonNull LinearLayoutCompat llPayer, @NonNull RelativeLayout residueContainer,
      @NonNull RecyclerView rvArticles, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountValue, @NonNull TextView tvCashboxName, @NonNull TextView tvDate,
      @NonNull TextView tvDateValue, @NonNull TextView tvErrArticles, @NonNull TextView tvErrCashbox,
      @NonNull TextView tvErrDate, @NonNull TextView tvErrPayer, @NonNull TextView tvPayer,
      @NonNull TextView tvPayerName, @NonNull TextView tvPayerType) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.ivAccountArrow = ivAccountArrow;
    this.ivCashBoxArrow = ivCashBoxArrow;
    this.llButton = llButton;
    this.llCashbox = llCashbox;
    this.llPayer = llPayer;
    this.residueContainer = residueContainer;
    this.rvArticles = rvArticles;
    this.tvAccount = tvAccount;
    this.tvAccountValue = tvAccountValue;
    this.tvCashboxName = tvCashboxName;
    this.tvDate = tvDate;
    this.tvDateValue = tvDateValue;
    this.tvErrArticles = tvErrArticles;
    this.tvErrCashbox = tvErrCashbox;
    this.tvErrDate = tvErrDate;
    this.tvErrPayer = tvErrPayer;
    this.tvPayer = tvPayer;
    this.tvPayerName = tvPayerName;
    this.tvPayerType = tvPayerType;
  }

  /**
   * The covariant return type gives callers the root as a RelativeLayout directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentFinanceOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise addView is called on
   * null.
   */
  @NonNull
  public static FragmentFinanceOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout root itself, while parent, when given,
    // still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_finance_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failure here leaves an attached root in
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root from anywhere as long as it is a RelativeLayout and contains all twenty-two
   * IDs.
   */
  @NonNull
  public static FragmentFinanceOperationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // The order of the ID assignments decides which ID is reported when several views are
      // missing: here btnAdd is checked first.
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.ivAccountArrow;
      ImageView ivAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrow == null) {
        break missingId;
      }

      id = R.id.ivCashBoxArrow;
      ImageView ivCashBoxArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCashBoxArrow == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.llCashbox;
      LinearLayoutCompat llCashbox = ViewBindings.findChildViewById(rootView, id);
      if (llCashbox == null) {
        break missingId;
      }

      id = R.id.llPayer;
      LinearLayoutCompat llPayer = ViewBindings.findChildViewById(rootView, id);
      if (llPayer == null) {
        break missingId;
      }

      // Results are held in locals and not in fields, so nothing is stored until every lookup has
      // succeeded.
      id = R.id.residue_container;
      RelativeLayout residueContainer = ViewBindings.findChildViewById(rootView, id);
      if (residueContainer == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      // Assigning to a RecyclerView local casts the found view, so a different view class under
      // this ID throws ClassCastException and not the missing-ID error.
      RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountValue;
      TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountValue == null) {
        break missingId;
      }

      id = R.id.tvCashboxName;
      TextView tvCashboxName = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxName == null) {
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

      id = R.id.tvErrArticles;
      TextView tvErrArticles = ViewBindings.findChildViewById(rootView, id);
      if (tvErrArticles == null) {
        break missingId;
      }

      id = R.id.tvErrCashbox;
      TextView tvErrCashbox = ViewBindings.findChildViewById(rootView, id);
      if (tvErrCashbox == null) {
        break missingId;
      }

      id = R.id.tvErrDate;
      TextView tvErrDate = ViewBindings.findChildViewById(rootView, id);
      if (tvErrDate == null) {
        break missingId;
      }

      id = R.id.tvErrPayer;
      TextView tvErrPayer = ViewBindings.findChildViewById(rootView, id);
      if (tvErrPayer == null) {
        break missingId;
      }

      id = R.id.tvPayer;
      TextView tvPayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPayer == null) {
        break missingId;
      }

      id = R.id.tvPayerName;
      TextView tvPayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayerName == null) {
        break missingId;
      }

      // This is the final lookup; passing it means every required view is present.
      id = R.id.tvPayerType;
      TextView tvPayerType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayerType == null) {
        break missingId;
      }

      // The unchecked cast of rootView happens here, only after all children were found.
      return new FragmentFinanceOperationBinding((RelativeLayout) rootView, btnAdd, btnDelete,
          btnDone, ivAccountArrow, ivCashBoxArrow, llButton, llCashbox, llPayer, residueContainer,
          rvArticles, tvAccount, tvAccountValue, tvCashboxName, tvDate, tvDateValue, tvErrArticles,
          tvErrCashbox, tvErrDate, tvErrPayer, tvPayer, tvPayerName, tvPayerType);
    }
    // Only a break reaches this line. For example, if btnAdd through llCashbox are found but
    // llPayer is not, id holds the ID of llPayer and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, not the raw integer, so the message shows which
    // layout ID is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
