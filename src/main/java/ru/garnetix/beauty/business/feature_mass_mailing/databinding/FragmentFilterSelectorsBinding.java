/*
 * Binds the fragment_filter_selectors layout. Its root is itself the ConstraintLayout exposed as
 * clMain, so both fields point at one view. Callers either inflate the layout, optionally adding
 * it to a parent, or bind a view they already inflated; both paths end in bind.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class FragmentFilterSelectorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  private FragmentFilterSelectorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain) {
    this.rootView = rootView;
    this.clMain = clMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSelectorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSelectorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params. A true
    // attachToParent is handled by hand with addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_selectors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSelectorsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here: the root view is cast and reused as clMain.
    ConstraintLayout clMain = (ConstraintLayout) rootView;

    return new FragmentFilterSelectorsBinding((ConstraintLayout) rootView, clMain);
  }
}
