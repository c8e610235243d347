/*
 * Holds typed references for the dialog_notification_manual layout: a NestedScrollView root with
 * cancel, close and delay buttons, two RecyclerViews, count and title texts, and a
 * WrapContentViewPager named vpNotifications. inflate produces the tree with the inflater's own
 * attach step turned off and adds it to a parent only on request. It then ends in bind, which
 * resolves the eight children in constructor order and stops at the first absent one. An instance
 * therefore exists only when every field refers to a found view.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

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

import ru.garnetix.beauty.business.common.base.WrapContentViewPager;
import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class DialogNotificationManualBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Unlike the other two buttons, this one is an ImageView, so bind requires the btnClose view to
   * be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDelay;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared with the WrapContentViewPager class from the common base package, so the layout must
   * use that class or a subclass for vpNotifications, or the cast in bind fails.
   */
  @NonNull
  public final WrapContentViewPager vpNotifications;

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

  /**
   * Shorthand for the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static DialogNotificationManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationManualBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with one break. The
    // block cannot fall through normally, because it ends in a return.
    missingId: {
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
      WrapContentViewPager vpNotifications = ViewBindings.findChildViewById(rootView, id);
      if (vpNotifications == null) {
        break missingId;
      }

      return new DialogNotificationManualBinding((NestedScrollView) rootView, btnCancel, btnClose,
          btnDelay, rvIndicator, rvMethods, tvCount, tvTitle, vpNotifications);
    }
    // The local variable can reuse the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
