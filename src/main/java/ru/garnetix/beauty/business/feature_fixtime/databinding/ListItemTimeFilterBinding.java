/*
 * Gives typed access to the card and the name text of one time-filter list item, so callers never
 * look these views up themselves. Both inflate overloads build the item's view tree and pass it to
 * bind. bind finds each required child by id and fails at once if one is absent. The object then
 * keeps the root and both children for as long as it lives.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_fixtime.R;

public final class ListItemTimeFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvTime;

  @NonNull
  public final TextView tvTimeFilterName;

  private ListItemTimeFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvTime, @NonNull TextView tvTimeFilterName) {
    this.rootView = rootView;
    this.cvTime = cvTime;
    this.tvTimeFilterName = tvTimeFilterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the parent only supplies layout parameters; attaching happens in the
    // next step. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_time_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimeFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first missing
    // view. The exception message below reports that view by resource name.
    missingId: {
      id = R.id.cvTime;
      MaterialCardView cvTime = ViewBindings.findChildViewById(rootView, id);
      if (cvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeFilterName;
      TextView tvTimeFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFilterName == null) {
        break missingId;
      }

      return new ListItemTimeFilterBinding((RelativeLayout) rootView, cvTime, tvTimeFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
