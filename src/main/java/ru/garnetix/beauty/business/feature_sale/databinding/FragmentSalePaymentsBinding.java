/*
 * Holds typed references to the views of the fragment_sale_payments layout, resolved once by bind.
 * The inflate overloads inflate the layout, optionally attach it to a parent and pass the root to
 * bind. bind looks up each required child in order and throws a NullPointerException naming the
 * first id it cannot find. The root must be a ConstraintLayout and is exposed both through getRoot
 * and through the content field.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class FragmentSalePaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child of the layout: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout headerBackground;

  @NonNull
  public final CardView paymentAddButton;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final TextView paymentListTitle;

  @NonNull
  public final TextView paymentSum;

  private FragmentSalePaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout headerBackground,
      @NonNull CardView paymentAddButton, @NonNull TextView paymentDescription,
      @NonNull RecyclerView paymentList, @NonNull TextView paymentListTitle,
      @NonNull TextView paymentSum) {
    this.rootView = rootView;
    this.content = content;
    this.headerBackground = headerBackground;
    this.paymentAddButton = paymentAddButton;
    this.paymentDescription = paymentDescription;
    this.paymentList = paymentList;
    this.paymentListTitle = paymentListTitle;
    this.paymentSum = paymentSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalePaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalePaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated with attachToRoot false so the layout root, not the parent, is returned. The manual
    // attach below therefore needs a non-null parent whenever attachToRoot is true.
    View root = inflater.inflate(R.layout.fragment_sale_payments, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalePaymentsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The root is cast before any id is checked, so a root of another type fails with
      // ClassCastException before any missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.header_background;
      ConstraintLayout headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.payment_add_button;
      CardView paymentAddButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentAddButton == null) {
        break missingId;
      }

      id = R.id.payment_description;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.payment_list;
      // Only the list view is located here. Its adapter is set elsewhere.
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_list_title;
      TextView paymentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentListTitle == null) {
        break missingId;
      }

      // The sale layout's binding also has a payment_sum view. Each binding searches only under
      // its own root, so the two fields hold separate views.
      id = R.id.payment_sum;
      TextView paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded. rootView and content receive the same
      // object.
      return new FragmentSalePaymentsBinding((ConstraintLayout) rootView, content,
          headerBackground, paymentAddButton, paymentDescription, paymentList, paymentListTitle,
          paymentSum);
    }
    // Only the first missing id, in lookup order, reaches this message as a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
