/*
 * Binds the sales_report_item layout: a CardView root with fourteen named descendants. These
 * include a second CardView, a Guideline, a nested RecyclerView, three plain Views under the
 * progress ids, six text views and two image views. Callers inflate it here or hand an existing
 * tree to bind. bind looks each child up in a fixed order and builds the binding only when all
 * fourteen are present; the first miss ends the lookups and throws a NullPointerException carrying
 * that id's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesReportItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  /**
   * A separate CardView below the root; getRoot returns the outer card, not this one.
   */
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

  /**
   * Only located here. This class sets no adapter or layout manager on it, so whoever uses the
   * binding must supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView percentage;

  /**
   * progressBlue, progressGreen and progressTotal are typed plain View, so any view class under
   * those ids passes the lookup.
   */
  @NonNull
  public final View progressBlue;

  @NonNull
  public final View progressGreen;

  @NonNull
  public final View progressTotal;

  /**
   * Stores fourteen children plus the root exactly as bind passes them, with no checks of its own.
   */
  private SalesReportItemBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull CardView imageCard,
      @NonNull TextView income, @NonNull TextView incomePercentage, @NonNull TextView incomeValue,
      @NonNull TextView itemName, @NonNull TextView itemValue, @NonNull RecyclerView list,
      @NonNull TextView percentage, @NonNull View progressBlue, @NonNull View progressGreen,
      @NonNull View progressTotal) {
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
    this.list = list;
    this.percentage = percentage;
    this.progressBlue = progressBlue;
    this.progressGreen = progressGreen;
    this.progressTotal = progressTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the real attach happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sales_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if list is missing, the nine lookups before it succeed, the block breaks with id
    // equal to R.id.list, and the four lookups after it never run.
    missingId: {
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

      id = R.id.list;
      // The assignment relies on the declared type, so a view under list that is not a
      // RecyclerView throws ClassCastException here rather than failing the null check.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // Reached only when all fourteen lookups succeed; the root passed to bind must be a
      // CardView, or the cast throws ClassCastException.
      return new SalesReportItemBinding((CardView) rootView, arrow, guideline, icon, imageCard,
          income, incomePercentage, incomeValue, itemName, itemValue, list, percentage,
          progressBlue, progressGreen, progressTotal);
    }
    // id still holds the lookup that broke out, so getResourceName names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
