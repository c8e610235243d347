/*
 * Binds the views of the list_item_sales_sum_of_sales layout to typed fields so callers reach each
 * child without repeated lookups. Callers either use inflate, which builds the layout and then
 * delegates to bind, or call bind directly on a view that already holds this layout. bind resolves
 * fourteen children in a fixed order and constructs the object only after every lookup succeeds,
 * so a returned instance never carries a null field. All fields are final and set once in the
 * private constructor, so the binding does not change after bind returns.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemSalesSumOfSalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Guideline is a ConstraintLayout helper, yet it is required like every other child, so removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView incomePercentage;

  @NonNull
  public final TextView incomeValue;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final View progressBlue;

  @NonNull
  public final View progressGreen;

  @NonNull
  public final View progressTotal;

  @NonNull
  public final View topSeparator;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ListItemSalesSumOfSalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Guideline guideline, @NonNull ImageView icon,
      @NonNull CardView imageCard, @NonNull TextView income, @NonNull TextView incomePercentage,
      @NonNull TextView incomeValue, @NonNull TextView itemName, @NonNull TextView itemValue,
      @NonNull TextView percentage, @NonNull View progressBlue, @NonNull View progressGreen,
      @NonNull View progressTotal, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.guideline = guideline;
    this.icon = icon;
    this.imageCard = imageCard;
    this.income = income;
    this.incomePercentage = incomePercentage;
    this.incomeValue = incomeValue;
    this.itemName = itemName;
    this.itemValue = itemValue;
    this.percentage = percentage;
    this.progressBlue = progressBlue;
    this.progressGreen = progressGreen;
    this.progressTotal = progressTotal;
    this.topSeparator = topSeparator;
  }

  /**
   * Returns the root typed as ConstraintLayout instead of the plain View the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSalesSumOfSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSalesSumOfSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false lets the inflater build layout params suited to
    // that parent while leaving the view detached; attaching is done separately below.
    View root = inflater.inflate(R.layout.list_item_sales_sum_of_sales, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSalesSumOfSalesBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in layout order and stop at the first failure, so if both icon and percentage
      // were absent the message would name icon only.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      id = R.id.income_percentage;
      TextView incomePercentage = ViewBindings.findChildViewById(rootView, id);
      if (incomePercentage == null) {
        break missingId;
      }

      id = R.id.income_value;
      TextView incomeValue = ViewBindings.findChildViewById(rootView, id);
      if (incomeValue == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.progress_blue;
      View progressBlue = ViewBindings.findChildViewById(rootView, id);
      if (progressBlue == null) {
        break missingId;
      }

      id = R.id.progress_green;
      View progressGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressGreen == null) {
        break missingId;
      }

      id = R.id.progress_total;
      View progressTotal = ViewBindings.findChildViewById(rootView, id);
      if (progressTotal == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; a root of another type fails
      // here with a ClassCastException even when all children were found.
      return new ListItemSalesSumOfSalesBinding((ConstraintLayout) rootView, arrow, guideline, icon,
          imageCard, income, incomePercentage, incomeValue, itemName, itemValue, percentage,
          progressBlue, progressGreen, progressTotal, topSeparator);
    }
    // Reached only through a break, so id holds the first child not found; getResourceName gives
    // it in package:type/entry form, for example ending in id/arrow, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
