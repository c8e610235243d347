/*
 * Maps the dialog_notification_hint layout onto typed fields: a NestedScrollView root, a next
 * button, an AppCompatCheckBox, a logo image and three text views for the name, title and hint
 * message. inflate creates the tree detached, optionally adds it to the given parent, then passes
 * it to bind. bind walks the six children in order and either builds the object with all of them
 * or throws on the first absent ID.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class DialogNotificationHintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnNext;

  /**
   * A view with the cbHint ID whose class is not AppCompatCheckBox or a subclass makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatCheckBox cbHint;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvHintMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private DialogNotificationHintBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnNext, @NonNull AppCompatCheckBox cbHint, @NonNull ImageView ivLogo,
      @NonNull TextView tvHintMessage, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbHint = cbHint;
    this.ivLogo = ivLogo;
    this.tvHintMessage = tvHintMessage;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot must be false so inflate returns the inflated root; with true it would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_notification_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationHintBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters only for which ID gets reported. If both btnNext and tvTitle are missing,
      // the message names btnNext because its lookup runs first.
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cbHint;
      AppCompatCheckBox cbHint = ViewBindings.findChildViewById(rootView, id);
      if (cbHint == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvHintMessage;
      TextView tvHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHintMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, but the root cast can still throw
      // ClassCastException if the layout's top view is not a NestedScrollView.
      return new DialogNotificationHintBinding((NestedScrollView) rootView, btnNext, cbHint, ivLogo,
          tvHintMessage, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
