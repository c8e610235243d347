/*
 * Binds the move dialog layout, whose root is a NestedScrollView, to two text views and a
 * separator view. inflate hands the inflated root to bind, which finds the three children by id
 * and returns the binding or throws an exception naming the first missing one.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class DialogMoveBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnRepeat;

  @NonNull
  public final TextView btnSendInvite;

  @NonNull
  public final View groupServicesSeparator;

  private DialogMoveBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnRepeat,
      @NonNull TextView btnSendInvite, @NonNull View groupServicesSeparator) {
    this.rootView = rootView;
    this.btnRepeat = btnRepeat;
    this.btnSendInvite = btnSendInvite;
    this.groupServicesSeparator = groupServicesSeparator;
  }

  /**
   * Returns the NestedScrollView root itself, so scroll methods are available without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // Only views beneath rootView are searched, in the order btnRepeat, btnSendInvite,
    // groupServicesSeparator.
    missingId: {
      id = R.id.btnRepeat;
      TextView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btnSendInvite;
      TextView btnSendInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvite == null) {
        break missingId;
      }

      id = R.id.groupServicesSeparator;
      View groupServicesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupServicesSeparator == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a NestedScrollView.
      return new DialogMoveBinding((NestedScrollView) rootView, btnRepeat, btnSendInvite,
          groupServicesSeparator);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
