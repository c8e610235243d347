/*
 * Binds the list_item_unavailable_times layout, whose root is a RelativeLayout, to its six child
 * views as typed fields: two range cards, two range texts, a dash text and a remove icon. Both
 * inflate overloads create the view tree and pass its root to bind. bind looks up each child by id
 * in a fixed order and throws on the first one it cannot find. Only when all six are found does it
 * build the binding, so every returned instance holds non-null references to all of them.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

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
    // A null parent means layout parameters declared on the layout's root element are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUnavailableTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated item, and bind needs the item root; the parent still supplies layout
    // params. A true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_unavailable_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUnavailableTimesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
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

      // Reached only after all six lookups succeed; the cast holds only when the view passed to
      // bind is a RelativeLayout.
      return new ListItemUnavailableTimesBinding((RelativeLayout) rootView, cvEndRange,
          cvStartRange, ivRemove, tvDash, tvEndRange, tvStartRange);
    }
    // id still holds the value set just before the failed lookup; if cvEndRange is found but
    // cvStartRange is not, the message names R.id.cvStartRange in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
