/*
 * Binds the dialog_period_time layout, whose root is a ConstraintLayout rather than the
 * NestedScrollView used by the notification dialogs. Its six required children include two
 * vertical Guideline views, which bind checks just like the buttons and the list. inflate produces
 * the tree and calls bind, and bind builds an instance only when all six children exist. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogPeriodTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  /**
   * The Guidelines are required children, so removing either one from the layout makes bind throw
   * even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final RecyclerView rvPeriods;

  @NonNull
  public final TextView tvLabelPeriod;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DialogPeriodTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelBtn,
      @NonNull Guideline guidelineVerticalLeft, @NonNull Guideline guidelineVerticalRight,
      @NonNull Button okBtn, @NonNull RecyclerView rvPeriods, @NonNull TextView tvLabelPeriod) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.okBtn = okBtn;
    this.rvPeriods = rvPeriods;
    this.tvLabelPeriod = tvLabelPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPeriodTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeriodTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the ConstraintLayout root itself.
    // Attaching is then done with addView, and that call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_period_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPeriodTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each ID goes into id before its lookup, so after a break id still names the view that was
      // missing.
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The resource ID rv_periods becomes the field rvPeriods.
      id = R.id.rv_periods;
      RecyclerView rvPeriods = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriods == null) {
        break missingId;
      }

      id = R.id.tvLabelPeriod;
      TextView tvLabelPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPeriod == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six children are found; a root of another
      // type throws ClassCastException here.
      return new DialogPeriodTimeBinding((ConstraintLayout) rootView, cancelBtn,
          guidelineVerticalLeft, guidelineVerticalRight, okBtn, rvPeriods, tvLabelPeriod);
    }
    // Example: with guidelineVerticalRight missing, the okBtn, rv_periods and tvLabelPeriod
    // lookups are skipped, and the message names guidelineVerticalRight's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
