/*
 * Binds the layout_reviews_placeholder layout, a ConstraintLayout with a review image, a title, a
 * description and a link text. The inflate overloads produce the tree and pass its root to bind.
 * bind takes the root itself as cvPlaceholder, then looks up ivReview, tvReviews,
 * tvReviewsDescription and tvTextLink in order. The first missing id ends binding with a
 * NullPointerException carrying its resource name.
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

public final class LayoutReviewsPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate view: it is the root cast to ConstraintLayout, the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout cvPlaceholder;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final TextView tvReviews;

  @NonNull
  public final TextView tvReviewsDescription;

  @NonNull
  public final TextView tvTextLink;

  private LayoutReviewsPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvPlaceholder, @NonNull ImageView ivReview,
      @NonNull TextView tvReviews, @NonNull TextView tvReviewsDescription,
      @NonNull TextView tvTextLink) {
    this.rootView = rootView;
    this.cvPlaceholder = cvPlaceholder;
    this.ivReview = ivReview;
    this.tvReviews = tvReviews;
    this.tvReviewsDescription = tvReviewsDescription;
    this.tvTextLink = tvTextLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewsPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewsPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params for that parent and
    // still returns the root itself for bind.
    View root = inflater.inflate(R.layout.layout_reviews_placeholder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewsPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException at
      // once, before any missing child can be reported.
      ConstraintLayout cvPlaceholder = (ConstraintLayout) rootView;

      id = R.id.ivReview;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.tvReviews;
      TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvReviews == null) {
        break missingId;
      }

      id = R.id.tvReviewsDescription;
      TextView tvReviewsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsDescription == null) {
        break missingId;
      }

      id = R.id.tvTextLink;
      TextView tvTextLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLink == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as the already cast cvPlaceholder.
      return new LayoutReviewsPlaceholderBinding((ConstraintLayout) rootView, cvPlaceholder,
          ivReview, tvReviews, tvReviewsDescription, tvTextLink);
    }
    // For example, with ivReview and tvReviews present but tvReviewsDescription missing, id names
    // tvReviewsDescription in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
