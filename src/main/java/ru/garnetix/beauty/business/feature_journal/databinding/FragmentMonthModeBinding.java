/*
 * Binds the fragment_month_mode layout, whose root is a JournalSwipeToRefresh holding a shadow
 * image and a MonthJournalView table; inflate creates the tree and bind fills the fields, throwing
 * if either looked-up child is absent.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.feature_journal.R;
import ru.garnetix.beauty.business.feature_journal.tables.MonthJournalView;

public final class FragmentMonthModeBinding implements ViewBinding {
  @NonNull
  private final JournalSwipeToRefresh rootView;

  @NonNull
  public final JournalSwipeToRefresh refreshLayout;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final MonthJournalView table;

  private FragmentMonthModeBinding(@NonNull JournalSwipeToRefresh rootView,
      @NonNull JournalSwipeToRefresh refreshLayout, @NonNull ImageView shadow,
      @NonNull MonthJournalView table) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.shadow = shadow;
    this.table = table;
  }

  @Override
  @NonNull
  public JournalSwipeToRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts;
    // attaching, when asked, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_month_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the refresh layout, so it is cast rather than looked up; a root of
      // another type throws ClassCastException before any id check.
      JournalSwipeToRefresh refreshLayout = (JournalSwipeToRefresh) rootView;
      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.table;
      MonthJournalView table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      return new FragmentMonthModeBinding((JournalSwipeToRefresh) rootView, refreshLayout, shadow,
          table);
    }
    // id still holds the lookup that failed, shadow or table, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
