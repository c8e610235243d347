/*
 * Binds the views of the list_item_denomination layout to typed fields, so callers reach its two
 * inputs, the retail price text, the remove area and icon, the segmented discount control, the
 * separators and the guidelines without repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each required child by ID and only then calls the private
 * constructor. A missing child ends bind with a NullPointerException naming that ID, so a returned
 * binding has every field non-null.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl;

/**
 * Instances come only from bind because the constructor is private, and all fields are final and
 * fixed at creation.
 */
public final class ListItemDenominationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRemove;

  @NonNull
  public final Guideline denominationEndLine;

  @NonNull
  public final Guideline discountEndLine;

  @NonNull
  public final EditText etDenomination;

  @NonNull
  public final EditText etDiscount;

  @NonNull
  public final TextView etRetailPrice;

  @NonNull
  public final ImageView icRemove;

  @NonNull
  public final View priceBottomSeparator;

  @NonNull
  public final View priceLeftSeparator;

  @NonNull
  public final View priceRightSeparator;

  @NonNull
  public final View priceUpperSeparator;

  @NonNull
  public final SegmentedControl scDiscount;

  @NonNull
  public final TextView tvAbbr;

  /**
   * Stores the views exactly as bind found them and does no checks of its own, so the non-null
   * guarantee rests on bind.
   */
  private ListItemDenominationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRemove, @NonNull Guideline denominationEndLine,
      @NonNull Guideline discountEndLine, @NonNull EditText etDenomination,
      @NonNull EditText etDiscount, @NonNull TextView etRetailPrice, @NonNull ImageView icRemove,
      @NonNull View priceBottomSeparator, @NonNull View priceLeftSeparator,
      @NonNull View priceRightSeparator, @NonNull View priceUpperSeparator,
      @NonNull SegmentedControl scDiscount, @NonNull TextView tvAbbr) {
    this.rootView = rootView;
    this.clRemove = clRemove;
    this.denominationEndLine = denominationEndLine;
    this.discountEndLine = discountEndLine;
    this.etDenomination = etDenomination;
    this.etDiscount = etDiscount;
    this.etRetailPrice = etRetailPrice;
    this.icRemove = icRemove;
    this.priceBottomSeparator = priceBottomSeparator;
    this.priceLeftSeparator = priceLeftSeparator;
    this.priceRightSeparator = priceRightSeparator;
    this.priceUpperSeparator = priceUpperSeparator;
    this.scDiscount = scDiscount;
    this.tvAbbr = tvAbbr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater creates no layout params for the root from a container,
   * and the view stays detached.
   */
  @NonNull
  public static ListItemDenominationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params, always with attach
   * set to false. Attaching is then done with addView, so the inflater returns the layout root
   * rather than the parent. When attachToParent is true, parent must not be null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ListItemDenominationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_denomination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a ConstraintLayout with all thirteen required
   * IDs below it.
   */
  @NonNull
  public static ListItemDenominationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed. If
    // etDiscount and tvAbbr were both absent, the block would stop at etDiscount, and only that ID
    // would be reported.
    missingId: {
      id = R.id.clRemove;
      ConstraintLayout clRemove = ViewBindings.findChildViewById(rootView, id);
      if (clRemove == null) {
        break missingId;
      }

      id = R.id.denominationEndLine;
      Guideline denominationEndLine = ViewBindings.findChildViewById(rootView, id);
      if (denominationEndLine == null) {
        break missingId;
      }

      id = R.id.discountEndLine;
      Guideline discountEndLine = ViewBindings.findChildViewById(rootView, id);
      if (discountEndLine == null) {
        break missingId;
      }

      id = R.id.etDenomination;
      EditText etDenomination = ViewBindings.findChildViewById(rootView, id);
      if (etDenomination == null) {
        break missingId;
      }

      id = R.id.etDiscount;
      EditText etDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etDiscount == null) {
        break missingId;
      }

      id = R.id.etRetailPrice;
      TextView etRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (etRetailPrice == null) {
        break missingId;
      }

      id = R.id.icRemove;
      ImageView icRemove = ViewBindings.findChildViewById(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.priceBottomSeparator;
      View priceBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (priceBottomSeparator == null) {
        break missingId;
      }

      id = R.id.priceLeftSeparator;
      View priceLeftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (priceLeftSeparator == null) {
        break missingId;
      }

      id = R.id.priceRightSeparator;
      View priceRightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (priceRightSeparator == null) {
        break missingId;
      }

      id = R.id.priceUpperSeparator;
      View priceUpperSeparator = ViewBindings.findChildViewById(rootView, id);
      if (priceUpperSeparator == null) {
        break missingId;
      }

      id = R.id.scDiscount;
      SegmentedControl scDiscount = ViewBindings.findChildViewById(rootView, id);
      if (scDiscount == null) {
        break missingId;
      }

      id = R.id.tvAbbr;
      TextView tvAbbr = ViewBindings.findChildViewById(rootView, id);
      if (tvAbbr == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ListItemDenominationBinding((ConstraintLayout) rootView, clRemove,
          denominationEndLine, discountEndLine, etDenomination, etDiscount, etRetailPrice, icRemove,
          priceBottomSeparator, priceLeftSeparator, priceRightSeparator, priceUpperSeparator,
          scDiscount, tvAbbr);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like id/etDiscount. The exception means the caller never receives a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
