/*
 * Binds WebFragment's mWebView to the wv_html view and clears it on unbind. target is nulled on
 * the first unbind, so a second unbind throws IllegalStateException.
 */
package ru.garnetix.beauty.business.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_html, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
