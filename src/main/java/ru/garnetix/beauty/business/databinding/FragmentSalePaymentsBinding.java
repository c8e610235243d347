/*
 * Wraps the fragment_sale_payments layout in a binding whose fields point at its header, list,
 * texts and add button. inflate creates the tree and hands the root to bind. bind treats the root
 * as the content container and finds seven descendants by ID. Any missing one stops construction
 * with a NullPointerException that names it, so an instance exists only with every field set.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentSalePaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is the root itself, the same object getRoot() returns, not a view found by ID.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Unlike content, this ConstraintLayout is a descendant found by ID, header_background.
   */
  @NonNull
  public final ConstraintLayout headerBackground;

  @NonNull
  public final CardView paymentAddButton;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final TextView paymentHeader;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final TextView paymentListTitle;

  @NonNull
  public final TextView paymentSum;

  private FragmentSalePaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout headerBackground,
      @NonNull CardView paymentAddButton, @NonNull TextView paymentDescription,
      @NonNull TextView paymentHeader, @NonNull RecyclerView paymentList,
      @NonNull TextView paymentListTitle, @NonNull TextView paymentSum) {
    this.rootView = rootView;
    this.content = content;
    this.headerBackground = headerBackground;
    this.paymentAddButton = paymentAddButton;
    this.paymentDescription = paymentDescription;
    this.paymentHeader = paymentHeader;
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
    // Delegates with a null parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalePaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the returned view is this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_sale_payments, parent, false);
    // attachToParent true with a null parent fails on this addView call, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalePaymentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that returns null jumps past this block to the error path. Only a complete set
    // of views reaches the return statement inside it.
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // IDs in this layout use underscores, such as header_background, and each one maps to a
      // camelCase field, here headerBackground.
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

      id = R.id.payment_header;
      TextView paymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeader == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_list_title;
      TextView paymentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentListTitle == null) {
        break missingId;
      }

      id = R.id.payment_sum;
      TextView paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so content and getRoot() are the same
      // instance.
      return new FragmentSalePaymentsBinding((ConstraintLayout) rootView, content,
          headerBackground, paymentAddButton, paymentDescription, paymentHeader, paymentList,
          paymentListTitle, paymentSum);
    }
    // id names the view whose lookup failed, and getResourceName turns that number into a readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
