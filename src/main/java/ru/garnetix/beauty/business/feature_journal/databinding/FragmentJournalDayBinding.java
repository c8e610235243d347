/*
 * Binds a fragment layout made of a relative-layout root that holds a single FixedViewPager for
 * day pages. inflate builds the tree and delegates to bind. bind resolves the pager by id and
 * rejects a layout that lacks it. The resulting object keeps the root and the pager together.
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

public final class FragmentJournalDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixedViewPager pagerJournalDay;

  private FragmentJournalDayBinding(@NonNull RelativeLayout rootView,
      @NonNull FixedViewPager pagerJournalDay) {
    this.rootView = rootView;
    this.pagerJournalDay = pagerJournalDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJournalDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout parameters during inflation. Attaching is decided by
    // attachToParent, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_journal_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalDayBinding bind(@NonNull View rootView) {
    // With just one required child, no labeled block is needed. A missing pager throws straight
    // away, and the message carries the pager's resource name.
    int id = R.id.pagerJournalDay;
    FixedViewPager pagerJournalDay = ViewBindings.findChildViewById(rootView, id);
    if (pagerJournalDay == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout for this cast to succeed.
    return new FragmentJournalDayBinding((RelativeLayout) rootView, pagerJournalDay);
  }
}
