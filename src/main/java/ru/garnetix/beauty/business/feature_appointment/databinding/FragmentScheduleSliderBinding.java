/*
 * Binds the fragment_schedule_slider layout, rooted at a RelativeLayout, to seven typed child-view
 * fields. The inflate overloads build the view tree and pass it to bind, which looks up each child
 * in a fixed order and builds the object only when all seven exist. A missing child ends the call
 * with a NullPointerException that names its resource. The header field has the JournalTabBar
 * type, so the view under that ID in the layout must be that class or a subclass.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.common.view.JournalTabBar;
import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentScheduleSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final JournalTabBar header;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final ViewPager pagerJournalDay;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final RelativeLayout titleMenu;

  private FragmentScheduleSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull TextView currentValue,
      @NonNull JournalTabBar header, @NonNull RelativeLayout headerArea,
      @NonNull ViewPager pagerJournalDay, @NonNull LinearLayout sliderLayout,
      @NonNull RelativeLayout titleMenu) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.currentValue = currentValue;
    this.header = header;
    this.headerArea = headerArea;
    this.pagerJournalDay = pagerJournalDay;
    this.sliderLayout = sliderLayout;
    this.titleMenu = titleMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, typed so that callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root, while parent still
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_schedule_slider, parent, false);
    // A null parent combined with attachToParent set to true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleSliderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The lookup order follows the fields, from calendar_button first to title_menu last. For
    // example, with current_value and pagerJournalDay both absent, the message names
    // current_value.
    missingId: {
      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.header;
      // The generic lookup result is cast to JournalTabBar on assignment, so a different view
      // class under this ID causes a ClassCastException instead of the missing-view message.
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
      ViewPager pagerJournalDay = ViewBindings.findChildViewById(rootView, id);
      if (pagerJournalDay == null) {
        break missingId;
      }

      id = R.id.slider_layout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.title_menu;
      RelativeLayout titleMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleMenu == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only now, so a root of another type fails here after all
      // seven lookups have succeeded.
      return new FragmentScheduleSliderBinding((RelativeLayout) rootView, calendarButton,
          currentValue, header, headerArea, pagerJournalDay, sliderLayout, titleMenu);
    }
    // Reached only through a break, when id holds the first absent ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
