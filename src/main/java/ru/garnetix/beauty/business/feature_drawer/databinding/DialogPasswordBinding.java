/*
 * Binds the password dialog layout, rooted in a NestedScrollView, to typed fields for two edit
 * texts, their containers, a title and a send control. inflate builds the tree and passes its root
 * to bind. bind resolves eight children by id in a fixed order and builds the binding only when
 * all are present. A single missing child ends in a NullPointerException naming its resource.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The send control is a ConstraintLayout rather than a Button, so its clicks are handled on the
   * layout itself.
   */
  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final ConstraintLayout clRepeat;

  /**
   * etNew and etRepeat are the only input fields; the four ConstraintLayout fields wrap them and
   * hold no text.
   */
  @NonNull
  public final EditText etNew;

  @NonNull
  public final EditText etRepeat;

  @NonNull
  public final ConstraintLayout newPasswordField;

  @NonNull
  public final ConstraintLayout repeatPasswordField;

  @NonNull
  public final TextView tvTitle;

  private DialogPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnSend, @NonNull ConstraintLayout clNew,
      @NonNull ConstraintLayout clRepeat, @NonNull EditText etNew, @NonNull EditText etRepeat,
      @NonNull ConstraintLayout newPasswordField, @NonNull ConstraintLayout repeatPasswordField,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clNew = clNew;
    this.clRepeat = clRepeat;
    this.etNew = etNew;
    this.etRepeat = etRepeat;
    this.newPasswordField = newPasswordField;
    this.repeatPasswordField = repeatPasswordField;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's NestedScrollView root, because attachToRoot is false.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported
    int id;
    // Any lookup that returns null breaks out with id still set to the id it searched for. For
    // example, with etRepeat absent, the lookups of new_password_field, repeat_password_field and
    // tvTitle are skipped and the error names etRepeat.
    missingId: {
      id = R.id.btnSend;
      ConstraintLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clNew;
      ConstraintLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      id = R.id.clRepeat;
      ConstraintLayout clRepeat = ViewBindings.findChildViewById(rootView, id);
      if (clRepeat == null) {
        break missingId;
      }

      id = R.id.etNew;
      EditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.etRepeat;
      EditText etRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etRepeat == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case entries, and each lookup must match the
      // exact name in the layout.
      id = R.id.new_password_field;
      ConstraintLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.repeat_password_field;
      ConstraintLayout repeatPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordField == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a NestedScrollView root; any other root type throws ClassCastException at
      // this point.
      return new DialogPasswordBinding((NestedScrollView) rootView, btnSend, clNew, clRepeat, etNew,
          etRepeat, newPasswordField, repeatPasswordField, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id left by the failed step, making
    // the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
