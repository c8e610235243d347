/*
 * Binds the dialog_entry_setting_sms layout, whose NestedScrollView root holds a ConstraintLayout,
 * two guidelines and a RecyclerView. inflate creates the tree and defers to bind. bind resolves
 * the four children in a fixed order and throws on the first absent id. After that the private
 * constructor keeps the root and the children in final fields for the life of the binding. rvTimes
 * is returned without any adapter or layout manager attached.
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

public final class DialogEntrySettingSmsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Differs from the periodicity dialog's binding only in its id, rv_times, and in the layout it
   * is found in.
   */
  @NonNull
  public final RecyclerView rvTimes;

  private DialogEntrySettingSmsBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvTimes) {
    this.rootView = rootView;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.mainLayout = mainLayout;
    this.rvTimes = rvTimes;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEntrySettingSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntrySettingSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root correct layout params without adding it
    // twice.
    View root = inflater.inflate(R.layout.dialog_entry_setting_sms, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEntrySettingSmsBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.guidelineVerticalEnd;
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

      // As for the other ids, only descendants of rootView are searched, never the root itself.
      id = R.id.rv_times;
      RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes == null) {
        break missingId;
      }

      // ClassCastException follows here if the root is not a NestedScrollView, even though every
      // child was found.
      return new DialogEntrySettingSmsBinding((NestedScrollView) rootView, guidelineVerticalEnd,
          guidelineVerticalStart, mainLayout, rvTimes);
    }
    // The message names whichever id the block broke out on, for example rv_times when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
