/*
 * Binds the fragment_project_spheres layout, whose ConstraintLayout root is also exposed as
 * clMain, together with five required children found by id. inflate hands the new tree to bind.
 * bind casts the root first, then looks up the children in order and throws on the first one
 * missing. The private constructor leaves bind as the only source of instances.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentProjectSpheresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both, so no lookup by id is made for it.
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
    // Passes no parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectSpheresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only informs layout params, and addView attaches
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_project_spheres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectSpheresBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of the wrong type fails with ClassCastException even
    // when children are also missing. The same reference then fills both rootView and clMain.
    ConstraintLayout main = (ConstraintLayout) rootView;

    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the constructor, with id still on that view.
    missingId: {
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

      return new FragmentProjectSpheresBinding(main, main, clResources, refreshLayout, rvSpheres,
          scrollView, tvChooseSphere);
    }
    // For example, if only rvSpheres is absent, clResources and refresh_layout are found, id stays
    // R.id.rvSpheres, and the message ends in id/rvSpheres.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
