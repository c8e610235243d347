/*
 * Wraps the inflated fragment_review_information layout and gives typed references to eighteen of
 * its descendant views plus the root. Callers get an instance either from inflate, which builds
 * the view tree from the layout resource and passes it to bind, or from bind directly on a tree
 * that already exists. bind resolves every required id in a fixed order and either returns a fully
 * populated binding or throws, so a constructed instance never holds a null view reference.
 * Instances keep no other state.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentReviewInformationBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is the same View object handed to bind, only cast to
     * ConstraintLayout, and stays private so callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is assigned once in the constructor from a lookup in bind that
     * was already checked for null, so code using the binding can read them without null checks.
     */
    @NonNull
    public final TextView answerText;

    @NonNull
    public final ConstraintLayout clClient;

    @NonNull
    public final ConstraintLayout clReview;

    @NonNull
    public final TextView flagPublic;

    @NonNull
    public final ImageView ivAnswer;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final TextView reviewAnswerDate;

    @NonNull
    public final TextView reviewDate;

    @NonNull
    public final RatingBar reviewRating;

    @NonNull
    public final TextView reviewText;

    @NonNull
    public final TextView reviewerName;

    @NonNull
    public final RelativeLayout rlAnswer;

    @NonNull
    public final RelativeLayout rlAnswerContent;

    @NonNull
    public final RelativeLayout rlAnswerInner;

    @NonNull
    public final RecyclerView rvImages;

    @NonNull
    public final TextView tvAnswerTitle;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerShortName;

    /**
     * Private so that instances come only from bind, which has already checked every argument. The
     * constructor just stores them and does no lookups of its own.
     */
    private FragmentReviewInformationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerText,
            @NonNull ConstraintLayout clClient, @NonNull ConstraintLayout clReview, @NonNull TextView flagPublic,
            @NonNull ImageView ivAnswer, @NonNull ImageView ivEdit, @NonNull TextView reviewAnswerDate,
            @NonNull TextView reviewDate, @NonNull RatingBar reviewRating, @NonNull TextView reviewText,
            @NonNull TextView reviewerName, @NonNull RelativeLayout rlAnswer,
            @NonNull RelativeLayout rlAnswerContent, @NonNull RelativeLayout rlAnswerInner,
            @NonNull RecyclerView rvImages, @NonNull TextView tvAnswerTitle, @NonNull ImageView workerIcon,
            @NonNull TextView workerShortName) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.clClient = clClient;
        this.clReview = clReview;
        this.flagPublic = flagPublic;
        this.ivAnswer = ivAnswer;
        this.ivEdit = ivEdit;
        this.reviewAnswerDate = reviewAnswerDate;
        this.reviewDate = reviewDate;
        this.reviewRating = reviewRating;
        this.reviewText = reviewText;
        this.reviewerName = reviewerName;
        this.rlAnswer = rlAnswer;
        this.rlAnswerContent = rlAnswerContent;
        this.rlAnswerInner = rlAnswerInner;
        this.rvImages = rvImages;
        this.tvAnswerTitle = tvAnswerTitle;
        this.workerIcon = workerIcon;
        this.workerShortName = workerShortName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attaching, so the root gets
     * no layout parameters from any container.
     */
    @NonNull
    public static FragmentReviewInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. The parent goes to the
     * inflater only so the root receives layout parameters generated by that parent, while
     * attachToRoot stays false; attaching, when asked, happens through addView instead. A true
     * attachToParent needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static FragmentReviewInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_review_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and builds the binding, or throws
     * NullPointerException naming the first id that is missing. ViewBindings.findChildViewById
     * searches the children of rootView rather than rootView itself, so the root is never matched
     * by its own id.
     */
    @NonNull
    public static FragmentReviewInformationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error code below with a single
        // break; finishing the block normally means the return inside it already ran.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id that
            // failed. For example, if answer_text and clClient are found but clReview is not, the
            // block exits with id equal to R.id.clReview and the message names that resource.
            id = R.id.answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.clClient;
            ConstraintLayout clClient = ViewBindings.findChildViewById(rootView, id);
            if (clClient == null) {
                break missingId;
            }

            id = R.id.clReview;
            ConstraintLayout clReview = ViewBindings.findChildViewById(rootView, id);
            if (clReview == null) {
                break missingId;
            }

            id = R.id.flag_public;
            TextView flagPublic = ViewBindings.findChildViewById(rootView, id);
            if (flagPublic == null) {
                break missingId;
            }

            id = R.id.iv_answer;
            ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
            if (ivAnswer == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.review_answer_date;
            TextView reviewAnswerDate = ViewBindings.findChildViewById(rootView, id);
            if (reviewAnswerDate == null) {
                break missingId;
            }

            id = R.id.review_date;
            TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
            if (reviewDate == null) {
                break missingId;
            }

            id = R.id.review_rating;
            RatingBar reviewRating = ViewBindings.findChildViewById(rootView, id);
            if (reviewRating == null) {
                break missingId;
            }

            id = R.id.review_text;
            TextView reviewText = ViewBindings.findChildViewById(rootView, id);
            if (reviewText == null) {
                break missingId;
            }

            id = R.id.reviewer_name;
            TextView reviewerName = ViewBindings.findChildViewById(rootView, id);
            if (reviewerName == null) {
                break missingId;
            }

            id = R.id.rl_answer;
            RelativeLayout rlAnswer = ViewBindings.findChildViewById(rootView, id);
            if (rlAnswer == null) {
                break missingId;
            }

            id = R.id.rl_answer_content;
            RelativeLayout rlAnswerContent = ViewBindings.findChildViewById(rootView, id);
            if (rlAnswerContent == null) {
                break missingId;
            }

            id = R.id.rl_answer_inner;
            RelativeLayout rlAnswerInner = ViewBindings.findChildViewById(rootView, id);
            if (rlAnswerInner == null) {
                break missingId;
            }

            id = R.id.rv_images;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.tv_answer_title;
            TextView tvAnswerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswerTitle == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_short_name;
            TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
            if (workerShortName == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type fails here with ClassCastException, after all lookups have succeeded.
            return new FragmentReviewInformationBinding((ConstraintLayout) rootView, answerText, clClient,
                    clReview, flagPublic, ivAnswer, ivEdit, reviewAnswerDate, reviewDate, reviewRating,
                    reviewText, reviewerName, rlAnswer, rlAnswerContent, rlAnswerInner, rvImages,
                    tvAnswerTitle, workerIcon, workerShortName);
        }
        // getResourceName turns the numeric id into its full "package:id/entry" name, so the
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
