/*
 * Gives typed access to the dialog_set_bonuses layout: a NestedScrollView root and, found below
 * it, a title, a description, an available-bonuses label, an EditText for the amount with its own
 * container, and an apply control. inflate produces the view tree and delegates to bind, which
 * resolves all six children in a fixed order and either returns a fully populated instance or
 * throws for the first id it cannot find. After that, callers read and write the views directly
 * through the public final fields.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class DialogSetBonusesBinding implements ViewBinding {
  /**
   * Private; reached through getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The apply control is typed as a ConstraintLayout rather than a button widget, so listeners and
   * enabled state go on this container view.
   */
  @NonNull
  public final ConstraintLayout applyButton;

  /**
   * Holds whatever the user typed as an Editable; this class does no parsing or range check on the
   * amount.
   */
  @NonNull
  public final EditText bonusesAmount;

  @NonNull
  public final ConstraintLayout bonusesAmountContainer;

  @NonNull
  public final TextView bonusesAvailable;

  @NonNull
  public final TextView bonusesDescription;

  @NonNull
  public final TextView bonusesDialogTitle;

  private DialogSetBonusesBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout applyButton, @NonNull EditText bonusesAmount,
      @NonNull ConstraintLayout bonusesAmountContainer, @NonNull TextView bonusesAvailable,
      @NonNull TextView bonusesDescription, @NonNull TextView bonusesDialogTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.bonusesAmount = bonusesAmount;
    this.bonusesAmountContainer = bonusesAmountContainer;
    this.bonusesAvailable = bonusesAvailable;
    this.bonusesDescription = bonusesDescription;
    this.bonusesDialogTitle = bonusesDialogTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment happens only through addView below; a true
    // attachToParent with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_set_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetBonusesBinding bind(@NonNull View rootView) {
    // Looks up every required child; on a miss, id holds the one that was not found.
    int id;
    missingId: {
      // The generic lookup result is cast on assignment, so an id that points at a view of another
      // type throws ClassCastException here instead of yielding null; apply_button and
      // bonuses_amount_container must both be ConstraintLayouts.
      id = R.id.apply_button;
      ConstraintLayout applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bonuses_amount;
      EditText bonusesAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAmount == null) {
        break missingId;
      }

      id = R.id.bonuses_amount_container;
      ConstraintLayout bonusesAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAmountContainer == null) {
        break missingId;
      }

      id = R.id.bonuses_available;
      TextView bonusesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAvailable == null) {
        break missingId;
      }

      id = R.id.bonuses_description;
      TextView bonusesDescription = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDescription == null) {
        break missingId;
      }

      id = R.id.bonuses_dialog_title;
      TextView bonusesDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a NestedScrollView.
      return new DialogSetBonusesBinding((NestedScrollView) rootView, applyButton, bonusesAmount,
          bonusesAmountContainer, bonusesAvailable, bonusesDescription, bonusesDialogTitle);
    }
    // With apply_button present but bonuses_amount missing, id holds R.id.bonuses_amount and the
    // message ends in its package:id/bonuses_amount name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
