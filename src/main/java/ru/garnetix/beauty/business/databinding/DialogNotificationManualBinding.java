/*
 * Binds the dialog_notification_manual layout, whose eight required children include two
 * RecyclerViews and a WrapContentViewPager from the project's common.base package. Callers inflate
 * through one of the inflate overloads, or pass an existing root to bind. bind looks up the
 * children in declaration order and stops at the first missing one, reporting its resource name in
 * a NullPointerException. A built instance therefore holds a non-null reference for every view,
 * plus the NestedScrollView root returned by getRoot.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.WrapContentViewPager;

public final class DialogNotificationManualBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDelay;

  /**
   * One of two RecyclerViews in the layout; the adapter and layout manager are not set here and
   * must be attached by the caller.
   */
  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the project's WrapContentViewPager, so the layout must use that class at this ID.
   */
  @NonNull
  public final WrapContentViewPager vpNotifications;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private DialogNotificationManualBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnClose, @NonNull TextView btnDelay,
      @NonNull RecyclerView rvIndicator, @NonNull RecyclerView rvMethods, @NonNull TextView tvCount,
      @NonNull TextView tvTitle, @NonNull WrapContentViewPager vpNotifications) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnDelay = btnDelay;
    this.rvIndicator = rvIndicator;
    this.rvMethods = rvMethods;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.vpNotifications = vpNotifications;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationManualBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives no parent, so the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root and not the parent. Attaching
    // is done explicitly, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notification_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on failure the root may already be a child of parent.
    return bind(root);
  }

  @NonNull
  public static DialogNotificationManualBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each step records its ID in id before looking it up, which is how the code after the block
      // reports the right view.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelay;
      TextView btnDelay = ViewBindings.findChildViewById(rootView, id);
      if (btnDelay == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.rvMethods;
      RecyclerView rvMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvMethods == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpNotifications;
      // The lookup is generic, so the view at vpNotifications is returned as a
      // WrapContentViewPager without an explicit cast at this line.
      WrapContentViewPager vpNotifications = ViewBindings.findChildViewById(rootView, id);
      if (vpNotifications == null) {
        break missingId;
      }

      // The cast runs last, so a root of another type throws ClassCastException only when every
      // child is present.
      return new DialogNotificationManualBinding((NestedScrollView) rootView, btnCancel, btnClose,
          btnDelay, rvIndicator, rvMethods, tvCount, tvTitle, vpNotifications);
    }
    // id holds the first absent ID. For example, if both rvMethods and tvTitle are missing, only
    // rvMethods is reported, because the block is left at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
