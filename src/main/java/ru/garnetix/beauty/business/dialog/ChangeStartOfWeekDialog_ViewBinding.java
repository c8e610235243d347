/*
 * Connects ChangeStartOfWeekDialog's check boxes and buttons to its fields and handler methods.
 * The constructor finds each view by id and assigns the three CheckBox fields on the target. It
 * then attaches listeners that pass check changes and clicks on to the matching methods. It keeps
 * its own reference to each view so that unbind can detach the listeners later; unbind clears
 * everything and may be called only once.
 */
package ru.garnetix.beauty.business.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class ChangeStartOfWeekDialog_ViewBinding implements Unbinder {
  private ChangeStartOfWeekDialog target;

  private View mondayView;
  private View sundayView;
  private View localDefaultView;
  private View navBackView;
  private View readyView;

  @UiThread
  public ChangeStartOfWeekDialog_ViewBinding(final ChangeStartOfWeekDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.cb_menu_monday, "field 'cbMonday' and method 'onOnlineCheckedChanges'");
    target.cbMonday = Utils.castView(view, R.id.cb_menu_monday, "field 'cbMonday'", CheckBox.class);
    // The listener below ignores the new checked state and calls the handler on every change, for
    // both ticking and unticking.
    mondayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOnlineCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_menu_sunday, "field 'cbSunday' and method 'onOfflineCheckedChanges'");
    target.cbSunday = Utils.castView(view, R.id.cb_menu_sunday, "field 'cbSunday'", CheckBox.class);
    sundayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam casts the CompoundButton to the CheckBox the handler declares and fails with a
        // message naming both methods if it is not one.
        target.onOfflineCheckedChanges(Utils.castParam(p0, "onCheckedChanged", 0, "onOfflineCheckedChanges", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_local_default, "field 'cbLocalDefault' and method 'onLocalDefaultChanges'");
    target.cbLocalDefault = Utils.castView(view, R.id.cb_local_default, "field 'cbLocalDefault'", CheckBox.class);
    localDefaultView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLocalDefaultChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    navBackView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls the handler once.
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
  @CallSuper
  public void unbind() {
    ChangeStartOfWeekDialog target = this.target;
    // target is set to null just below, so a second call fails here instead of acting on views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog holds no bound views; the listeners are removed before each view
    // reference is dropped, so the views no longer call into the dialog.
    target.cbMonday = null;
    target.cbSunday = null;
    target.cbLocalDefault = null;

    ((CompoundButton) mondayView).setOnCheckedChangeListener(null);
    mondayView = null;
    ((CompoundButton) sundayView).setOnCheckedChangeListener(null);
    sundayView = null;
    ((CompoundButton) localDefaultView).setOnCheckedChangeListener(null);
    localDefaultView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    readyView.setOnClickListener(null);
    readyView = null;
  }
}
