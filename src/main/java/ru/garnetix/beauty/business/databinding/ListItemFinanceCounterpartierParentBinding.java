/*
 * Binds a swipeable list row whose root is a SwipeRevealLayout holding edit and delete buttons
 * plus an embedded cashbox row. Both inflate overloads end in bind. bind looks up each child in a
 * fixed order, passes the embedded row to ListItemFinanceCashboxBinding.bind, and only then builds
 * the instance. The first child not found stops the lookup, and its resource name goes into a
 * NullPointerException.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemFinanceCounterpartierParentBinding implements ViewBinding {
  private final SwipeRevealLayout rootView;

  public final RelativeLayout btnDelete;

  public final RelativeLayout btnEdit;

  public final ImageView deleteBtn;

  public final ImageView editBtn;

  /**
   * Nested binding for the included cashbox row, so its name and value text views are reached
   * through this field.
   */
  public final ListItemFinanceCashboxBinding operationContent;

  /**
   * Same object as the root; bind takes it from the root view itself rather than looking it up by
   * ID.
   */
  public final SwipeRevealLayout swipeLayout;

  private ListItemFinanceCounterpartierParentBinding(SwipeRevealLayout rootView,
      RelativeLayout btnDelete, RelativeLayout btnEdit, ImageView deleteBtn, ImageView editBtn,
      ListItemFinanceCashboxBinding operationContent, SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.operationContent = operationContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  public static ListItemFinanceCounterpartierParentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemFinanceCounterpartierParentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row itself. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.list_item_finance_counterpartier_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFinanceCounterpartierParentBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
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
      View operationContent = ViewBindings.findChildViewById(rootView, id);
      if (operationContent == null) {
        break missingId;
      }
      // A missing name or value view inside the included row throws from
      // ListItemFinanceCashboxBinding.bind, naming that inner ID, before this row is built.
      ListItemFinanceCashboxBinding binding_operationContent = ListItemFinanceCashboxBinding.bind(operationContent);

      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ListItemFinanceCounterpartierParentBinding((SwipeRevealLayout) rootView, btnDelete,
          btnEdit, deleteBtn, editBtn, binding_operationContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
