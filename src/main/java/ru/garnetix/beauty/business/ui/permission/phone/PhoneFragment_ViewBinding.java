/*
 * Connects PhoneFragment's three EditText fields to views in the given layout and routes clicks on
 * the country field to onCountryClick through a debouncing listener. unbind undoes this: it clears
 * the fragment's fields and the click listener.
 */
package ru.garnetix.beauty.business.ui.permission.phone;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  /**
   * Kept so unbind can remove the click listener from the country field.
   */
  private View view2131296930;

  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_country, "field 'mCountyEditText' and method 'onCountryClick'");
    target.mCountyEditText = Utils.castView(view, R.id.et_country, "field 'mCountyEditText'", EditText.class);
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
    target.mNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mNumberEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountyEditText = null;
    target.mCodeEditText = null;
    target.mNumberEditText = null;

    view2131296930.setOnClickListener(null);
    view2131296930 = null;
  }
}
