/*
 * Binds the fragment_retention_period layout, a LinearLayout root holding a SlidingTabLayout
 * indicator and a ViewPager, to typed final fields. Both inflate overloads delegate to bind, which
 * finds both children by id. If a child is missing, bind throws a NullPointerException naming the
 * first one not found, so a constructed binding never holds a null field.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.common.view.SlidingTabLayout;
import ru.garnetix.beauty.business.feature_retention.R;

public final class FragmentRetentionPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout indicator;

  @NonNull
  public final ViewPager pager;

  private FragmentRetentionPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetentionPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetentionPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does so on request, so bind always receives
    // the inflated root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_retention_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetentionPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is looked up before the pager, so if both are missing the message names
      // indicator.
      id = R.id.indicator;
      SlidingTabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new FragmentRetentionPeriodBinding((LinearLayout) rootView, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
