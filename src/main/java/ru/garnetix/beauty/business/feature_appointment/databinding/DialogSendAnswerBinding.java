/*
 * Holds typed references to the views of the dialog_send_answer layout, a card with a header text,
 * a message field and a save button. inflate builds the view tree and hands its root to bind, and
 * bind can also wrap a root that was inflated elsewhere. bind looks up each required child by id
 * and either builds the binding or throws an exception naming the first id it could not find. The
 * fields are final and public, so a binding never changes which views it points to.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class DialogSendAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText message;

  private DialogSendAnswerBinding(@NonNull CardView rootView, @NonNull Button btnSave,
      @NonNull TextView header, @NonNull EditText message) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.header = header;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params while still
    // returning the layout's own root. Attaching during inflation would return the parent instead,
    // which bind could not cast to this layout's CardView.
    View root = inflater.inflate(R.layout.dialog_send_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root itself must be a CardView; any other root type fails this cast with a
      // ClassCastException even after all three children were found.
      return new DialogSendAnswerBinding((CardView) rootView, btnSave, header, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
