/*
 * Binds the fragment_written_off_certificates layout, rooted at a ConstraintLayout, to typed
 * fields for 15 descendant views, among them a RecyclerView, two scroll containers and several
 * TextViews. Either inflate overload inflates the layout and delegates to bind, and bind may also
 * be called on a tree that is already inflated. bind checks the ids one by one in a fixed order
 * and builds the instance only when all are found, so no public field is ever null. The first
 * missing id ends the search with a NullPointerException that names it.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentWrittenOffCertificatesBinding implements ViewBinding {
  /**
   * Kept private. Callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainEmptyHolder;

  @NonNull
  public final CardView cvPeriodFilter;

  /**
   * A Guideline draws nothing; it is a positioning anchor for ConstraintLayout children. Holding
   * it lets callers move it at runtime, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline gdHorizontal;

  @NonNull
  public final LinearLayout llFilters;

  /**
   * Typed CardView like cvPeriodFilter, but the field name has no cv prefix; bind looks it up by
   * R.id.resetFilters.
   */
  @NonNull
  public final CardView resetFilters;

  @NonNull
  public final RecyclerView rvWrittenOffCertificates;

  /**
   * scFilters is a plain ScrollView while scrollView is a NestedScrollView. The two are distinct
   * views with separate scroll positions and different classes, so they are not interchangeable.
   */
  @NonNull
  public final ScrollView scFilters;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Unlike the other TextViews this field has no tv prefix; it is bound from R.id.titleWriteOffs.
   */
  @NonNull
  public final TextView titleWriteOffs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoWrittenOffs;

  @NonNull
  public final TextView tvNotFound;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodInfo;

  @NonNull
  public final TextView tvTryToChangeSearch;

  /**
   * Reached only from bind, after every lookup has succeeded. The positional order of the 16
   * arguments must match the call in bind, and since seven of them are TextViews, a swapped pair
   * would still compile.
   */
  private FragmentWrittenOffCertificatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainEmptyHolder, @NonNull CardView cvPeriodFilter,
      @NonNull Guideline gdHorizontal, @NonNull LinearLayout llFilters,
      @NonNull CardView resetFilters, @NonNull RecyclerView rvWrittenOffCertificates,
      @NonNull ScrollView scFilters, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleWriteOffs, @NonNull TextView tvName,
      @NonNull TextView tvNoWrittenOffs, @NonNull TextView tvNotFound, @NonNull TextView tvPeriod,
      @NonNull TextView tvPeriodInfo, @NonNull TextView tvTryToChangeSearch) {
    this.rootView = rootView;
    this.clMainEmptyHolder = clMainEmptyHolder;
    this.cvPeriodFilter = cvPeriodFilter;
    this.gdHorizontal = gdHorizontal;
    this.llFilters = llFilters;
    this.resetFilters = resetFilters;
    this.rvWrittenOffCertificates = rvWrittenOffCertificates;
    this.scFilters = scFilters;
    this.scrollView = scrollView;
    this.titleWriteOffs = titleWriteOffs;
    this.tvName = tvName;
    this.tvNoWrittenOffs = tvNoWrittenOffs;
    this.tvNotFound = tvNotFound;
    this.tvPeriod = tvPeriod;
    this.tvPeriodInfo = tvPeriodInfo;
    this.tvTryToChangeSearch = tvTryToChangeSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrittenOffCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrittenOffCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns the layout root itself, and attaching
    // afterwards with addView keeps that root for bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_written_off_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrittenOffCertificatesBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the missing view.
    int id;
    // Leaving this labeled block early is the only way to reach the error code after it; a full
    // pass returns from inside.
    missingId: {
      // For example, if every view through llFilters exists but resetFilters does not, the fifth
      // lookup returns null. id is left at R.id.resetFilters, and the remaining ten ids are never
      // looked up.
      id = R.id.clMainEmptyHolder;
      ConstraintLayout clMainEmptyHolder = ViewBindings.findChildViewById(rootView, id);
      if (clMainEmptyHolder == null) {
        break missingId;
      }

      id = R.id.cvPeriodFilter;
      CardView cvPeriodFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvPeriodFilter == null) {
        break missingId;
      }

      id = R.id.gdHorizontal;
      Guideline gdHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (gdHorizontal == null) {
        break missingId;
      }

      id = R.id.llFilters;
      LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.resetFilters;
      CardView resetFilters = ViewBindings.findChildViewById(rootView, id);
      if (resetFilters == null) {
        break missingId;
      }

      id = R.id.rvWrittenOffCertificates;
      RecyclerView rvWrittenOffCertificates = ViewBindings.findChildViewById(rootView, id);
      if (rvWrittenOffCertificates == null) {
        break missingId;
      }

      id = R.id.scFilters;
      ScrollView scFilters = ViewBindings.findChildViewById(rootView, id);
      if (scFilters == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleWriteOffs;
      TextView titleWriteOffs = ViewBindings.findChildViewById(rootView, id);
      if (titleWriteOffs == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoWrittenOffs;
      TextView tvNoWrittenOffs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWrittenOffs == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodInfo;
      TextView tvPeriodInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvTryToChangeSearch;
      TextView tvTryToChangeSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTryToChangeSearch == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a ConstraintLayout
      // makes this throw ClassCastException instead of the missing-view error.
      return new FragmentWrittenOffCertificatesBinding((ConstraintLayout) rootView,
          clMainEmptyHolder, cvPeriodFilter, gdHorizontal, llFilters, resetFilters,
          rvWrittenOffCertificates, scFilters, scrollView, titleWriteOffs, tvName,
          tvNoWrittenOffs, tvNotFound, tvPeriod, tvPeriodInfo, tvTryToChangeSearch);
    }
    // getResourceName yields the id's full package:type/entry name, so the message names the view.
    // An id unknown to these resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
