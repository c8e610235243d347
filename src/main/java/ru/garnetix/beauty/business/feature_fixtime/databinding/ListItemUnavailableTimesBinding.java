/*
 * Binds one unavailable-time row: two cards with start and end texts, a dash between them and a
 * remove icon. Callers get the views either by inflating the row layout or by handing an already
 * inflated root to bind. bind checks all six children before it builds the object. The row's code
 * then reads the final public fields directly, and none of them can be null.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_fixtime.R;

public final class ListItemUnavailableTimesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvEndRange;

  @NonNull
  public final CardView cvStartRange;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvDash;

  @NonNull
  public final TextView tvEndRange;

  @NonNull
  public final TextView tvStartRange;

  private ListItemUnavailableTimesBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvEndRange, @NonNull CardView cvStartRange, @NonNull ImageView ivRemove,
      @NonNull TextView tvDash, @NonNull TextView tvEndRange, @NonNull TextView tvStartRange) {
    this.rootView = rootView;
    this.cvEndRange = cvEndRange;
    this.cvStartRange = cvStartRange;
    this.ivRemove = ivRemove;
    this.tvDash = tvDash;
    this.tvEndRange = tvEndRange;
    this.tvStartRange = tvStartRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUnavailableTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUnavailableTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so it takes the parent's layout parameters without being
    // added. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_unavailable_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUnavailableTimesBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order: cvEndRange, cvStartRange, ivRemove, tvDash,
    // tvEndRange, tvStartRange. When several views are missing, only the first in that order is
    // reported. For example, if both ivRemove and tvDash are absent, the message names ivRemove,
    // because id was last set to its value before the break.
    missingId: {
      id = R.id.cvEndRange;
      CardView cvEndRange = ViewBindings.findChildViewById(rootView, id);
      if (cvEndRange == null) {
        break missingId;
      }

      id = R.id.cvStartRange;
      CardView cvStartRange = ViewBindings.findChildViewById(rootView, id);
      if (cvStartRange == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextView tvDash = ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      id = R.id.tvEndRange;
      TextView tvEndRange = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRange == null) {
        break missingId;
      }

      id = R.id.tvStartRange;
      TextView tvStartRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRange == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a RelativeLayout or the cast
      // fails.
      return new ListItemUnavailableTimesBinding((RelativeLayout) rootView, cvEndRange,
          cvStartRange, ivRemove, tvDash, tvEndRange, tvStartRange);
    }
    // The lookup uses the id that was current when the block broke off, and turns it into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
