/*
 * Binds the list_item_invite layout, a RelativeLayout root holding a LinearLayout card and two
 * text views for the invite text and the worker category. inflate creates the tree and calls bind,
 * which finds the three children in order and builds the binding only when all are present. The
 * fields never change after construction.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class ListItemInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView workerCategory;

  private ListItemInviteBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cardView,
      @NonNull TextView tvInvite, @NonNull TextView workerCategory) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvInvite = tvInvite;
    this.workerCategory = workerCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent contributes layout parameters only, and attaching follows
    // by hand.
    View root = inflater.inflate(R.layout.list_item_invite, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInviteBinding bind(@NonNull View rootView) {
    // Carries the last looked-up ID out of the labelled block so the exception can name it.
    int id;
    missingId: {
      // Order is card_view, tvInvite, worker_category; if card_view is missing, neither later view
      // is checked.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      return new ListItemInviteBinding((RelativeLayout) rootView, cardView, tvInvite,
          workerCategory);
    }
    // Example: card_view and tvInvite found but worker_category absent gives a message with
    // worker_category's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
