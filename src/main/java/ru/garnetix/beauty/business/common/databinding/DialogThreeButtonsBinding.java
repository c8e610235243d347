/*
 * Binds the three-button dialog layout. inflate builds the view tree and hands it to bind, which
 * finds the description, the three buttons and the title by id in that order and stops at the
 * first one missing. The binding keeps the root twice, as rootView and as constraint, so callers
 * can reach the same ConstraintLayout under either name.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

/**
 * Binding for R.layout.dialog_three_buttons: a ConstraintLayout root (id constraint) with a title, a description and
 * three buttons.
 */
public final class DialogThreeButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView title;

  private DialogThreeButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    // constraint is the root view itself, not a separate child, so padding or constraints changed
    // through it change the whole dialog.
    this.constraint = rootView;
    this.description = description;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the call returns the root rather than the
    // parent, and is then attached by hand. A null parent with attachToParent true fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_three_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreeButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the constructor. id keeps the last id tried,
    // which is the missing one; with no title, for example, id is R.id.title when the block exits.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new DialogThreeButtonsBinding((ConstraintLayout) rootView, description, firstButton,
          secondButton, thirdButton, title);
    }
    // The exception reports the resource name of the first missing view, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
