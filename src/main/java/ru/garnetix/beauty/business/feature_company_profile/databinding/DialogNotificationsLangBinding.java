/*
 * Gives typed access to the notification language dialog layout, rooted in a CardView, with a
 * cancel button, a message text and a language RecyclerView. Either inflate overload creates the
 * layout and delegates to bind. bind looks up the three children in order. It either returns the
 * holder or throws with the resource name of the first missing ID.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

public final class DialogNotificationsLangBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView rvLang;

  private DialogNotificationsLangBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull TextView message, @NonNull RecyclerView rvLang) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.rvLang = rvLang;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationsLangBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the CardView root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationsLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to addView below, so a given parent only shapes layout params until
    // then. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notifications_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationsLangBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // If message is missing, the break leaves id at R.id.message. The exception then reads
    // "Missing required view with ID: " followed by that resource's full name, and rvLang is never
    // looked up.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rvLang;
      RecyclerView rvLang = ViewBindings.findChildViewById(rootView, id);
      if (rvLang == null) {
        break missingId;
      }

      // This is reached only when all three children exist. The cast throws ClassCastException
      // unless the layout root is a CardView.
      return new DialogNotificationsLangBinding((CardView) rootView, cancelButton, message, rvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
