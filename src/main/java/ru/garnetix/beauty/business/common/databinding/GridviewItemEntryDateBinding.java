/*
 * Wraps the gridview_item_entry_date layout: a RelativeLayout root with a day-number TextView and
 * a worker_day_intensity view. inflate builds the tree, and bind checks tvDayNumber and then
 * worker_day_intensity. Both are stored with the root, and the first one missing causes an
 * exception naming its id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class GridviewItemEntryDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDayNumber;

  @NonNull
  public final View workerDayIntensity;

  private GridviewItemEntryDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDayNumber, @NonNull View workerDayIntensity) {
    this.rootView = rootView;
    this.tvDayNumber = tvDayNumber;
    this.workerDayIntensity = workerDayIntensity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemEntryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemEntryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the flag below decides that, and parent must be non-null
    // when the flag is true.
    View root = inflater.inflate(R.layout.gridview_item_entry_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemEntryDateBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // The day number is looked up first, so if both children are absent, tvDayNumber is the id
      // reported.
      id = R.id.tvDayNumber;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      // workerDayIntensity is typed as View, so only its absence, not its class, can stop binding
      // here.
      id = R.id.worker_day_intensity;
      View workerDayIntensity = ViewBindings.findChildViewById(rootView, id);
      if (workerDayIntensity == null) {
        break missingId;
      }

      // Reached only after both lookups have succeeded; a root that is not a RelativeLayout fails
      // this cast.
      return new GridviewItemEntryDateBinding((RelativeLayout) rootView, tvDayNumber,
          workerDayIntensity);
    }
    // The resource name of the failing id becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
