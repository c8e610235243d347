/*
 * Binds BonusProgramAdapter.ViewHolder's name text view and filter checkbox from a row view by id,
 * and fails if either view is missing or has the wrong type. unbind nulls both fields and forgets
 * the holder, and calling unbind a second time throws IllegalStateException.
 */
package ru.garnetix.beauty.business.adapter.bonus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class BonusProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BonusProgramAdapter.ViewHolder target;

  public BonusProgramAdapter$ViewHolder_ViewBinding(BonusProgramAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.filterCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'filterCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BonusProgramAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.filterCheckBox = null;
  }
}
