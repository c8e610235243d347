/*
 * Connects EditClientFragment's annotated fields and its delete-avatar click to the views of the
 * inflated layout, and clears them again later. The constructor looks up each view by id and fails
 * when one is missing or has the wrong type. unbind nulls the fields and the listener, and may run
 * only once.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class EditClientFragment_ViewBinding implements Unbinder {
  private EditClientFragment target;

  private View view2131296774;

  /**
   * Clicks on the delete-avatar button pass through a debouncing listener before onDeleteAvaClick
   * is called.
   */
  @UiThread
  public EditClientFragment_ViewBinding(final EditClientFragment target, View source) {
    this.target = target;

    View view;
    target.avatarArea = Utils.findRequiredViewAsType(source, R.id.avatar_area, "field 'avatarArea'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_client, "field 'avatar'", ImageView.class);
    target.clientIcon = Utils.findRequiredViewAsType(source, R.id.client_icon, "field 'clientIcon'", TextView.class);
    target.tvChangePhoto = Utils.findRequiredViewAsType(source, R.id.tvChangePhoto, "field 'tvChangePhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_avatar_btn, "method 'onDeleteAvaClick'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAvaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClientFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarArea = null;
    target.avatar = null;
    target.clientIcon = null;
    target.tvChangePhoto = null;

    // Removes the listener so the button no longer refers back to this binding or its fragment.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
