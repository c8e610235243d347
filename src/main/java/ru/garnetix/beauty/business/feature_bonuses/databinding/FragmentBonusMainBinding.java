/*
 * Wraps the bonus main layout, a LinearLayout root holding a TabLayout and a ViewPager, and keeps
 * direct references to both. Both inflate overloads go through bind, which finds the two children
 * by ID and either returns a binding with non-null fields or throws, naming the missing ID.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentBonusMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout resultTabs;

  @NonNull
  public final ViewPager viewpager;

  private FragmentBonusMainBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout resultTabs, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.resultTabs = resultTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind; attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bonus_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusMainBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block so the missing view's ID can be reported.
    int id;
    // result_tabs is checked before viewpager, so when both are missing only result_tabs is
    // reported.
    missingId: {
      id = R.id.result_tabs;
      TabLayout resultTabs = ViewBindings.findChildViewById(rootView, id);
      if (resultTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBonusMainBinding((LinearLayout) rootView, resultTabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
