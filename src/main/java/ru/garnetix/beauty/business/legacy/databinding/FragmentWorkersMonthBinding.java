/*
 * Holds typed references to the views of the fragment_workers_month layout, whose
 * SwipeRefreshLayout root contains a calendar, an entries area, an included loading-error layout,
 * an error text, a record list and a mode container. Both inflate methods create the view tree and
 * end in bind, which resolves each child once and fails with the resource name of the first id it
 * cannot find. The refreshLayout field and the root are one and the same object, so getRoot and
 * refreshLayout reach the same view.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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
import ru.garnetix.beauty.business.legacy.R;

public final class FragmentWorkersMonthBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CalendarView calendarWorkerMonth;

  @NonNull
  public final RelativeLayout entriesArea;

  @NonNull
  public final MessageLoadingErrorBinding errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Same instance as rootView, since bind fills both from the root view it is given.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final RelativeLayout workerMonthMode;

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
    // A null parent means the root's layout_* attributes are not applied; the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; a true attachToParent then needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_workers_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersMonthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null; for example, if both entries_area
      // and rvRecords are missing, only entries_area appears in the error.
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
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Reached only after the included view passed the null check, so its binding is built from a
      // real view.
      MessageLoadingErrorBinding binding_errorLayout = MessageLoadingErrorBinding.bind(errorLayout);

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root itself serves as the refresh layout, so no id lookup happens and id keeps its
      // previous value; this step cannot trigger the missing-view error.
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

      // Requires the layout root to be a SwipeRefreshLayout; another root type fails with
      // ClassCastException.
      return new FragmentWorkersMonthBinding((SwipeRefreshLayout) rootView, calendarWorkerMonth,
          entriesArea, binding_errorLayout, errorText, refreshLayout, rvRecords, workerMonthMode);
    }
    // Converts the id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
