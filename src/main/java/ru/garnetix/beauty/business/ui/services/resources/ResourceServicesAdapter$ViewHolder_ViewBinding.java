/*
 * Looks up the three views of one service row by id in the row view and stores them in the row
 * holder's fields. unbind sets those fields back to null.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class ResourceServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private ResourceServicesAdapter.ViewHolder target;

  public ResourceServicesAdapter$ViewHolder_ViewBinding(ResourceServicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups, so a missing id or a view of the wrong type fails here, when the
    // row is created, not later during binding.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTextView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.chk_unused, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ResourceServicesAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.countTextView = null;
    target.checkBox = null;
  }
}
