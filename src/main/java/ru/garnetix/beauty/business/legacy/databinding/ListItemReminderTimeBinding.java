/*
 * Binds the list_item_reminder_time layout: a FrameLayout root whose only required child is a
 * checkbox. Both inflate overloads inflate the layout without attaching and add it to the parent
 * only on request. They then pass the root to bind, which returns the binding or throws a
 * NullPointerException if the checkbox ID is not found under the root.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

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
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.list_item_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReminderTimeBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.ckbReminderTme;
      CheckBox ckbReminderTme = ViewBindings.findChildViewById(rootView, id);
      if (ckbReminderTme == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the checkbox is found; any other root type
      // throws ClassCastException.
      return new ListItemReminderTimeBinding((FrameLayout) rootView, ckbReminderTme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
