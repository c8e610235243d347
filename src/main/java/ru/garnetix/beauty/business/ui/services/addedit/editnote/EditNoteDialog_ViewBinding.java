/*
 * Wires the note dialog's Ready text, note field and back button to its fields and click handlers,
 * and undoes that on unbind. The two clickable views are kept here so unbind can detach their
 * listeners after the dialog's own fields are cleared.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editnote;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class EditNoteDialog_ViewBinding implements Unbinder {
  private EditNoteDialog target;

  private View view2131298156;

  private View view2131296496;

  public EditNoteDialog_ViewBinding(EditNoteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ready, "field 'mReadyTextView' and method 'onReadyClick'");
    target.mReadyTextView = Utils.castView(view, R.id.tv_ready, "field 'mReadyTextView'", TextView.class);
    view2131298156 = view;
    // The debouncing listener drops repeat clicks that arrive together, so one tap reaches
    // onReadyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick();
      }
    });
    target.mNoteEditText = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNoteEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditNoteDialog target = this.target;
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReadyTextView = null;
    target.mNoteEditText = null;

    // Removing the listeners keeps the anonymous classes, which hold the dialog, from outliving
    // the unbind.
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
