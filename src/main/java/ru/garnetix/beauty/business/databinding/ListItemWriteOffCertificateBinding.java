/*
 * Binds the list_item_write_off_certificate layout, whose root is a CardView, to thirteen typed
 * children: a background image, a ConstraintLayout Barrier and Guideline, and ten text views. The
 * two inflate overloads inflate the layout and pass its root to bind. bind resolves the children
 * one after another, in the same order as the constructor parameters, and throws on the first id
 * it cannot find. A returned binding therefore has every field set and non-null, with the root
 * kept private behind getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemWriteOffCertificateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView background;

  /**
   * Barrier and Guideline are ConstraintLayout helper views used to position other children; they
   * are bound like any other view and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier backgroundBottomBarrier;

  @NonNull
  public final Guideline backgroundEndGuideLine;

  @NonNull
  public final TextView tvBackgroundDate;

  @NonNull
  public final TextView tvBackgroundPrice;

  @NonNull
  public final TextView tvBackgroundTitle;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvDenominationRemaining;

  @NonNull
  public final TextView tvDenominationRemainingTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOperationSum;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Parameter order matches the lookup order in bind; ten of the arguments share the TextView
   * type, so swapping two of them would still compile but bind the wrong views to fields.
   */
  private ListItemWriteOffCertificateBinding(@NonNull CardView rootView,
      @NonNull ImageView background, @NonNull Barrier backgroundBottomBarrier,
      @NonNull Guideline backgroundEndGuideLine, @NonNull TextView tvBackgroundDate,
      @NonNull TextView tvBackgroundPrice, @NonNull TextView tvBackgroundTitle,
      @NonNull TextView tvCertificate, @NonNull TextView tvDenominationRemaining,
      @NonNull TextView tvDenominationRemainingTitle, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvOperationSum, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundBottomBarrier = backgroundBottomBarrier;
    this.backgroundEndGuideLine = backgroundEndGuideLine;
    this.tvBackgroundDate = tvBackgroundDate;
    this.tvBackgroundPrice = tvBackgroundPrice;
    this.tvBackgroundTitle = tvBackgroundTitle;
    this.tvCertificate = tvCertificate;
    this.tvDenominationRemaining = tvDenominationRemaining;
    this.tvDenominationRemainingTitle = tvDenominationRemainingTitle;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvOperationSum = tvOperationSum;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWriteOffCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, layout parameters on the card's root element are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWriteOffCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card itself rather than the parent, which bind
    // requires; if attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.list_item_write_off_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWriteOffCertificateBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // The thirteen lookups run strictly in sequence, and any miss skips all later ones, so when
    // several ids are absent only the first in this order is reported.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundBottomBarrier;
      Barrier backgroundBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottomBarrier == null) {
        break missingId;
      }

      id = R.id.backgroundEndGuideLine;
      Guideline backgroundEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundEndGuideLine == null) {
        break missingId;
      }

      id = R.id.tvBackgroundDate;
      TextView tvBackgroundDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDate == null) {
        break missingId;
      }

      id = R.id.tvBackgroundPrice;
      TextView tvBackgroundPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundPrice == null) {
        break missingId;
      }

      id = R.id.tvBackgroundTitle;
      TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.tvCertificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tvDenominationRemaining;
      TextView tvDenominationRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominationRemaining == null) {
        break missingId;
      }

      id = R.id.tvDenominationRemainingTitle;
      TextView tvDenominationRemainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDenominationRemainingTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvOperationSum;
      TextView tvOperationSum = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationSum == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The CardView cast holds only when bind receives a card root; this line is reached only
      // once all thirteen children have been found.
      return new ListItemWriteOffCertificateBinding((CardView) rootView, background,
          backgroundBottomBarrier, backgroundEndGuideLine, tvBackgroundDate, tvBackgroundPrice,
          tvBackgroundTitle, tvCertificate, tvDenominationRemaining, tvDenominationRemainingTitle,
          tvName, tvNumber, tvOperationSum, tvStartDate);
    }
    // If tvName is missing, id holds R.id.tvName, the lookups for tvNumber, tvOperationSum and
    // tvStartDate never run, and getResourceName turns the integer id into its package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
