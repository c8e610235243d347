/*
 * Binds the item_stars_filter layout, a CardView holding a star image, a star value and a review
 * count. inflate builds the card and passes it to bind. bind takes the card itself as cvMain, then
 * checks ivStar, tvCountReview and tvStarValue in order, throwing with the name of the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ItemStarsFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the private root: bind fills both fields from rootView.
   */
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvCountReview;

  @NonNull
  public final TextView tvStarValue;

  private ItemStarsFilterBinding(@NonNull CardView rootView, @NonNull CardView cvMain,
      @NonNull ImageView ivStar, @NonNull TextView tvCountReview, @NonNull TextView tvStarValue) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.ivStar = ivStar;
    this.tvCountReview = tvCountReview;
    this.tvStarValue = tvStarValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params are built for it. Attaching happens below on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stars_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarsFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException even when every child exists.
      CardView cvMain = (CardView) rootView;

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvCountReview;
      TextView tvCountReview = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReview == null) {
        break missingId;
      }

      id = R.id.tvStarValue;
      TextView tvStarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStarValue == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and cvMain share one CardView.
      return new ItemStarsFilterBinding((CardView) rootView, cvMain, ivStar, tvCountReview,
          tvStarValue);
    }
    // If ivStar exists but tvCountReview does not, id holds tvCountReview's id and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
