/*
 * Wires the four row views of a worker list item into the holder's fields by resource id, and
 * clears them again on unbind. The constructor must run against the inflated row before the holder
 * reads the fields. Unbind nulls the fields and refuses a second call.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class WorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkerAdapter.ViewHolder target;

  @UiThread
  public WorkerAdapter$ViewHolder_ViewBinding(WorkerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has a
    // different type.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.rateTextView = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rateTextView'", TextView.class);
    target.menuImageView = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'menuImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameTextView = null;
    target.rateTextView = null;
    target.menuImageView = null;
  }
}
