/*
 * Binds the dialog_call layout, a CardView holding a header, a message and call and cancel
 * buttons, to typed fields. Both inflate overloads end in bind, which finds the four children in a
 * fixed order and throws, naming the first absent id.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class DialogCallBinding implements ViewBinding {
  /**
   * CardView root; bind casts the passed view to this type only after every child lookup has
   * succeeded.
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
    // No parent and no attaching, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false only lets it supply layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out of the block with id still set to that child's id. Example: if
    // message is absent, the first three lookups pass and the error names the resource of
    // R.id.message.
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
    // Reached only through a break; it converts the id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
