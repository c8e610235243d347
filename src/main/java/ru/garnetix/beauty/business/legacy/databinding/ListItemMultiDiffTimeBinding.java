/*
 * Gives typed access to the multi diff time row from R.layout.list_item_multi_diff_time, whose
 * root is a LinearLayout: a delete text, the time header layout and the visit date text. inflate
 * builds the row, and bind finds the three views by id under the root, failing on the first that
 * is absent.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemMultiDiffTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RelativeLayout timeHeader;

  @NonNull
  public final TextView visitDate;

  private ListItemMultiDiffTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull RelativeLayout timeHeader, @NonNull TextView visitDate) {
    this.rootView = rootView;
    this.delete = delete;
    this.timeHeader = timeHeader;
    this.visitDate = visitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiDiffTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiDiffTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root returned is the row, not the parent. addView below
    // attaches it when asked and fails on a null parent.
    View root = inflater.inflate(R.layout.list_item_multi_diff_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiDiffTimeBinding bind(@NonNull View rootView) {
    int id;
    // The order is delete, time_header, visit_date. id is set before each search, so a break
    // leaves the first absent id for the message below.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.time_header;
      RelativeLayout timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      id = R.id.visit_date;
      TextView visitDate = ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      return new ListItemMultiDiffTimeBinding((LinearLayout) rootView, delete, timeHeader,
          visitDate);
    }
    // The exception carries the full resource name of the absent id, and the LinearLayout cast in
    // the constructor call is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
