/*
 * Binds a role row's name, description and radio button into the holder's fields by id lookup in
 * the row view. The holder's onBind reads all three, so binding must happen in its constructor
 * first. unbind clears all three fields and throws if called again, because the target is dropped
 * on the first call.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class RolesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RolesAdapter.ViewHolder target;

  @UiThread
  public RolesAdapter$ViewHolder_ViewBinding(RolesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTextView'", TextView.class);
    // The radio button is only drawn from adapter state; it gets no listener here.
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RolesAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.descriptionTextView = null;
    target.mRadioButton = null;
  }
}
