/*
 * Wires the dialog's layout into its fields and click handlers. The constructor looks up each view
 * by id, assigns five fields and attaches listeners that call the matching handler methods; unbind
 * reverses all of it. The constructor runs on the UI thread, and unbind may run only once per
 * instance.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class EditWorkerServiceDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private EditWorkerServiceDialog target;

  /**
   * Each stored view carries a click listener and is kept so unbind can remove that listener. The
   * cost field and the switch have no handler and are not kept.
   */
  private View view2131298140;

  private View view2131298129;

  private View view2131298122;

  private View view2131296496;

  private View view2131298115;

  private View view2131298156;

  @UiThread
  public EditWorkerServiceDialog_ViewBinding(final EditWorkerServiceDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mNameTextView' and method 'onServiceNameClick'");
    target.mNameTextView = Utils.castView(view, R.id.tv_name, "field 'mNameTextView'", TextView.class);
    view2131298140 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'mFromTextView' and method 'onCostFromClick'");
    target.mFromTextView = Utils.castView(view, R.id.tv_from, "field 'mFromTextView'", TextView.class);
    view2131298129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCostFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duration, "field 'mDurationTextView' and method 'onDurationClick'");
    target.mDurationTextView = Utils.castView(view, R.id.tv_duration, "field 'mDurationTextView'", TextView.class);
    view2131298122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick();
      }
    });
    // These two views are only read and have no click handler, so a typed lookup is enough and no
    // view reference is stored.
    target.mCostEditText = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'mCostEditText'", AppCompatEditText.class);
    target.mOnlineSwitch = Utils.findRequiredViewAsType(source, R.id.switch_online, "field 'mOnlineSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'onReadyClick'");
    view2131298156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWorkerServiceDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields keeps it from holding views after they are torn down.
    target.mNameTextView = null;
    target.mFromTextView = null;
    target.mDurationTextView = null;
    target.mCostEditText = null;
    target.mOnlineSwitch = null;

    // Removing the listeners stops clicks from reaching a dialog whose bindings are gone.
    view2131298140.setOnClickListener(null);
    view2131298140 = null;
    view2131298129.setOnClickListener(null);
    view2131298129 = null;
    view2131298122.setOnClickListener(null);
    view2131298122 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
  }
}
