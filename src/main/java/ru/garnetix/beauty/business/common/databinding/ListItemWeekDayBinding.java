/*
 * Wraps the list_item_week_day layout, whose single required child is the week_day text view.
 * inflate builds the tree and passes the root to bind. bind checks that child and either returns a
 * holder or throws, naming the missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ListItemWeekDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself a second time. The constructor parameter called layout is stored under
   * this field name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView weekDay;

  private ListItemWeekDayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.layout_2 = layout;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params. Attachment, if requested, is done below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeekDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before week_day is searched.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      return new ListItemWeekDayBinding((LinearLayout) rootView, layout, weekDay);
    }
    // Reached only when the week_day lookup returns null, so id holds R.id.week_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
