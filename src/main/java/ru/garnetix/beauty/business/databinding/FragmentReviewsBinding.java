/*
 * Inflates or wraps the reviews screen layout and keeps a final reference to each required view,
 * so callers can reach those views without looking them up again. Both inflate overloads end in
 * bind, which finds each child by id, wraps the placeholder subtree in its own nested binding, and
 * passes everything to the private constructor. A layout lacking any required id makes bind throw
 * rather than return a partly filled binding.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garnetix.beauty.business.R;

/**
 * A view binding class for the view {@code R.layout.fragment_reviews}.
 */
public final class FragmentReviewsBinding implements ViewBinding {
  /**
   * Same object as clMain, because bind fills both from the root it is given; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final CoordinatorLayout layoutClients;

  /**
   * Holds a nested binding rather than a View: bind finds the placeholder's root view and passes
   * it to LayoutReviewsPlaceholderBinding.bind.
   */
  @NonNull
  public final LayoutReviewsPlaceholderBinding layoutReviewsPlaceholder;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageNothingFound;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final RecyclerView rvHead;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final RecyclerView rvStarsFilter;

  @NonNull
  public final AppBarLayout titleAppBar;

  @NonNull
  public final TextView tvMarksAndReviews;

  @NonNull
  public final TextView tvReset;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * argument.
   */
  private FragmentReviewsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clMain,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull CoordinatorLayout layoutClients,
      @NonNull LayoutReviewsPlaceholderBinding layoutReviewsPlaceholder, @NonNull TextView message,
      @NonNull TextView messageNothingFound, @NonNull LinearLayout messageText,
      @NonNull RecyclerView rvHead, @NonNull RecyclerView rvReviews,
      @NonNull RecyclerView rvStarsFilter, @NonNull AppBarLayout titleAppBar,
      @NonNull TextView tvMarksAndReviews, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.collapsingTitle = collapsingTitle;
    this.layoutClients = layoutClients;
    this.layoutReviewsPlaceholder = layoutReviewsPlaceholder;
    this.message = message;
    this.messageNothingFound = messageNothingFound;
    this.messageText = messageText;
    this.rvHead = rvHead;
    this.rvReviews = rvReviews;
    this.rvStarsFilter = rvStarsFilter;
    this.titleAppBar = titleAppBar;
    this.tvMarksAndReviews = tvMarksAndReviews;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without a container's LayoutParams and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return the parent instead
    // of the layout root that bind needs; the parent then only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, the inflated view stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing breaks out with its id.
    int id;
    // A break from this labeled block lands on the throw after it; only the return inside the
    // block avoids that throw.
    missingId: {
      // Lookups follow the alphabetical order of the field names, so clMain comes first. A root
      // that is not a RelativeLayout therefore fails here with ClassCastException before any
      // missing-id check runs.
      RelativeLayout clMain = (RelativeLayout) rootView;

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.layoutClients;
      CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
      if (layoutClients == null) {
        break missingId;
      }

      id = R.id.layout_reviews_placeholder;
      View layoutReviewsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewsPlaceholder == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding never receives null.
      LayoutReviewsPlaceholderBinding binding_layoutReviewsPlaceholder = LayoutReviewsPlaceholderBinding.bind(layoutReviewsPlaceholder);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageNothingFound;
      TextView messageNothingFound = ViewBindings.findChildViewById(rootView, id);
      if (messageNothingFound == null) {
        break missingId;
      }

      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rvHead;
      RecyclerView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.rvStarsFilter;
      RecyclerView rvStarsFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvStarsFilter == null) {
        break missingId;
      }

      id = R.id.titleAppBar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tvMarksAndReviews;
      TextView tvMarksAndReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvMarksAndReviews == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; casting the root again cannot fail,
      // since the clMain cast already passed.
      return new FragmentReviewsBinding((RelativeLayout) rootView, clMain, collapsingTitle,
          layoutClients, binding_layoutReviewsPlaceholder, message, messageNothingFound,
          messageText, rvHead, rvReviews, rvStarsFilter, titleAppBar, tvMarksAndReviews, tvReset);
    }
    // Turns the numeric id into a name of the form package:id/entry, so a missing tvReset yields a
    // message ending in id/tvReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
