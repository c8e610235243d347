/*
 * Connects the worker dialog's seven view fields and four click handlers to the views of its
 * layout, and reverses that on unbind. Three views serve both as a field and as a click target, so
 * each is looked up once, cast for the field and then given a listener; the back button only gets
 * a listener. Each clickable view is kept in its own field so unbind can remove its listener.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class EditWorkerDialog_ViewBinding implements Unbinder {
  private EditWorkerDialog target;

  private View view2131298129;

  private View view2131298156;

  private View view2131298122;

  private View view2131296496;

  public EditWorkerDialog_ViewBinding(EditWorkerDialog target, View source) {
    this.target = target;

    View view;
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
    // The combined lookup names both the field and the method, so a missing view reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'mFromTextView' and method 'onCostFromClick'");
    target.mFromTextView = Utils.castView(view, R.id.tv_from, "field 'mFromTextView'", TextView.class);
    view2131298129 = view;
    // Clicks pass through a debouncing listener, which drops repeats that arrive together, before
    // reaching onCostFromClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCostFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "field 'mReadyTextView' and method 'onReadyClick'");
    target.mReadyTextView = Utils.castView(view, R.id.tv_ready, "field 'mReadyTextView'", TextView.class);
    view2131298156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick();
      }
    });
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_duration, "field 'mDurationTextView' and method 'onDurationClick'");
    target.mDurationTextView = Utils.castView(view, R.id.tv_duration, "field 'mDurationTextView'", TextView.class);
    view2131298122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick();
      }
    });
    target.mCostEditText = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'mCostEditText'", AppCompatEditText.class);
    target.mOnlineSwitch = Utils.findRequiredViewAsType(source, R.id.switch_online, "field 'mOnlineSwitch'", SwitchCompat.class);
    // The back button has no field on the dialog, so the handler is its only binding.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditWorkerDialog target = this.target;
    // A second unbind finds the target cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first so the dialog holds no views after unbind.
    target.mNameTextView = null;
    target.mFromTextView = null;
    target.mReadyTextView = null;
    target.mAvatarImageView = null;
    target.mDurationTextView = null;
    target.mCostEditText = null;
    target.mOnlineSwitch = null;

    // Removing each listener ends the inner classes' hold on the dialog, and the view fields are
    // then nulled.
    view2131298129.setOnClickListener(null);
    view2131298129 = null;
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131298122.setOnClickListener(null);
    view2131298122 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
