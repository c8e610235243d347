/*
 * Binds one worker row of the filter list, from the list_item_filter_worker layout, to typed
 * fields: an area, a checkbox image, an icon, the full name and the short name. inflate builds the
 * row and bind resolves each child by id, so the result is either complete or an exception naming
 * the missing id.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class ListItemFilterWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerCheckbox;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemFilterWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerCheckbox,
      @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.workerArea = workerArea;
    this.workerCheckbox = workerCheckbox;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent; the row is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false so inflate returns the
    // row root that bind expects, and addView below attaches it if asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_filter_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterWorkerBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block means a lookup returned null; because id is set before each
    // lookup, it names that view. Lookups go in order, so only the first missing child is
    // reported.
    missingId: {
      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_checkbox;
      ImageView workerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (workerCheckbox == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // All five children were found; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ListItemFilterWorkerBinding((RelativeLayout) rootView, workerArea, workerCheckbox,
          workerIcon, workerName, workerShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
