/*
 * Binds the no-city message layout to its text, its action button and the root LinearLayout.
 * Inflation runs through either inflate overload into bind. Bind finds the two children by id and
 * takes the root itself as noCity, then builds the binding through the private constructor.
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

public final class MessageNoCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noCity;

  @NonNull
  public final RelativeLayout writeButton;

  /**
   * Private; only bind creates instances.
   */
  private MessageNoCityBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull LinearLayout noCity, @NonNull RelativeLayout writeButton) {
    this.rootView = rootView;
    this.message = message;
    this.noCity = noCity;
    this.writeButton = writeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent is only used for layout params. The
    // addView below requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.message_no_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoCityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast comes after the message lookup. A missing message is reported first; a root of
      // the wrong class with message present throws ClassCastException here.
      LinearLayout noCity = (LinearLayout) rootView;

      id = R.id.write_button;
      RelativeLayout writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      return new MessageNoCityBinding((LinearLayout) rootView, message, noCity, writeButton);
    }
    // Names only the first missing id, either message or write_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
