/*
 * Holds typed references to the views of the fragment_project_spheres layout under a
 * ConstraintLayout root, which is also exposed as clMain. The other views are a second
 * ConstraintLayout, a SwipeRefreshLayout, a RecyclerView, a NestedScrollView and a TextView.
 * inflate builds the layout and hands its root to bind. bind checks five child ids in a fixed
 * order and stops at the first missing one with an exception naming it.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentProjectSpheresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so getRoot and clMain return one view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clResources;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSpheres;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvChooseSphere;

  private FragmentProjectSpheresBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clResources,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvSpheres,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvChooseSphere) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clResources = clResources;
    this.refreshLayout = refreshLayout;
    this.rvSpheres = rvSpheres;
    this.scrollView = scrollView;
    this.tvChooseSphere = tvChooseSphere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectSpheresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectSpheresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent set to true needs a non-null
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_project_spheres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectSpheresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clMain is the root itself, so it comes from a cast rather than a child lookup, which
      // searches only below rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any id is checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // From here on, id is set before each lookup, so a break leaves it naming the missing view.
      // If clResources and refresh_layout are found but rvSpheres is not, the error names
      // rvSpheres, and scrollView and tvChooseSphere are never checked.
      id = R.id.clResources;
      ConstraintLayout clResources = ViewBindings.findChildViewById(rootView, id);
      if (clResources == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvSpheres;
      RecyclerView rvSpheres = ViewBindings.findChildViewById(rootView, id);
      if (rvSpheres == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvChooseSphere;
      TextView tvChooseSphere = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSphere == null) {
        break missingId;
      }

      return new FragmentProjectSpheresBinding(clMain, clMain, clResources, refreshLayout,
          rvSpheres, scrollView, tvChooseSphere);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
