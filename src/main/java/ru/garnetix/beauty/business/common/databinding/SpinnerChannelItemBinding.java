/*
 * Binds the spinner_channel_item layout, a RelativeLayout root with a required separator view and
 * a TextView. inflate builds the tree and calls bind, which finds both children by id and stores
 * them.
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

public final class SpinnerChannelItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView spinnerItem;

  private SpinnerChannelItemBinding(@NonNull RelativeLayout rootView, @NonNull View separator,
      @NonNull TextView spinnerItem) {
    this.rootView = rootView;
    this.separator = separator;
    this.spinnerItem = spinnerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; an attachToParent of true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator;
      // separator is only required to be a View, so any view class under this id passes;
      // spinner_item must be a TextView.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner_item;
      TextView spinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, after both children were
      // found.
      return new SpinnerChannelItemBinding((RelativeLayout) rootView, separator, spinnerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
