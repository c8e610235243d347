/*
 * Binds the fragment_history_version layout, which has a NestedScrollView root, to sixteen typed,
 * non-null fields. Both inflate overloads end in bind. bind resolves every child by id in field
 * order, hands the views to the private constructor, and throws a NullPointerException naming the
 * first id it cannot find. Instances are immutable after construction, so a binding holds the same
 * view references for as long as it lives.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class FragmentHistoryVersionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnUpdate;

  /**
   * Bound from the id cl_main, so an error about this view shows the snake_case name rather than
   * clMain.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView cvCurrentVersion;

  @NonNull
  public final CardView cvHistoryVersions;

  @NonNull
  public final CardView cvUpdateVersion;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvActualVersion;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionDate;

  /**
   * Declared as ExpandableTextView, so the layout must use that class under tvDescription or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvListVersions;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVersionAccessAlert;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so the only instances come from bind, after every argument has passed a null check.
   */
  private FragmentHistoryVersionBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnUpdate, @NonNull ConstraintLayout clMain,
      @NonNull CardView cvCurrentVersion, @NonNull CardView cvHistoryVersions,
      @NonNull CardView cvUpdateVersion, @NonNull ImageView ivNewVersion,
      @NonNull LinearLayout layoutHead, @NonNull TextView tvActualVersion,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvCurrentVersionDate,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvListVersions,
      @NonNull TextView tvMore, @NonNull TextView tvVersionAccessAlert,
      @NonNull TextView tvVersionDate, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clMain = clMain;
    this.cvCurrentVersion = cvCurrentVersion;
    this.cvHistoryVersions = cvHistoryVersions;
    this.cvUpdateVersion = cvUpdateVersion;
    this.ivNewVersion = ivNewVersion;
    this.layoutHead = layoutHead;
    this.tvActualVersion = tvActualVersion;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionDate = tvCurrentVersionDate;
    this.tvDescription = tvDescription;
    this.tvListVersions = tvListVersions;
    this.tvMore = tvMore;
    this.tvVersionAccessAlert = tvVersionAccessAlert;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Narrowed override of ViewBinding.getRoot, returning the NestedScrollView without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; when attachToParent is true the root is added by addView below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_history_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate call ends here, so a layout missing a required child fails right at inflation.
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryVersionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Leaving this labeled block early means a lookup failed, and id still holds that id for the
    // error message; completing the block returns the binding.
    missingId: {
      id = R.id.btnUpdate;
      // findChildViewById walks only the children of rootView, so the root's own id would never
      // match here.
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The id name differs from the field name; this id is the one getResourceName will show if
      // the lookup fails.
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cvCurrentVersion;
      CardView cvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (cvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.cvHistoryVersions;
      CardView cvHistoryVersions = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryVersions == null) {
        break missingId;
      }

      id = R.id.cvUpdateVersion;
      CardView cvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (cvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.ivNewVersion;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.layoutHead;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.tvActualVersion;
      TextView tvActualVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvActualVersion == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersionDate;
      TextView tvCurrentVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // A view under this id of a class other than ExpandableTextView causes a ClassCastException,
      // not the missing-view exception.
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvListVersions;
      TextView tvListVersions = ViewBindings.findChildViewById(rootView, id);
      if (tvListVersions == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvVersionAccessAlert;
      TextView tvVersionAccessAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAccessAlert == null) {
        break missingId;
      }

      id = R.id.tvVersionDate;
      TextView tvVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDate == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; any other root type throws a ClassCastException at
      // this point.
      return new FragmentHistoryVersionBinding((NestedScrollView) rootView, btnUpdate, clMain,
          cvCurrentVersion, cvHistoryVersions, cvUpdateVersion, ivNewVersion, layoutHead,
          tvActualVersion, tvCurrentVersion, tvCurrentVersionDate, tvDescription, tvListVersions,
          tvMore, tvVersionAccessAlert, tvVersionDate, tvVersionName);
    }
    // getResourceName turns the int id into a readable name; for example, if only tvMore is
    // absent, the message names id/tvMore, and later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
