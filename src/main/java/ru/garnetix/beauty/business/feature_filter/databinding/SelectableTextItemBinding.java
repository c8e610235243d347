/*
 * Wraps selectable_text_item, a ConstraintLayout row with a check_box ImageView and a title
 * TextView. bind requires both children. It exposes the row's root a second time as clFilter, with
 * no lookup. Lookups run check_box first, then title, and the first one missing is named in a
 * NullPointerException.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_filter.R;

public final class SelectableTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final TextView title;

  /**
   * Private; clFilter and rootView passed here are the same view.
   */
  private SelectableTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBox, @NonNull ConstraintLayout clFilter, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.clFilter = clFilter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given; attaching through addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.selectable_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTextItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.check_box;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // clFilter is the root itself rather than a found child, so it cannot be missing; getRoot
      // and clFilter return the same object, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clFilter = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after check_box and title are both found.
      return new SelectableTextItemBinding((ConstraintLayout) rootView, checkBox, clFilter, title);
    }
    // id holds the last id tried, check_box or title, and becomes its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
