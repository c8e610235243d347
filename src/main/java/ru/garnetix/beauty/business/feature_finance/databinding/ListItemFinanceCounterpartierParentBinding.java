/*
 * Binds a swipeable list row whose root is a SwipeRevealLayout. The row holds two RelativeLayout
 * buttons for delete and edit, their ImageViews, and an included cashbox row exposed as a nested
 * ListItemFinanceCashboxBinding. bind looks up the four button views by ID, then binds the
 * included view through ListItemFinanceCashboxBinding.bind. A missing view in either layout stops
 * construction with a NullPointerException.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceCounterpartierParentBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout btnEdit;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView editBtn;

  /**
   * Nested binding for the included row; its fields give access to the cashbox name and value
   * TextViews inside this row.
   */
  @NonNull
  public final ListItemFinanceCashboxBinding operationContent;

  /**
   * The same object as rootView, exposed under its own name; it is not looked up by ID.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemFinanceCounterpartierParentBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout btnEdit,
      @NonNull ImageView deleteBtn, @NonNull ImageView editBtn,
      @NonNull ListItemFinanceCashboxBinding operationContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.operationContent = operationContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceCounterpartierParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFinanceCounterpartierParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.list_item_finance_counterpartier_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceCounterpartierParentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      RelativeLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.operationContent;
      // Fetched as a plain View because its type comes from the included layout; the nested bind
      // casts it to RelativeLayout.
      View operationContent = ViewBindings.findChildViewById(rootView, id);
      if (operationContent == null) {
        break missingId;
      }
      // If tvCashboxName or tvCashboxValue is missing, the nested bind throws its own
      // NullPointerException naming that ID, and the outer missingId handler never runs. The
      // nested bind also requires operationContent to be a RelativeLayout.
      ListItemFinanceCashboxBinding binding_operationContent = ListItemFinanceCashboxBinding.bind(operationContent);

      // The root itself serves as swipeLayout, so rootView and swipeLayout hold the same
      // reference. A root of any other type fails here with ClassCastException.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ListItemFinanceCounterpartierParentBinding((SwipeRevealLayout) rootView, btnDelete,
          btnEdit, deleteBtn, editBtn, binding_operationContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
