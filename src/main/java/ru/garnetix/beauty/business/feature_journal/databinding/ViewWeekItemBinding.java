/*
 * Binds the view_week_item layout, a CardView with start and end date TextViews inside a
 * RelativeLayout container. bind, used directly or through inflate, resolves the three children in
 * order and returns a binding holding them. A failed lookup ends the method with an error naming
 * that child's id.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class ViewWeekItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Final, so a binding always points at the views it was built with. Re-binding needs a new bind
   * call.
   */
  @NonNull
  public final TextView endWeekDate;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView startWeekDate;

  private ViewWeekItemBinding(@NonNull CardView rootView, @NonNull TextView endWeekDate,
      @NonNull RelativeLayout rlContainer, @NonNull TextView startWeekDate) {
    this.rootView = rootView;
    this.endWeekDate = endWeekDate;
    this.rlContainer = rlContainer;
    this.startWeekDate = startWeekDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params keeps the card's declared width and height when a
    // container inflates it without attaching.
    View root = inflater.inflate(R.layout.view_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeekItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // end_week_date is looked up before start_week_date. If both are missing, the error names
      // end_week_date.
      id = R.id.end_week_date;
      TextView endWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (endWeekDate == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.start_week_date;
      TextView startWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (startWeekDate == null) {
        break missingId;
      }

      // The root must be a CardView for this cast, and getRoot returns it with that type.
      return new ViewWeekItemBinding((CardView) rootView, endWeekDate, rlContainer, startWeekDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
