/*
 * Binds the dialog_entry_periodicity_setting layout: a NestedScrollView root holding a
 * ConstraintLayout with two guidelines and a RecyclerView. bind looks up these four children in
 * order and stops at the first one missing, throwing with its resource name. Otherwise the private
 * constructor stores them with the root in final fields. No adapter or layout manager is set here;
 * rvPeriodTimes is handed back exactly as the layout built it.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class DialogEntryPeriodicitySettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvPeriodTimes;

  /**
   * Private, so the only way in is bind, after all four lookups have succeeded.
   */
  private DialogEntryPeriodicitySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvPeriodTimes) {
    this.rootView = rootView;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.mainLayout = mainLayout;
    this.rvPeriodTimes = rvPeriodTimes;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEntryPeriodicitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntryPeriodicitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; it is never attached here, because the
    // flag is false.
    View root = inflater.inflate(R.layout.dialog_entry_periodicity_setting, parent, false);
    // Attaching needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEntryPeriodicitySettingBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.guidelineVerticalEnd;
      // The search covers descendants of the root only, so these ids must sit inside the scroll
      // view's content.
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rv_period_times;
      RecyclerView rvPeriodTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriodTimes == null) {
        break missingId;
      }

      // The root is cast last; a root of another type gives ClassCastException instead of the
      // missing-view error.
      return new DialogEntryPeriodicitySettingBinding((NestedScrollView) rootView,
          guidelineVerticalEnd, guidelineVerticalStart, mainLayout, rvPeriodTimes);
    }
    // If main_layout is missing, id holds main_layout here, and rv_period_times was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
