/*
 * Gives typed access to the views of the dialog_client_gender layout, a CardView root with eight
 * required children. The two inflate overloads differ only in whether a parent is used. Both
 * inflate that layout and forward its root to bind. bind resolves each child by id, stops at the
 * first that is missing, and otherwise wraps them all in one holder. The holder's fields are fixed
 * for the life of the instance.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

/**
 * Holds fixed references into one bound tree; the radio group and its buttons are exposed as
 * separate fields.
 */
public final class DialogClientGenderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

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
   * Reachable only through bind, which passes non-null references for every parameter.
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

  /**
   * Same as passing a null parent and false, so the returned root has no parent.
   */
  @NonNull
  public static DialogClientGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the returned view the layout root rather than parent, which
    // bind relies on. Any parent given is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_client_gender, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView whose descendants carry all eight ids; otherwise this throws
   * instead of returning.
   */
  @NonNull
  public static DialogClientGenderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Reaching the end of this block means a child was not found, because success returns inside
    // it.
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

      // The group is found by id like any other child, so a layout that lacks choose_gender fails
      // here, before man and woman are even looked up.
      id = R.id.choose_gender;
      RadioGroup chooseGender = ViewBindings.findChildViewById(rootView, id);
      if (chooseGender == null) {
        break missingId;
      }

      // man and woman are searched from rootView, not from chooseGender, so lookup does not depend
      // on where they sit inside the tree.
      id = R.id.man;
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

      // The CardView cast runs last, so a wrong root type shows up only when every id is present.
      return new DialogClientGenderBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, chooseGender, man, okButton, tvTitle, woman);
    }
    // Uses whichever id was last assigned: for a missing man that is the man id, not
    // choose_gender.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
