/*
 * Gives typed access to the spinner_item_color layout: a RelativeLayout root with an ImageView
 * under color_indicator and a TextView under text_label. Each inflate method loads the layout
 * unattached, optionally adds it to the given parent, and passes the root to bind. bind looks up
 * both children and builds the holder.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;

public final class SpinnerItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorIndicator;

  @NonNull
  public final TextView textLabel;

  private SpinnerItemColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorIndicator, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the inflater can create layout params. addView
    // below then attaches the root, so a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.spinner_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first absent child. If both views are missing,
    // the message names color_indicator, not text_label.
    missingId: {
      id = R.id.color_indicator;
      ImageView colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires a RelativeLayout root and throws
      // ClassCastException for any other type.
      return new SpinnerItemColorBinding((RelativeLayout) rootView, colorIndicator, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
