/*
 * Binds the fragment_rating_awards layout to final typed fields. The layout is a RelativeLayout
 * root holding award cards, two wreath images, a Guideline, a circular progress indicator and
 * several text views. inflate creates the tree and passes it to bind. bind resolves each child in
 * a fixed sequence, throwing on the first one it cannot find, so a returned binding always has
 * every field set. Because the constructor is private, bind is the only path to an instance.
 */
package ru.garnetix.beauty.business.feature_reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.garnetix.beauty.business.feature_reviews.R;

public final class FragmentRatingAwardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clList;

  /**
   * Filled from the root view rather than by an id lookup, so it always refers to the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final TextView congratDescription;

  @NonNull
  public final CardView cvAwards;

  @NonNull
  public final CardView cvAwardsAbout;

  @NonNull
  public final CardView cvAwardsDone;

  /**
   * A ConstraintLayout Guideline is required like any other view here, so a layout variant without
   * it makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivWreath;

  @NonNull
  public final ImageView ivWreathTop;

  @NonNull
  public final CircularProgressIndicator pbCountReviews;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCong;

  @NonNull
  public final TextView tvCountReviews;

  @NonNull
  public final TextView tvCountReviewsDescription;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingDescription;

  @NonNull
  public final TextView tvTextAwardsDescription;

  @NonNull
  public final TextView tvTextTop;

  /**
   * Reached only from bind, once each of the eighteen child views has been resolved, so no
   * argument is null.
   */
  private FragmentRatingAwardsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clList, @NonNull RelativeLayout clMain,
      @NonNull TextView congratDescription, @NonNull CardView cvAwards,
      @NonNull CardView cvAwardsAbout, @NonNull CardView cvAwardsDone, @NonNull Guideline guideline,
      @NonNull ImageView ivWreath, @NonNull ImageView ivWreathTop,
      @NonNull CircularProgressIndicator pbCountReviews, @NonNull TextView tvAbout,
      @NonNull TextView tvCong, @NonNull TextView tvCountReviews,
      @NonNull TextView tvCountReviewsDescription, @NonNull TextView tvRating,
      @NonNull TextView tvRatingDescription, @NonNull TextView tvTextAwardsDescription,
      @NonNull TextView tvTextTop) {
    this.rootView = rootView;
    this.clList = clList;
    this.clMain = clMain;
    this.congratDescription = congratDescription;
    this.cvAwards = cvAwards;
    this.cvAwardsAbout = cvAwardsAbout;
    this.cvAwardsDone = cvAwardsDone;
    this.guideline = guideline;
    this.ivWreath = ivWreath;
    this.ivWreathTop = ivWreathTop;
    this.pbCountReviews = pbCountReviews;
    this.tvAbout = tvAbout;
    this.tvCong = tvCong;
    this.tvCountReviews = tvCountReviews;
    this.tvCountReviewsDescription = tvCountReviewsDescription;
    this.tvRating = tvRating;
    this.tvRatingDescription = tvRatingDescription;
    this.tvTextAwardsDescription = tvTextAwardsDescription;
    this.tvTextTop = tvTextTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingAwardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so no layout params are derived from a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingAwardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only to shape the root's layout params. Attachment waits
    // for the explicit addView below, which runs only when attachToParent is true and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rating_awards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingAwardsBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be reported by name.
    int id;
    // Any break lands after this block with id naming the view that was not found. Falling through
    // to the return means all lookups passed.
    missingId: {
      // Assigning id before each lookup is what lets the error path name the failing view. The
      // order also fixes which view is reported: if congrat_description and tvTextTop are both
      // missing, only congrat_description appears.
      id = R.id.clList;
      // Searches the descendants of rootView and returns null if no view carries this id. The root
      // itself is not matched.
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a RelativeLayout causes a
      // ClassCastException instead of the missing-view error.
      RelativeLayout clMain = (RelativeLayout) rootView;

      id = R.id.congrat_description;
      TextView congratDescription = ViewBindings.findChildViewById(rootView, id);
      if (congratDescription == null) {
        break missingId;
      }

      id = R.id.cvAwards;
      CardView cvAwards = ViewBindings.findChildViewById(rootView, id);
      if (cvAwards == null) {
        break missingId;
      }

      id = R.id.cvAwardsAbout;
      CardView cvAwardsAbout = ViewBindings.findChildViewById(rootView, id);
      if (cvAwardsAbout == null) {
        break missingId;
      }

      id = R.id.cv_awards_done;
      CardView cvAwardsDone = ViewBindings.findChildViewById(rootView, id);
      if (cvAwardsDone == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivWreath;
      ImageView ivWreath = ViewBindings.findChildViewById(rootView, id);
      if (ivWreath == null) {
        break missingId;
      }

      id = R.id.ivWreathTop;
      ImageView ivWreathTop = ViewBindings.findChildViewById(rootView, id);
      if (ivWreathTop == null) {
        break missingId;
      }

      // The lookup is generic, so the found view is taken as CircularProgressIndicator without a
      // check here; a view of another type under this id would fail on that cast.
      id = R.id.pbCountReviews;
      CircularProgressIndicator pbCountReviews = ViewBindings.findChildViewById(rootView, id);
      if (pbCountReviews == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvCong;
      TextView tvCong = ViewBindings.findChildViewById(rootView, id);
      if (tvCong == null) {
        break missingId;
      }

      id = R.id.tvCountReviews;
      TextView tvCountReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReviews == null) {
        break missingId;
      }

      id = R.id.tvCountReviewsDescription;
      TextView tvCountReviewsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReviewsDescription == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRatingDescription;
      TextView tvRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingDescription == null) {
        break missingId;
      }

      id = R.id.tvTextAwardsDescription;
      TextView tvTextAwardsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAwardsDescription == null) {
        break missingId;
      }

      id = R.id.tvTextTop;
      TextView tvTextTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTop == null) {
        break missingId;
      }

      // All lookups have returned non-null views. rootView and clMain receive the same root
      // object.
      return new FragmentRatingAwardsBinding((RelativeLayout) rootView, clList, clMain,
          congratDescription, cvAwards, cvAwardsAbout, cvAwardsDone, guideline, ivWreath,
          ivWreathTop, pbCountReviews, tvAbout, tvCong, tvCountReviews, tvCountReviewsDescription,
          tvRating, tvRatingDescription, tvTextAwardsDescription, tvTextTop);
    }
    // Example: with pbCountReviews absent, id still holds R.id.pbCountReviews, getResourceName
    // returns a package:id/pbCountReviews style name, and the exception message appends it to
    // "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
