/*
 * Binds the confirmation layout's title view and code field into the fragment, and wires the
 * continue button to onContinueClick through a debouncing listener. unbind clears those fields and
 * the button's listener, and it may run only once.
 */
package ru.garnetix.beauty.business.ui.welcome.confirmation;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.ui.custom.HtmlTextView;

public class ConfirmationFragment_ViewBinding implements Unbinder {
  private ConfirmationFragment target;

  /**
   * The button is kept so unbind can remove its click listener.
   */
  private View view2131296478;

  public ConfirmationFragment_ViewBinding(final ConfirmationFragment target, View source) {
    this.target = target;

    View view;
    // These are required lookups, so the layout must contain each id with a matching view type.
    target.mConfirmationTextView = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_title, "field 'mConfirmationTextView'", HtmlTextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the null check and throws instead of
    // clearing twice.
    this.target = null;

    target.mConfirmationTextView = null;
    target.mEditText = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
