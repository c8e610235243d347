/*
 * Binds the fragment_awards_graphic layout, a RelativeLayout root holding cards, a
 * CustomCombinedChart and a set of text views, to final typed fields so callers skip findViewById.
 * inflate builds the view tree and hands it to bind. bind looks up each required child in a fixed
 * order and either returns a fully filled binding or throws on the first view it cannot find. The
 * constructor is private, so bind is the only way to get an instance, and no field changes after
 * creation.
 */
package ru.garnetix.beauty.business.feature_reviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChart;
import ru.garnetix.beauty.business.feature_reviews.R;

public final class FragmentAwardsGraphicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clList;

  /**
   * Not looked up by id: bind fills it with the root itself, so clMain and rootView are always the
   * same object.
   */
  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final CustomCombinedChart combinedChart;

  @NonNull
  public final CardView cvGraph;

  @NonNull
  public final CardView cvHowTo;

  @NonNull
  public final LinearLayoutCompat llRating;

  @NonNull
  public final TextView tvBadMarked;

  @NonNull
  public final TextView tvHowTo;

  @NonNull
  public final TextView tvNeutralMarked;

  @NonNull
  public final TextView tvNumberRating;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final TextView tvTextPublic;

  @NonNull
  public final TextView tvTextPublicDescription;

  @NonNull
  public final TextView tvTextRating;

  @NonNull
  public final TextView tvWellMarked;

  private FragmentAwardsGraphicBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clList, @NonNull RelativeLayout clMain,
      @NonNull CustomCombinedChart combinedChart, @NonNull CardView cvGraph,
      @NonNull CardView cvHowTo, @NonNull LinearLayoutCompat llRating, @NonNull TextView tvBadMarked,
      @NonNull TextView tvHowTo, @NonNull TextView tvNeutralMarked, @NonNull TextView tvNumberRating,
      @NonNull TextView tvPublic, @NonNull TextView tvTextPublic,
      @NonNull TextView tvTextPublicDescription, @NonNull TextView tvTextRating,
      @NonNull TextView tvWellMarked) {
    this.rootView = rootView;
    this.clList = clList;
    this.clMain = clMain;
    this.combinedChart = combinedChart;
    this.cvGraph = cvGraph;
    this.cvHowTo = cvHowTo;
    this.llRating = llRating;
    this.tvBadMarked = tvBadMarked;
    this.tvHowTo = tvHowTo;
    this.tvNeutralMarked = tvNeutralMarked;
    this.tvNumberRating = tvNumberRating;
    this.tvPublic = tvPublic;
    this.tvTextPublic = tvTextPublic;
    this.tvTextPublicDescription = tvTextPublicDescription;
    this.tvTextRating = tvTextRating;
    this.tvWellMarked = tvWellMarked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAwardsGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAwardsGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The view is
    // attached below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_awards_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAwardsGraphicBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below while id still holds the
    // missing view's id. Reaching the return means every lookup succeeded.
    missingId: {
      // id is set before each lookup so the error names the exact view. Lookups stop at the first
      // miss, so a layout lacking both clList and tvHowTo reports only clList.
      id = R.id.clList;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has this id.
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; the root's own id is
      // never checked.
      RelativeLayout clMain = (RelativeLayout) rootView;

      id = R.id.combinedChart;
      CustomCombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.cvGraph;
      CardView cvGraph = ViewBindings.findChildViewById(rootView, id);
      if (cvGraph == null) {
        break missingId;
      }

      id = R.id.cvHowTo;
      CardView cvHowTo = ViewBindings.findChildViewById(rootView, id);
      if (cvHowTo == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayoutCompat llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.tv_bad_marked;
      TextView tvBadMarked = ViewBindings.findChildViewById(rootView, id);
      if (tvBadMarked == null) {
        break missingId;
      }

      id = R.id.tvHowTo;
      TextView tvHowTo = ViewBindings.findChildViewById(rootView, id);
      if (tvHowTo == null) {
        break missingId;
      }

      id = R.id.tv_neutral_marked;
      TextView tvNeutralMarked = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutralMarked == null) {
        break missingId;
      }

      id = R.id.tvNumberRating;
      TextView tvNumberRating = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRating == null) {
        break missingId;
      }

      id = R.id.tvPublic;
      TextView tvPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tvTextPublic;
      TextView tvTextPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPublic == null) {
        break missingId;
      }

      id = R.id.tvTextPublicDescription;
      TextView tvTextPublicDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPublicDescription == null) {
        break missingId;
      }

      id = R.id.tvTextRating;
      TextView tvTextRating = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRating == null) {
        break missingId;
      }

      id = R.id.tv_well_marked;
      TextView tvWellMarked = ViewBindings.findChildViewById(rootView, id);
      if (tvWellMarked == null) {
        break missingId;
      }

      // At this point every lookup returned non-null. rootView and clMain are passed as the same
      // view.
      return new FragmentAwardsGraphicBinding((RelativeLayout) rootView, clList, clMain,
          combinedChart, cvGraph, cvHowTo, llRating, tvBadMarked, tvHowTo, tvNeutralMarked,
          tvNumberRating, tvPublic, tvTextPublic, tvTextPublicDescription, tvTextRating,
          tvWellMarked);
    }
    // Example: if tvHowTo was absent, id still equals R.id.tvHowTo, getResourceName gives a name
    // of the form package:id/tvHowTo, and the message is "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
