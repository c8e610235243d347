/*
 * Binds a sale payment row that shows a payment type, a sum, a date inside its own container, and
 * an arrow. The inflate overloads create the tree from list_item_sale_payment and pass its root to
 * bind. bind resolves all five children in a fixed order and builds the holder only when each one
 * is present; otherwise it throws, naming the first absent view. The fields are final, so each
 * instance stays tied to the one tree it was bound to.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemSalePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView date;

  /**
   * Found separately from date; the code does not check that date sits inside it.
   */
  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView sum;

  private ListItemSalePaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView date, @NonNull LinearLayout dateContainer, @NonNull TextView paymentType,
      @NonNull TextView sum) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.dateContainer = dateContainer;
    this.paymentType = paymentType;
    this.sum = sum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSalePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSalePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params so the row can be attached now or later. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_sale_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSalePaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      // The root is cast unchecked here, so a root that is not a ConstraintLayout fails only after
      // all five lookups succeed.
      return new ListItemSalePaymentBinding((ConstraintLayout) rootView, arrow, date, dateContainer,
          paymentType, sum);
    }
    // With date missing, for example, id still holds R.id.date, because id is set before each
    // lookup and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
