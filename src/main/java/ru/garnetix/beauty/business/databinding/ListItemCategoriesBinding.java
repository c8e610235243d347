/*
 * Binds list_item_categories, a layout that is just one TextView, so both the root and tvName
 * point to that same view. inflate builds it and hands it to bind, which needs no id lookups and
 * only checks for null before casting.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.R;

public final class ListItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root itself, not a child; it equals getRoot().
   */
  @NonNull
  public final TextView tvName;

  private ListItemCategoriesBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoriesBinding bind(@NonNull View rootView) {
    // Apart from the cast, this is the only failure path: a null rootView throws with the message
    // rootView instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvName = (TextView) rootView;

    return new ListItemCategoriesBinding((TextView) rootView, tvName);
  }
}
