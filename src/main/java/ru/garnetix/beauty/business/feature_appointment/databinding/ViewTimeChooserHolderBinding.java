/*
 * Wraps the inflated time-chooser holder layout so callers reach its root RelativeLayout and five
 * named children through final fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves every child before the constructor runs, so a returned binding never holds
 * a null child. A layout lacking any of them fails at bind time with a NullPointerException naming
 * the first absent id.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.JournalTabBar;
import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.feature_appointment.view.ResizableViewPager;

public final class ViewTimeChooserHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands out
   * the top-level view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final JournalTabBar header;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final ResizableViewPager pagerJournalDay;

  @NonNull
  public final LinearLayout superLayout;

  private ViewTimeChooserHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull JournalTabBar header,
      @NonNull RelativeLayout headerArea, @NonNull ResizableViewPager pagerJournalDay,
      @NonNull LinearLayout superLayout) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.header = header;
    this.headerArea = headerArea;
    this.pagerJournalDay = pagerJournalDay;
    this.superLayout = superLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so inflate returns the layout root itself rather than the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.view_time_chooser_holder, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only that one id is reported
    // even if several children are absent.
    missingId: {
      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.header;
      JournalTabBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_area;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.pagerJournalDay;
      ResizableViewPager pagerJournalDay = ViewBindings.findChildViewById(rootView, id);
      if (pagerJournalDay == null) {
        break missingId;
      }

      id = R.id.super_layout;
      LinearLayout superLayout = ViewBindings.findChildViewById(rootView, id);
      if (superLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ViewTimeChooserHolderBinding((RelativeLayout) rootView, calendarButton, header,
          headerArea, pagerJournalDay, superLayout);
    }
    // Turns the numeric id into its full resource name, for example package:id/header when the
    // header lookup failed, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
