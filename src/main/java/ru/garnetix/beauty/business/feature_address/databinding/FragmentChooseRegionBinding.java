package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_address.R;

/**
 * The layout is a bare RecyclerView, so the root and rvRegions are the same object.
 */
public final class FragmentChooseRegionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvRegions;

  private FragmentChooseRegionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvRegions) {
    this.rootView = rootView;
    this.rvRegions = rvRegions;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseRegionBinding bind(@NonNull View rootView) {
    // With no child to find, a null root is the only failure checked here. A root of another type
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast, not looked up, because findChildViewById searches only below the root and could not
    // return it.
    RecyclerView rvRegions = (RecyclerView) rootView;

    return new FragmentChooseRegionBinding((RecyclerView) rootView, rvRegions);
  }
}
