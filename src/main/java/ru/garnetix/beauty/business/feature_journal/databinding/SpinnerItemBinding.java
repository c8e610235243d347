/*
 * Binds the spinner_item layout: a RelativeLayout root with two TextViews, newEvents and
 * spinnerItem. bind finds both children in a fixed order and builds the binding only if every
 * lookup succeeds. Otherwise it reports the first id that failed, resolved to its resource name.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView newEvents;

  @NonNull
  public final TextView spinnerItem;

  private SpinnerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView newEvents,
      @NonNull TextView spinnerItem) {
    this.rootView = rootView;
    this.newEvents = newEvents;
    this.spinnerItem = spinnerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // new_events is checked before spinner_item. If both are absent, the error names new_events
      // and the second lookup never runs.
      id = R.id.new_events;
      TextView newEvents = ViewBindings.findChildViewById(rootView, id);
      if (newEvents == null) {
        break missingId;
      }

      // Reassigning id before each lookup is what lets the shared error path below know which view
      // was missing.
      id = R.id.spinner_item;
      TextView spinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItem == null) {
        break missingId;
      }

      return new SpinnerItemBinding((RelativeLayout) rootView, newEvents, spinnerItem);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the view
    // beyond its bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
