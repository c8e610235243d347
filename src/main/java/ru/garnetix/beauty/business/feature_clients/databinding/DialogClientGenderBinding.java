/*
 * Binds the dialog_client_gender layout: a CardView root with a title, a RadioGroup under
 * choose_gender, RadioButtons under man and woman, and cancel and ok buttons in a container with a
 * separator. inflate loads the layout unattached, adds it to a parent on request, and passes the
 * root to bind. bind resolves eight ids in alphabetical field order and throws naming the first
 * one missing.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class DialogClientGenderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  /**
   * Held apart from man and woman. This class neither reads nor sets any checked state; it only
   * exposes the views.
   */
  @NonNull
  public final RadioGroup chooseGender;

  @NonNull
  public final RadioButton man;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RadioButton woman;

  /**
   * Private, so instances exist only through bind. bind passes all eight views after confirming
   * each is non-null.
   */
  private DialogClientGenderBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull RadioGroup chooseGender, @NonNull RadioButton man,
      @NonNull TextView okButton, @NonNull TextView tvTitle, @NonNull RadioButton woman) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.chooseGender = chooseGender;
    this.man = man;
    this.okButton = okButton;
    this.tvTitle = tvTitle;
    this.woman = woman;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClientGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach false, so the root is returned free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_client_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientGenderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Trace: a layout lacking only woman passes the first seven lookups, then breaks with id equal
    // to woman, which ends up in the message. If man is missing as well, man is reported instead,
    // because it is checked earlier.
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

      id = R.id.choose_gender;
      RadioGroup chooseGender = ViewBindings.findChildViewById(rootView, id);
      if (chooseGender == null) {
        break missingId;
      }

      id = R.id.man;
      // A view under this id that is not a RadioButton throws ClassCastException at this
      // assignment, not the missing-view error.
      RadioButton man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.woman;
      RadioButton woman = ViewBindings.findChildViewById(rootView, id);
      if (woman == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException after every lookup has
      // already passed.
      return new DialogClientGenderBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, chooseGender, man, okButton, tvTitle, woman);
    }
    // getResourceName converts the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
