/*
 * Binds the message_no_city_blue layout: a LinearLayout root holding an add-city card and two text
 * views. inflate creates it and passes it to bind. bind looks up three child views and reuses the
 * root itself as the noCity field. The three looked-up views must exist, while noCity cannot be
 * missing because it is the view passed in.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_address.R;

public final class MessageNoCityBlueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAddCity;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageEmpty;

  /**
   * This is the same object that getRoot returns, kept under the layout's own id name so callers
   * can use either.
   */
  @NonNull
  public final LinearLayout noCity;

  private MessageNoCityBlueBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAddCity,
      @NonNull TextView message, @NonNull TextView messageEmpty, @NonNull LinearLayout noCity) {
    this.rootView = rootView;
    this.cvAddCity = cvAddCity;
    this.message = message;
    this.messageEmpty = messageEmpty;
    this.noCity = noCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoCityBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoCityBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the LinearLayout root reaches bind; a true flag then
    // adds it to parent.
    View root = inflater.inflate(R.layout.message_no_city_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoCityBlueBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The three lookups run in the order cvAddCity, message, messageEmpty, and the first one that
    // is absent is reported.
    missingId: {
      id = R.id.cvAddCity;
      CardView cvAddCity = ViewBindings.findChildViewById(rootView, id);
      if (cvAddCity == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      // The root is not looked up, only cast, so this step can fail only with ClassCastException
      // and never with the missing-view error.
      LinearLayout noCity = (LinearLayout) rootView;

      return new MessageNoCityBlueBinding((LinearLayout) rootView, cvAddCity, message, messageEmpty,
          noCity);
    }
    // The id here is always one of the three looked-up views, never noCity's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
