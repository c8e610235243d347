/*
 * Gives typed access to the dialog_call layout: two buttons and two text views under a CardView
 * root. inflate builds the tree and delegates to bind. bind looks up call_button, cancel_button,
 * header and message in that order, stops at the first one that is missing and reports its
 * resource name in a NullPointerException; otherwise it returns a holder with all four views.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class DialogCallBinding implements ViewBinding {
  /**
   * The root is cast to CardView in bind, so the layout's top element must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button callButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  /**
   * Private, so every holder comes from bind with all four views present.
   */
  private DialogCallBinding(@NonNull CardView rootView, @NonNull Button callButton,
      @NonNull Button cancelButton, @NonNull TextView header, @NonNull TextView message) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.cancelButton = cancelButton;
    this.header = header;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's own layout params from the
    // container are not applied, and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards. Passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new DialogCallBinding((CardView) rootView, callButton, cancelButton, header, message);
    }
    // The label is left only by break, so id is the failed lookup. If header is missing, the
    // message names header even when message is missing too, because later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
