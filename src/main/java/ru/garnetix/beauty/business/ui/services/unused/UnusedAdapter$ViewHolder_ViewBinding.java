/*
 * Binds the name, count and checkbox fields of UnusedAdapter.ViewHolder to views in a row layout,
 * and clears them again on unbind. The constructor looks up each view by id and type and fails
 * with an error naming the field if one is missing. Each binding can be unbound only once.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class UnusedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnusedAdapter.ViewHolder target;

  @UiThread
  public UnusedAdapter$ViewHolder_ViewBinding(UnusedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTextView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.chk_unused, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnusedAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice
    // through the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.countTextView = null;
    target.checkBox = null;
  }
}
