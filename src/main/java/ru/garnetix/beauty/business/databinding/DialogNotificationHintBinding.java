/*
 * Gives typed access to the six child views of the dialog_notification_hint layout: a next button,
 * a hint checkbox, a logo and three text views. inflate builds the view tree and delegates to
 * bind. bind checks every child in a fixed order and returns an instance only when all exist, so
 * none of the public fields is ever null. getRoot hands back the NestedScrollView root.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class DialogNotificationHintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnNext;

  /**
   * Typed as AppCompatCheckBox, so the layout must declare that class or a subclass of it for the
   * field to work.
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

  /**
   * Private so that the non-null guarantee on each field comes from the checks in bind.
   */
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
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens below through addView, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_notification_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup happens after any attach, so a missing view throws with the root possibly
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogNotificationHintBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup so that the code after the block knows which one
      // failed.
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

      // A root that is not a NestedScrollView causes a ClassCastException here, after all six
      // children were found.
      return new DialogNotificationHintBinding((NestedScrollView) rootView, btnNext, cbHint, ivLogo,
          tvHintMessage, tvName, tvTitle);
    }
    // Example: if cbHint is missing, id equals R.id.cbHint, the lookups for ivLogo and later views
    // are skipped, and the thrown message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
