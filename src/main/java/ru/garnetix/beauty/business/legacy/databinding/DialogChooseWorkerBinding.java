/*
 * Exposes the dialog_choose_worker layout as typed fields: a worker list, a name text view, an
 * inner linear layout, OK and cancel text views, and a button container with its separator, all
 * under a CardView root. inflate creates the tree and hands it to bind. bind searches the seven
 * ids in order and returns a holder only when every one is present. Otherwise it throws a
 * NullPointerException that names the first missing id, and the holder's fields are fixed once
 * built.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class DialogChooseWorkerBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so a layout with another top element makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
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

  @NonNull
  public final RecyclerView workersList;

  /**
   * Private, so holders come only from bind after all seven views were found, and none of the
   * fields is null.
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
    // Delegates with a null parent and attach off, so the caller must add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the attach can be done by the addView below. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWorkerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The order of lookups decides the reported id. If buttons_container is found but
    // buttons_separator is missing, the message names buttons_separator even if workers_list is
    // also absent.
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

      // Reached only after all seven lookups succeed, so the cast runs only on a root whose
      // children are complete.
      return new DialogChooseWorkerBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, contactName, dialogView, okButton, workersList);
    }
    // The break leaves id on the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
