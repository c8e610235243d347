/*
 * Gives typed access to the single check box of a reminder-time list row, whose root is a
 * FrameLayout. Both inflate overloads load list_item_reminder_time and end in bind. bind returns a
 * binding only when it finds the check box, and throws otherwise.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemReminderTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox ckbReminderTme;

  private ListItemReminderTimeBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox ckbReminderTme) {
    this.rootView = rootView;
    this.ckbReminderTme = ckbReminderTme;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done below with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReminderTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.ckbReminderTme;
      CheckBox ckbReminderTme = ViewBindings.findChildViewById(rootView, id);
      if (ckbReminderTme == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type fails with
      // ClassCastException.
      return new ListItemReminderTimeBinding((FrameLayout) rootView, ckbReminderTme);
    }
    // This is reached only when the single lookup above fails, so id is always R.id.ckbReminderTme
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
