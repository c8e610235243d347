/*
 * Binds TypeDialog to its layout. Both checkboxes are stored in the dialog's fields and get
 * check-change listeners that call its exclusivity handlers, while the back and Ready buttons get
 * click listeners. unbind detaches every listener and clears the fields, and it throws if called a
 * second time.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class TypeDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; nulled by unbind to mark the binding as cleared.
   */
  private TypeDialog target;

  private View cbDebtView;
  private View cbCredView;
  private View btnNavBackView;
  private View tvReadyView;

  public TypeDialog_ViewBinding(final TypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_menu_debt, "field 'cbDebt' and method 'onDebtCheckedChanges'");
    // castView checks that the found view is a CheckBox and fails with the quoted description if
    // not; the uncast view is kept for unbind.
    target.cbDebt = Utils.castView(view, R.id.cb_menu_debt, "field 'cbDebt'", CheckBox.class);
    cbDebtView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The listener ignores the button and the new state it receives, because the handler reads
      // isChecked itself; it also fires for setChecked calls made in code, not only for taps.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onDebtCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_menu_cred, "field 'cbCred' and method 'onCredCheckedChanges'");
    target.cbCred = Utils.castView(view, R.id.cb_menu_cred, "field 'cbCred'", CheckBox.class);
    cbCredView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCredCheckedChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    btnNavBackView = view;
    // Uses the debouncing click listener, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onAcceptChangesClick'");
    tvReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptChangesClick();
      }
    });
  }

  @Override
  public void unbind() {
    TypeDialog target = this.target;
    // A second call throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's checkbox fields, then detaches the check-change and click listeners so
    // that no later event calls into the dialog.
    target.cbDebt = null;
    target.cbCred = null;

    ((CompoundButton) cbDebtView).setOnCheckedChangeListener(null);
    cbDebtView = null;
    ((CompoundButton) cbCredView).setOnCheckedChangeListener(null);
    cbCredView = null;
    btnNavBackView.setOnClickListener(null);
    btnNavBackView = null;
    tvReadyView.setOnClickListener(null);
    tvReadyView = null;
  }
}
