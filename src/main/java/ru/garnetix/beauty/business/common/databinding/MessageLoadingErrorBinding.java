/*
 * Gives typed access to the message_loading_error layout, which holds an error text, an image, a
 * retry button and a ContentLoadingProgressBar inside a RelativeLayout root. inflate creates the
 * tree and passes its root to bind. bind looks up five children in a fixed order and either
 * returns a holder with all of them set or throws, naming the first id it could not find.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class MessageLoadingErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorMessage;

  /**
   * A LinearLayout child found by the error_view id, held separately from the root.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView image;

  /**
   * Must be an androidx ContentLoadingProgressBar in the layout, because the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView retryButton;

  private MessageLoadingErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorMessage, @NonNull LinearLayout errorView, @NonNull ImageView image,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorView = errorView;
    this.image = image;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens below and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.message_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLoadingErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order error_message, error_view, image, progress_bar, retry_button, and
    // each stores its id first. If image and retry_button are both absent, the message names
    // image.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-id message.
      return new MessageLoadingErrorBinding((RelativeLayout) rootView, errorMessage, errorView,
          image, progressBar, retryButton);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
