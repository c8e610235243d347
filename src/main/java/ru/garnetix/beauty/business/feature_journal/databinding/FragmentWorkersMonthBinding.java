/*
 * Binds layout fragment_workers_month, whose root is a SwipeRefreshLayout that also serves as the
 * refreshLayout field. Besides plain views (a CalendarView, two RelativeLayouts, a TextView and a
 * RecyclerView), it finds the view under errorLayout and wraps it in a MessageLoadingErrorBinding.
 * Callers therefore reach that part of the tree through a nested binding rather than a bare View.
 * bind walks the ids in a fixed order, leaves the labeled block at the first one not found, and
 * builds an instance only when every lookup has succeeded.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.MessageLoadingErrorBinding;
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentWorkersMonthBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CalendarView calendarWorkerMonth;

  @NonNull
  public final RelativeLayout entriesArea;

  /**
   * Holds the nested binding built from the errorLayout view, not the view itself.
   */
  @NonNull
  public final MessageLoadingErrorBinding errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Same object as rootView, typed as SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final RelativeLayout workerMonthMode;

  /**
   * Private, so instances come only from bind, with the nested binding already built.
   */
  private FragmentWorkersMonthBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CalendarView calendarWorkerMonth, @NonNull RelativeLayout entriesArea,
      @NonNull MessageLoadingErrorBinding errorLayout, @NonNull TextView errorText,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvRecords,
      @NonNull RelativeLayout workerMonthMode) {
    this.rootView = rootView;
    this.calendarWorkerMonth = calendarWorkerMonth;
    this.entriesArea = entriesArea;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.refreshLayout = refreshLayout;
    this.rvRecords = rvRecords;
    this.workerMonthMode = workerMonthMode;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkersMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_workers_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersMonthBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the exception can name the first view that is
    // missing.
    int id;
    missingId: {
      id = R.id.calendarWorkerMonth;
      CalendarView calendarWorkerMonth = ViewBindings.findChildViewById(rootView, id);
      if (calendarWorkerMonth == null) {
        break missingId;
      }

      id = R.id.entries_area;
      RelativeLayout entriesArea = ViewBindings.findChildViewById(rootView, id);
      if (entriesArea == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Typed as a plain View because only the nested bind below needs to work with its contents.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Built right after its lookup and before error_text is checked, so the nested bind runs
      // even if a later view turns out to be missing.
      MessageLoadingErrorBinding binding_errorLayout = MessageLoadingErrorBinding.bind(errorLayout);

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is left unchanged and this step never takes
      // the missing-view path. A root of another type throws ClassCastException instead.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.worker_month_mode;
      RelativeLayout workerMonthMode = ViewBindings.findChildViewById(rootView, id);
      if (workerMonthMode == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the first argument and refreshLayout are the
      // same object.
      return new FragmentWorkersMonthBinding((SwipeRefreshLayout) rootView, calendarWorkerMonth,
          entriesArea, binding_errorLayout, errorText, refreshLayout, rvRecords, workerMonthMode);
    }
    // Names the last id set before the break, for example worker_month_mode if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
