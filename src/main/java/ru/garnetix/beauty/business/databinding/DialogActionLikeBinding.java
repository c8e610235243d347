/*
 * Wraps the dialog_action_like layout, whose root is a CardView, in one object with a typed field
 * for each required child, so callers can reach the OK and cancel buttons and their containers
 * without looking them up. Both inflate methods end in bind, and a caller that already holds an
 * inflated root can call bind directly. bind looks up every required child in a fixed order. It
 * builds the object only when all are found; otherwise it throws, naming the first ID it could not
 * find. The fields are final and are set once in the private constructor.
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

public final class DialogActionLikeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView okButton;

  private DialogActionLikeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout dialogView,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.dialogView = dialogView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_action_like, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionLikeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID of the view that was
    // not found. Because the checks run in this order, only the first missing view is reported
    // when several are absent.
    missingId: {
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

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast expects the root to be a CardView. Any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new DialogActionLikeBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, dialogView, okButton);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
