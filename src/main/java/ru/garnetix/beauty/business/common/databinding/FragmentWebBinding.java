/*
 * Wraps the fragment_web layout, a RelativeLayout holding a ProgressBar and a WebView. Either
 * inflate overload ends in bind, which looks up progressBarWeb and then view_web. It stores both
 * with the root only if both exist, and otherwise throws with the missing id's name.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final WebView viewWeb;

  private FragmentWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarWeb, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.progressBarWeb = progressBarWeb;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off leaves parent only its role of supplying layout parameters;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      // A true flag with no parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // progressBarWeb is looked up first, so if both views are missing, its id is the one
      // reported.
      id = R.id.progressBarWeb;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      // The view with id view_web must be a WebView, or the assignment throws ClassCastException.
      id = R.id.view_web;
      WebView viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentWebBinding((RelativeLayout) rootView, progressBarWeb, viewWeb);
    }
    // The name of whichever id failed is looked up for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
