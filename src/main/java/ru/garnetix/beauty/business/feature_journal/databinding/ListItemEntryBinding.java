/*
 * Binds layout list_item_entry, a RelativeLayout root with nine required children: four TextViews
 * (client_name, phone, service_name, time) and five ImageViews (ivComment, ivCustom,
 * ivNewCustomer, ivThird, online_icon). Callers either use an inflate method, which ends in bind,
 * or call bind on a root they already hold. bind looks each id up once in a fixed order. It either
 * returns a fully populated instance or throws a NullPointerException naming the first id it could
 * not find, and it never produces a partial binding.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class ListItemEntryBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clientName;

  /**
   * All five ImageView fields are required, so removing a view under any of their ids from the
   * layout makes bind throw.
   */
  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivNewCustomer;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private ListItemEntryBinding(@NonNull RelativeLayout rootView, @NonNull TextView clientName,
      @NonNull ImageView ivComment, @NonNull ImageView ivCustom, @NonNull ImageView ivNewCustomer,
      @NonNull ImageView ivThird, @NonNull ImageView onlineIcon, @NonNull TextView phone,
      @NonNull TextView serviceName, @NonNull TextView time) {
    this.rootView = rootView;
    this.clientName = clientName;
    this.ivComment = ivComment;
    this.ivCustom = ivCustom;
    this.ivNewCustomer = ivNewCustomer;
    this.ivThird = ivThird;
    this.onlineIcon = onlineIcon;
    this.phone = phone;
    this.serviceName = serviceName;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so attaching, when requested, happens through addView below. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEntryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    missingId: {
      id = R.id.client_name;
      // If a view exists under this id but is not a TextView, the assignment throws
      // ClassCastException rather than taking the missing-id path.
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivCustom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.ivNewCustomer;
      ImageView ivNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCustomer == null) {
        break missingId;
      }

      id = R.id.ivThird;
      ImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.online_icon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the argument order follows the field order.
      return new ListItemEntryBinding((RelativeLayout) rootView, clientName, ivComment, ivCustom,
          ivNewCustomer, ivThird, onlineIcon, phone, serviceName, time);
    }
    // For example, if ivThird were missing, bind would already have passed client_name through
    // ivNewCustomer, and the message would carry the resource name of ivThird.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
