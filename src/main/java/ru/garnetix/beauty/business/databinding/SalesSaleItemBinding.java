/*
 * Binds one sale card whose root is a CardView. bind resolves seventeen children: eleven text
 * views, two image views, a nested CardView, a guideline, a LinearLayout and a ConstraintLayout.
 * It hands them to the private constructor only after all are found, so every public field is
 * non-null once an instance exists. inflate builds R.layout.sales_sale_item and routes its root
 * through the same bind.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesSaleItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the CardView type rather than plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView cert;

  @NonNull
  public final LinearLayout clientContainer;

  @NonNull
  public final TextView debt;

  @NonNull
  public final TextView debtValue;

  /**
   * Bound like the visible views, so a layout without the guideline cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  /**
   * A second CardView found among the root's descendants; it is a different object from the root
   * returned by getRoot.
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView prod;

  @NonNull
  public final TextView profitValue;

  @NonNull
  public final TextView saleValue;

  @NonNull
  public final TextView serv;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout valuesContainer;

  private SalesSaleItemBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull TextView cert, @NonNull LinearLayout clientContainer, @NonNull TextView debt,
      @NonNull TextView debtValue, @NonNull Guideline guideline, @NonNull ImageView icon,
      @NonNull CardView imageCard, @NonNull TextView income, @NonNull TextView name,
      @NonNull TextView number, @NonNull TextView prod, @NonNull TextView profitValue,
      @NonNull TextView saleValue, @NonNull TextView serv, @NonNull TextView time,
      @NonNull ConstraintLayout valuesContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cert = cert;
    this.clientContainer = clientContainer;
    this.debt = debt;
    this.debtValue = debtValue;
    this.guideline = guideline;
    this.icon = icon;
    this.imageCard = imageCard;
    this.income = income;
    this.name = name;
    this.number = number;
    this.prod = prod;
    this.profitValue = profitValue;
    this.saleValue = saleValue;
    this.serv = serv;
    this.time = time;
    this.valuesContainer = valuesContainer;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the card is added by addView here,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.sales_sale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleItemBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried alphabetically from arrow to values_container, and id keeps the one that
    // failed. A layout missing both debt and time reports debt, since debt comes earlier.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cert;
      TextView cert = ViewBindings.findChildViewById(rootView, id);
      if (cert == null) {
        break missingId;
      }

      id = R.id.client_container;
      // The declared type must match the view in the layout; a different class under
      // client_container throws ClassCastException instead of breaking out.
      LinearLayout clientContainer = ViewBindings.findChildViewById(rootView, id);
      if (clientContainer == null) {
        break missingId;
      }

      id = R.id.debt;
      TextView debt = ViewBindings.findChildViewById(rootView, id);
      if (debt == null) {
        break missingId;
      }

      id = R.id.debt_value;
      TextView debtValue = ViewBindings.findChildViewById(rootView, id);
      if (debtValue == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.prod;
      TextView prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      id = R.id.profit_value;
      TextView profitValue = ViewBindings.findChildViewById(rootView, id);
      if (profitValue == null) {
        break missingId;
      }

      id = R.id.sale_value;
      TextView saleValue = ViewBindings.findChildViewById(rootView, id);
      if (saleValue == null) {
        break missingId;
      }

      id = R.id.serv;
      TextView serv = ViewBindings.findChildViewById(rootView, id);
      if (serv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.values_container;
      ConstraintLayout valuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (valuesContainer == null) {
        break missingId;
      }

      // rootView is cast to CardView only after every child was found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-ID error.
      return new SalesSaleItemBinding((CardView) rootView, arrow, cert, clientContainer, debt,
          debtValue, guideline, icon, imageCard, income, name, number, prod, profitValue, saleValue,
          serv, time, valuesContainer);
    }
    // The resource name, in package:type/name form, tells which of the seventeen IDs was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
