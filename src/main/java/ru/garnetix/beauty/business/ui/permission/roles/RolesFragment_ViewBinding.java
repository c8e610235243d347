/*
 * Binds the role screen's recycler into the fragment's field by id lookup in the inflated view,
 * and clears it on unbind. setUp uses the field, so binding must come first. A second unbind
 * throws, because the target is dropped on the first call.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class RolesFragment_ViewBinding implements Unbinder {
  private RolesFragment target;

  @UiThread
  public RolesFragment_ViewBinding(RolesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_roles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RolesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
