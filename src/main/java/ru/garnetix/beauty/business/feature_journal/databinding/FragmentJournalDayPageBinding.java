/*
 * Binds one page of the journal day view. The page's root is a custom swipe-to-refresh layout that
 * holds a JournalView, an ErrorView and a message area with a hint image, text and a
 * change-schedule link. Callers inflate the page layout or pass an existing root to bind. bind
 * checks the six child views in field order and stops at the first one missing. The refresh field
 * is not looked up at all, because it is the root itself. After binding, every public field is
 * non-null and final.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.ErrorView;
import ru.garnetix.beauty.business.feature_journal.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.feature_journal.R;
import ru.garnetix.beauty.business.feature_journal.tables.JournalView;

public final class FragmentJournalDayPageBinding implements ViewBinding {
  @NonNull
  private final JournalSwipeToRefresh rootView;

  @NonNull
  public final TextView changeSchedule;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final JournalSwipeToRefresh refreshLayout;

  @NonNull
  public final ErrorView viewError;

  @NonNull
  public final JournalView weekView;

  private FragmentJournalDayPageBinding(@NonNull JournalSwipeToRefresh rootView,
      @NonNull TextView changeSchedule, @NonNull ImageView hintImage, @NonNull TextView message,
      @NonNull LinearLayout messageText, @NonNull JournalSwipeToRefresh refreshLayout,
      @NonNull ErrorView viewError, @NonNull JournalView weekView) {
    this.rootView = rootView;
    this.changeSchedule = changeSchedule;
    this.hintImage = hintImage;
    this.message = message;
    this.messageText = messageText;
    this.refreshLayout = refreshLayout;
    this.viewError = viewError;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public JournalSwipeToRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJournalDayPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalDayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout parameters without adding the page. Any
    // requested attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_journal_day_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalDayPageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the view being searched, so a break from any lookup leaves the
    // exception naming that exact view. Views after it in field order are not checked.
    missingId: {
      id = R.id.change_schedule;
      TextView changeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (changeSchedule == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // refreshLayout needs no lookup and cannot be reported missing, because it is the root cast
      // to its own type. A root of any other type throws ClassCastException here, partway through
      // the lookups.
      JournalSwipeToRefresh refreshLayout = (JournalSwipeToRefresh) rootView;

      id = R.id.view_error;
      ErrorView viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.week_view;
      JournalView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // refreshLayout and rootView are the same object here. Refresh handling can go through
      // either the field or getRoot().
      return new FragmentJournalDayPageBinding((JournalSwipeToRefresh) rootView, changeSchedule,
          hintImage, message, messageText, refreshLayout, viewError, weekView);
    }
    // Only reached by a break, so id refers to a view that is missing from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
