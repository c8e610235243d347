/*
 * Gives typed access to the views of the dialog_service_edit_note layout: a back ImageButton, an
 * AppCompatEditText for the note, a LinearLayout nav bar and a ready TextView, all found below a
 * LinearLayout root. Callers either call inflate, which inflates the layout and hands the result
 * to bind, or call bind on a view tree they already hold. bind resolves each child once and throws
 * if any is absent, so every public field of a built instance is non-null and needs no further
 * lookups.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class DialogServiceEditNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNavBack;

  @NonNull
  public final AppCompatEditText etNote;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final TextView tvReady;

  private DialogServiceEditNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNavBack, @NonNull AppCompatEditText etNote,
      @NonNull LinearLayout navBar, @NonNull TextView tvReady) {
    this.rootView = rootView;
    this.btnNavBack = btnNavBack;
    this.etNote = etNote;
    this.navBar = navBar;
    this.tvReady = tvReady;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params, and attaching is
    // done by addView below when asked. If attachToParent is true while parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_service_edit_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceEditNoteBinding bind(@NonNull View rootView) {
    // Looks up every required child; on a miss, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.btn_nav_back;
      ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBack == null) {
        break missingId;
      }

      id = R.id.et_note;
      AppCompatEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a LinearLayout.
      return new DialogServiceEditNoteBinding((LinearLayout) rootView, btnNavBack, etNote, navBar,
          tvReady);
    }
    // For example, with btn_nav_back present but et_note absent, id still holds R.id.et_note and
    // the message ends with its full name in package:id/et_note form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
