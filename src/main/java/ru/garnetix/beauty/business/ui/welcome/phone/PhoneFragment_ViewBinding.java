/*
 * Binds the PhoneView into PhoneFragment and routes debounced continue-button clicks to
 * onContinueClick. unbind clears both, and a second call throws.
 */
package ru.garnetix.beauty.business.ui.welcome.phone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.ui.custom.view.PhoneView;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  /**
   * The button is kept so unbind can detach its listener.
   */
  private View view2131296478;

  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.view_phone, "field 'mPhoneView'", PhoneView.class);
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
    PhoneFragment target = this.target;
    // A null target means unbind already ran, so it throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
