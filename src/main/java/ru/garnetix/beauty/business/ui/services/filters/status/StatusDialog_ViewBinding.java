/*
 * Wires StatusDialog's layout to the dialog. The two check boxes are stored in the dialog's fields
 * and their checked-change events go to its handlers. Back and ready clicks go to the dialog
 * through debouncing listeners. Each view is also kept here so unbind can detach its listener and
 * null the dialog's fields. Lookups throw if a required id is absent or has the wrong type.
 */
package ru.garnetix.beauty.business.ui.services.filters.status;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class StatusDialog_ViewBinding implements Unbinder {
  private StatusDialog target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View cbOnlineView;
  private View cbOfflineView;
  private View navBackView;
  private View readyView;

  public StatusDialog_ViewBinding(final StatusDialog target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler and appears in the exception if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.cb_menu_online, "field 'cbOnline' and method 'onOnlineCheckedChanges'");
    target.cbOnline = Utils.castView(view, R.id.cb_menu_online, "field 'cbOnline'", CheckBox.class);
    cbOnlineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both arguments are ignored, and the handler reads the check box state itself.
        target.onOnlineCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_menu_offline, "field 'cbOffline' and method 'onOfflineCheckedChanges'");
    target.cbOffline = Utils.castView(view, R.id.cb_menu_offline, "field 'cbOffline'", CheckBox.class);
    cbOfflineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The sender is cast to CheckBox and passed on as the handler's parameter.
        target.onOfflineCheckedChanges(Utils.castParam(p0, "onCheckedChanged", 0, "onOfflineCheckedChanges", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    navBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onAcceptChangesClick'");
    readyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptChangesClick();
      }
    });
  }

  @Override
  public void unbind() {
    StatusDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, and then each stored view loses its listener, so a late event
    // can't reach the dialog after unbinding.
    target.cbOnline = null;
    target.cbOffline = null;

    ((CompoundButton) cbOnlineView).setOnCheckedChangeListener(null);
    cbOnlineView = null;
    ((CompoundButton) cbOfflineView).setOnCheckedChangeListener(null);
    cbOfflineView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    readyView.setOnClickListener(null);
    readyView = null;
  }
}
