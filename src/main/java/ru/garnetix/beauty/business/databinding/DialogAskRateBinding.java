/*
 * Wraps the dialog_ask_rate layout, whose root is a CardView, so callers get typed references to
 * its like and dislike buttons, the buttons container, the separator and the dialog body. Both
 * inflate methods route through bind, which can also be given an existing root. bind finds every
 * required child or fails, so a returned instance never holds a null field. When a child is absent
 * it throws a NullPointerException carrying that child's resource name.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogAskRateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnDislikeApp;

  @NonNull
  public final TextView btnLikeApp;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final LinearLayout dialogView;

  private DialogAskRateBinding(@NonNull CardView rootView, @NonNull TextView btnDislikeApp,
      @NonNull TextView btnLikeApp, @NonNull ConstraintLayout buttonsContainer,
      @NonNull View buttonsSeparator, @NonNull LinearLayout dialogView) {
    this.rootView = rootView;
    this.btnDislikeApp = btnDislikeApp;
    this.btnLikeApp = btnLikeApp;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.dialogView = dialogView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // while still returning the root itself. Adding it by hand afterwards keeps bind's argument
    // the CardView, not the parent.
    View root = inflater.inflate(R.layout.dialog_ask_rate, parent, false);
    // A null parent together with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskRateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups start with the dislike button. Whichever lookup fails first decides the reported
    // ID, because id was set just before that lookup.
    missingId: {
      id = R.id.btn_dislike_app;
      TextView btnDislikeApp = ViewBindings.findChildViewById(rootView, id);
      if (btnDislikeApp == null) {
        break missingId;
      }

      id = R.id.btn_like_app;
      TextView btnLikeApp = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeApp == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // rootView is cast to CardView, so a root of another type throws ClassCastException here.
      return new DialogAskRateBinding((CardView) rootView, btnDislikeApp, btnLikeApp,
          buttonsContainer, buttonsSeparator, dialogView);
    }
    // The readable resource name of the last assigned id becomes part of the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
