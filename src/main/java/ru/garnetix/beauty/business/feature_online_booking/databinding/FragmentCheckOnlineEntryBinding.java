/*
 * Wraps an inflated fragment_check_online_entry layout and holds its root ConstraintLayout plus
 * eight child views as final fields. Both inflate overloads end in bind, which looks up every
 * child by id, so a binding exists only once all eight views are found. If a view is absent,
 * construction stops with a NullPointerException naming the first missing id, in the order bind
 * checks them.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

/**
 * Instances come only from bind, because the constructor is private and stores the views it
 * receives without checking them.
 */
public final class FragmentCheckOnlineEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final Guideline guidelineVerticalEndButton;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final Guideline guidelineVerticalStartButton;

  /**
   * This is a RecyclerView looked up from R.id.listRules; this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView listRules;

  @NonNull
  public final ScrollView scrollViewOnlineEntry;

  @NonNull
  public final TextView titleCheckOnlineEntry;

  private FragmentCheckOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull Guideline guidelineVerticalEndButton,
      @NonNull Guideline guidelineVerticalLeft, @NonNull Guideline guidelineVerticalRight,
      @NonNull Guideline guidelineVerticalStartButton, @NonNull RecyclerView listRules,
      @NonNull ScrollView scrollViewOnlineEntry, @NonNull TextView titleCheckOnlineEntry) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.guidelineVerticalEndButton = guidelineVerticalEndButton;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.guidelineVerticalStartButton = guidelineVerticalStartButton;
    this.listRules = listRules;
    this.scrollViewOnlineEntry = scrollViewOnlineEntry;
    this.titleCheckOnlineEntry = titleCheckOnlineEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // It passes a null parent and false, so the layout is inflated with no parent to supply layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the layout's own root rather than
    // the parent. A parent that is passed in only supplies layout params here. Attaching is done
    // afterwards by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_online_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this block with id still set to the view just tried.
    // Reaching the return inside the block means all eight lookups succeeded.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndButton;
      Guideline guidelineVerticalEndButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndButton == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLeft;
      Guideline guidelineVerticalLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLeft == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalRight;
      Guideline guidelineVerticalRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalRight == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartButton;
      Guideline guidelineVerticalStartButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartButton == null) {
        break missingId;
      }

      id = R.id.listRules;
      RecyclerView listRules = ViewBindings.findChildViewById(rootView, id);
      if (listRules == null) {
        break missingId;
      }

      id = R.id.scrollViewOnlineEntry;
      ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOnlineEntry == null) {
        break missingId;
      }

      id = R.id.titleCheckOnlineEntry;
      TextView titleCheckOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckOnlineEntry == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new FragmentCheckOnlineEntryBinding((ConstraintLayout) rootView, btnContinue,
          guidelineVerticalEndButton, guidelineVerticalLeft, guidelineVerticalRight,
          guidelineVerticalStartButton, listRules, scrollViewOnlineEntry, titleCheckOnlineEntry);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if listRules is the first view not found, the message names the id/listRules entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
