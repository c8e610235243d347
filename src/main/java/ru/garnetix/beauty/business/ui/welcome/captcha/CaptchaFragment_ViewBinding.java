/*
 * Connects CaptchaFragment to its layout: the constructor finds the required views by id, stores
 * the edit text and image view in the fragment's fields, and attaches debouncing click listeners
 * that call onCaptchaClick and onContinueClick. The image view and continue button are kept so
 * unbind can remove their listeners. unbind clears fields and listeners once; a second call
 * throws.
 */
package ru.garnetix.beauty.business.ui.welcome.captcha;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class CaptchaFragment_ViewBinding implements Unbinder {
  private CaptchaFragment target;

  private View captchaImageView;
  private View continueButtonView;

  public CaptchaFragment_ViewBinding(final CaptchaFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEditText'", AppCompatEditText.class);
    View view;
    // The description text goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mCaptchaImageView' and method 'onCaptchaClick'");
    target.mCaptchaImageView = Utils.castView(view, R.id.iv_captcha, "field 'mCaptchaImageView'", ImageView.class);
    captchaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCaptchaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    CaptchaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above rather than touching
    // already-cleared views.
    this.target = null;

    target.mEditText = null;
    target.mCaptchaImageView = null;

    captchaImageView.setOnClickListener(null);
    captchaImageView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
