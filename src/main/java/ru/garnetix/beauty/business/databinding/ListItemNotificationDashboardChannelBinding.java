/*
 * Binds the list_item_notification_dashboard_channel layout to its ConstraintLayout root and eight
 * required children. inflate creates the tree and hands the root to bind. bind fills clMain from
 * the root itself, then looks up the rest by ID in a fixed order before calling the private
 * constructor. If a child is missing, bind throws a NullPointerException naming that child's
 * resource instead of returning a partial binding.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemNotificationDashboardChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind sets it from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Typed ConstraintLayout. The generic lookup in bind casts to that type, so the layout must
   * declare this view as one.
   */
  @NonNull
  public final ConstraintLayout cvChannelTransition;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvChannelInfo;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelStatus;

  @NonNull
  public final TextView tvExtend;

  private ListItemNotificationDashboardChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout cvChannelTransition,
      @NonNull ImageView ivArrow, @NonNull ImageView ivChannel, @NonNull View separator,
      @NonNull TextView tvChannelInfo, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelStatus, @NonNull TextView tvExtend) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cvChannelTransition = cvChannelTransition;
    this.ivArrow = ivArrow;
    this.ivChannel = ivChannel;
    this.separator = separator;
    this.tvChannelInfo = tvChannelInfo;
    this.tvChannelName = tvChannelName;
    this.tvChannelStatus = tvChannelStatus;
    this.tvExtend = tvExtend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationDashboardChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationDashboardChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but is not attached by the inflater. Any
    // attaching is done just below.
    View root = inflater.inflate(R.layout.list_item_notification_dashboard_channel, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationDashboardChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and the block breaks at the first null, so the code after the
    // block reports exactly that view. Example: with cvChannelTransition and ivArrow present but
    // ivChannel absent, the message names the resource of R.id.ivChannel.
    missingId: {
      // The root is cast here, before any lookup. A root of another type therefore fails at once
      // with ClassCastException rather than with the missing-ID error.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cvChannelTransition;
      ConstraintLayout cvChannelTransition = ViewBindings.findChildViewById(rootView, id);
      if (cvChannelTransition == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivChannel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvChannelInfo;
      TextView tvChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelInfo == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvChannelStatus;
      TextView tvChannelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelStatus == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and, through clMain, as a field, so
      // both refer to one view.
      return new ListItemNotificationDashboardChannelBinding((ConstraintLayout) rootView, clMain,
          cvChannelTransition, ivArrow, ivChannel, separator, tvChannelInfo, tvChannelName,
          tvChannelStatus, tvExtend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
