/*
 * Binds the dialog_choose_worker layout to typed fields: a CardView root with a button row, a
 * contactName text, a dialogView container and a workersList RecyclerView. inflate builds the
 * root, and bind searches for seven child ids in a fixed order, building the binding only when
 * every one is present. The first absent id stops the search and is reported in the thrown
 * exception.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class DialogChooseWorkerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView okButton;

  /**
   * RecyclerView found by id workers_list; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView workersList;

  /**
   * Private: instances come only from bind, after each of the seven views has been checked for
   * null.
   */
  private DialogChooseWorkerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView contactName,
      @NonNull LinearLayout dialogView, @NonNull TextView okButton,
      @NonNull RecyclerView workersList) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.contactName = contactName;
    this.dialogView = dialogView;
    this.okButton = okButton;
    this.workersList = workersList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the inflater returns the layout root itself, then calls
   * parent.addView when attachment is wanted; a null parent with attachToParent true fails at that
   * call.
   */
  @NonNull
  public static DialogChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWorkerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: buttons_container, buttons_separator, cancel_button,
    // contact_name, dialog_view, ok_button, workers_list. If both contact_name and workers_list
    // were missing, only contact_name would be reported.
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

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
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

      id = R.id.workers_list;
      RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
      if (workersList == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException for a root of another type.
      return new DialogChooseWorkerBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, contactName, dialogView, okButton, workersList);
    }
    // getResourceName turns the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
