/*
 * Holds typed references to sixteen child views of a card row, among them text views, an image
 * view, a linear layout, a relative layout, a constraint layout, a rating bar and a recycler view.
 * inflate creates the view tree from the layout and hands the root to bind, which resolves all
 * sixteen children by id in a fixed order before calling the private constructor. If any child is
 * absent, bind throws at the first gap, so an existing instance never holds a null field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.RatingBarSvg;

public final class ListItemReviewNewBinding implements ViewBinding {
  /**
   * The CardView root stays private and is reached through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answerDate;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final LinearLayoutCompat llReviewerInfo;

  @NonNull
  public final RatingBarSvg rbRating;

  @NonNull
  public final RelativeLayout rlIconArea;

  /**
   * Only the RecyclerView reference is bound; this class sets no adapter or items on it.
   */
  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerAction;

  @NonNull
  public final TextView tvAnswerText;

  @NonNull
  public final TextView tvEditReview;

  @NonNull
  public final TextView tvFlagPublic;

  @NonNull
  public final TextView tvRemoveReview;

  @NonNull
  public final TextView tvReviewDate;

  @NonNull
  public final TextView tvReviewText;

  @NonNull
  public final ImageView tvReviewerIcon;

  @NonNull
  public final TextView tvReviewerName;

  /**
   * Takes every child already resolved and non-null; only bind calls it, passing the views in the
   * same order as its lookups.
   */
  private ListItemReviewNewBinding(@NonNull CardView rootView, @NonNull TextView answerDate,
      @NonNull ConstraintLayout clAnswer, @NonNull LinearLayoutCompat llReviewerInfo,
      @NonNull RatingBarSvg rbRating, @NonNull RelativeLayout rlIconArea,
      @NonNull RecyclerView rvImages, @NonNull TextView tvAnswer, @NonNull TextView tvAnswerAction,
      @NonNull TextView tvAnswerText, @NonNull TextView tvEditReview,
      @NonNull TextView tvFlagPublic, @NonNull TextView tvRemoveReview,
      @NonNull TextView tvReviewDate, @NonNull TextView tvReviewText,
      @NonNull ImageView tvReviewerIcon, @NonNull TextView tvReviewerName) {
    this.rootView = rootView;
    this.answerDate = answerDate;
    this.clAnswer = clAnswer;
    this.llReviewerInfo = llReviewerInfo;
    this.rbRating = rbRating;
    this.rlIconArea = rlIconArea;
    this.rvImages = rvImages;
    this.tvAnswer = tvAnswer;
    this.tvAnswerAction = tvAnswerAction;
    this.tvAnswerText = tvAnswerText;
    this.tvEditReview = tvEditReview;
    this.tvFlagPublic = tvFlagPublic;
    this.tvRemoveReview = tvRemoveReview;
    this.tvReviewDate = tvReviewDate;
    this.tvReviewText = tvReviewText;
    this.tvReviewerIcon = tvReviewerIcon;
    this.tvReviewerName = tvReviewerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to build the root's layout params, with attaching
   * left to the addView call below; asking to attach therefore needs a non-null parent.
   */
  @NonNull
  public static ListItemReviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_review_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run in the order written, from answerDate to tvReviewerName; when several views are
    // missing, the error names the earliest, for example rvImages when both rvImages and
    // tvReviewDate are absent.
    missingId: {
      id = R.id.answerDate;
      TextView answerDate = ViewBindings.findChildViewById(rootView, id);
      if (answerDate == null) {
        break missingId;
      }

      id = R.id.clAnswer;
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.llReviewerInfo;
      LinearLayoutCompat llReviewerInfo = ViewBindings.findChildViewById(rootView, id);
      if (llReviewerInfo == null) {
        break missingId;
      }

      id = R.id.rbRating;
      // findChildViewById is generic, so the type is checked when the result is assigned: a view
      // with this id but another class throws ClassCastException instead of the missing-view
      // error.
      RatingBarSvg rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.rlIconArea;
      RelativeLayout rlIconArea = ViewBindings.findChildViewById(rootView, id);
      if (rlIconArea == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAnswerAction;
      TextView tvAnswerAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerAction == null) {
        break missingId;
      }

      id = R.id.tvAnswerText;
      TextView tvAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerText == null) {
        break missingId;
      }

      id = R.id.tvEditReview;
      TextView tvEditReview = ViewBindings.findChildViewById(rootView, id);
      if (tvEditReview == null) {
        break missingId;
      }

      id = R.id.tvFlagPublic;
      TextView tvFlagPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagPublic == null) {
        break missingId;
      }

      id = R.id.tvRemoveReview;
      TextView tvRemoveReview = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveReview == null) {
        break missingId;
      }

      id = R.id.tvReviewDate;
      TextView tvReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDate == null) {
        break missingId;
      }

      id = R.id.tvReviewText;
      TextView tvReviewText = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewText == null) {
        break missingId;
      }

      id = R.id.tvReviewerIcon;
      ImageView tvReviewerIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerIcon == null) {
        break missingId;
      }

      id = R.id.tvReviewerName;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      // The final cast requires the root passed to bind to be a CardView; a different root type
      // throws ClassCastException only after all sixteen children were found.
      return new ListItemReviewNewBinding((CardView) rootView, answerDate, clAnswer, llReviewerInfo,
          rbRating, rlIconArea, rvImages, tvAnswer, tvAnswerAction, tvAnswerText, tvEditReview,
          tvFlagPublic, tvRemoveReview, tvReviewDate, tvReviewText, tvReviewerIcon, tvReviewerName);
    }
    // Only the first absent id reaches here; getResourceName maps it to its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
