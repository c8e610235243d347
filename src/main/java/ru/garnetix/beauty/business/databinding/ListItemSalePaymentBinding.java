/*
 * Binds a small payment row with an arrow image and two text views. inflate creates the layout and
 * passes its root to bind, which looks up the three children in order and throws a
 * NullPointerException naming the first one missing, or else returns the filled binding.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemSalePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSum;

  private ListItemSalePaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView tvDate, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvDate = tvDate;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSalePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSalePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to create layout params and never attaches; addView
    // below attaches on request, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sale_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSalePaymentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; another root type throws ClassCastException after the three
      // lookups succeed.
      return new ListItemSalePaymentBinding((ConstraintLayout) rootView, arrow, tvDate, tvSum);
    }
    // Reached only through a break, with id holding the absent child's id, for example R.id.tvSum
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
