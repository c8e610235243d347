/*
 * Binds layout fragment_journal_week_mode, whose RelativeLayout root holds a single required
 * FixedViewPager under id week_pager. inflate inflates the layout and hands the root to bind, and
 * bind can also be called directly on an existing root. An instance exists only once the pager has
 * been found, so weekPager is never null on it.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.FixedViewPager;
import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentJournalWeekModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixedViewPager weekPager;

  private FragmentJournalWeekModeBinding(@NonNull RelativeLayout rootView,
      @NonNull FixedViewPager weekPager) {
    this.rootView = rootView;
    this.weekPager = weekPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJournalWeekModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalWeekModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. attachToParent true requires it to be
    // non-null, because the root is added to it explicitly below.
    View root = inflater.inflate(R.layout.fragment_journal_week_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalWeekModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, week_pager is the only id that can appear in the error message.
      id = R.id.week_pager;
      FixedViewPager weekPager = ViewBindings.findChildViewById(rootView, id);
      if (weekPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even though the
      // pager was found.
      return new FragmentJournalWeekModeBinding((RelativeLayout) rootView, weekPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
