/*
 * Binds layout fragment_journal_weekpage, whose root is itself a JournalSwipeToRefresh holding a
 * required WeekView under id week_view. The root is exposed twice, through getRoot and as
 * refreshLayout, and both refer to the same object. Both inflate methods end in bind, which fails
 * fast on a wrong root type or a missing WeekView, so both public fields are non-null on every
 * instance.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.feature_journal.R;
import ru.garnetix.beauty.business.feature_journal.tables.WeekView;

public final class FragmentJournalWeekpageBinding implements ViewBinding {
  @NonNull
  private final JournalSwipeToRefresh rootView;

  /**
   * Same object as rootView; no separate lookup is done for it.
   */
  @NonNull
  public final JournalSwipeToRefresh refreshLayout;

  @NonNull
  public final WeekView weekView;

  private FragmentJournalWeekpageBinding(@NonNull JournalSwipeToRefresh rootView,
      @NonNull JournalSwipeToRefresh refreshLayout, @NonNull WeekView weekView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public JournalSwipeToRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJournalWeekpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalWeekpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_journal_weekpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalWeekpageBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // before week_view is searched for.
    JournalSwipeToRefresh refreshLayout = (JournalSwipeToRefresh) rootView;

    int id;
    missingId: {
      // The lookup searches only below the root, so week_view must be a descendant and cannot be
      // the root itself.
      id = R.id.week_view;
      WeekView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and refreshLayout.
      return new FragmentJournalWeekpageBinding((JournalSwipeToRefresh) rootView, refreshLayout,
          weekView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
