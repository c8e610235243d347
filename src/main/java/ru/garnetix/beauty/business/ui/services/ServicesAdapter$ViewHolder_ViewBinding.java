/*
 * Binds the service row holder's name and count fields to the views with ids tv and tv_count. It
 * fails if either view is missing and nulls both fields on unbind.
 */
package ru.garnetix.beauty.business.ui.services;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class ServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServicesAdapter.ViewHolder target;

  public ServicesAdapter$ViewHolder_ViewBinding(ServicesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'nameTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ServicesAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.countTextView = null;
  }
}
