/*
 * Wraps the gridview_item_simple_date layout, whose root is itself the TextView, so getRoot and
 * tvDayNumber return the same object. Callers either inflate the layout through one of the inflate
 * overloads, which lead into bind, or pass an already inflated view straight to bind.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.common.R;

public final class GridviewItemSimpleDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDayNumber;

  private GridviewItemSimpleDateBinding(@NonNull TextView rootView,
      @NonNull TextView tvDayNumber) {
    this.rootView = rootView;
    this.tvDayNumber = tvDayNumber;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemSimpleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemSimpleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent shape the root's layout
    // params while still returning the root itself, which bind needs. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.gridview_item_simple_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemSimpleDateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvDayNumber = (TextView) rootView;

    return new GridviewItemSimpleDateBinding((TextView) rootView, tvDayNumber);
  }
}
