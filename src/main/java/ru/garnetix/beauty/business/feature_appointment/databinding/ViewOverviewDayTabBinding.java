/*
 * Binds the view_overview_day_tab layout, exposing its RelativeLayout root, a LinearLayout under
 * main_layout, three TextViews and five plain Views. The plain Views are day, divider, evening,
 * morning and night. Both inflate overloads inflate the layout and pass its root to bind. bind
 * checks all nine ids in turn and creates the binding only when each is present; otherwise it
 * throws a NullPointerException naming the first id it could not find. Fields are final and
 * non-null once built, so callers can read them without checks.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ViewOverviewDayTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like divider, evening, morning and night, so only View methods are
   * available without a cast; bind accepts any view class under these ids.
   */
  @NonNull
  public final View day;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView entryDay;

  @NonNull
  public final TextView entryDayName;

  @NonNull
  public final View evening;

  /**
   * Typed as LinearLayout, so the view under main_layout must be one or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final View morning;

  @NonNull
  public final View night;

  /**
   * Private; bind calls it only after all nine lookups succeed, so every field is non-null.
   */
  private ViewOverviewDayTabBinding(@NonNull RelativeLayout rootView, @NonNull View day,
      @NonNull View divider, @NonNull TextView entryDay, @NonNull TextView entryDayName,
      @NonNull View evening, @NonNull LinearLayout mainLayout, @NonNull TextView monthText,
      @NonNull View morning, @NonNull View night) {
    this.rootView = rootView;
    this.day = day;
    this.divider = divider;
    this.entryDay = entryDay;
    this.entryDayName = entryDayName;
    this.evening = evening;
    this.mainLayout = mainLayout;
    this.monthText = monthText;
    this.morning = morning;
    this.night = night;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverviewDayTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and gets no parent-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverviewDayTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build matching layout
    // parameters while still returning the layout's root. With attachToRoot true, inflate would
    // return the parent instead. bind would then search that parent.
    View root = inflater.inflate(R.layout.view_overview_day_tab, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOverviewDayTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked alphabetically from day to night. If entry_day and night are both missing,
    // the block breaks at entry_day, and only that id appears in the message.
    missingId: {
      id = R.id.day;
      View day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entry_day;
      TextView entryDay = ViewBindings.findChildViewById(rootView, id);
      if (entryDay == null) {
        break missingId;
      }

      id = R.id.entry_day_name;
      TextView entryDayName = ViewBindings.findChildViewById(rootView, id);
      if (entryDayName == null) {
        break missingId;
      }

      id = R.id.evening;
      View evening = ViewBindings.findChildViewById(rootView, id);
      if (evening == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.morning;
      View morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      View night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      // Reached only after every check passes; the root must be a RelativeLayout for the cast.
      return new ViewOverviewDayTabBinding((RelativeLayout) rootView, day, divider, entryDay,
          entryDayName, evening, mainLayout, monthText, morning, night);
    }
    // id still holds the failed lookup's id, expanded by getResourceName to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
