/*
 * Binds the list_item_month_header layout, whose LinearLayout root holds one TextView, month.
 * Callers either inflate a fresh copy or pass an existing root to bind, which checks for the child
 * and keeps it in a final field.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class ListItemMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView month;

  private ListItemMonthHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView month) {
    this.rootView = rootView;
    this.month = month;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so its own layout_ sizes
    // are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMonthHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.month;
      // A month view must exist somewhere below rootView, not just anywhere in the window.
      // Otherwise the label below is taken and the method throws.
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded. The root must be a LinearLayout or the cast
      // throws.
      return new ListItemMonthHeaderBinding((LinearLayout) rootView, month);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
