/*
 * ButterKnife-style binder for a worker row: the constructor looks up the row's name, description,
 * radio button and avatar views in the inflated row and stores them in the holder's fields.
 * unbind() nulls those fields and drops the holder reference.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class WorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkerAdapter.ViewHolder target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here, when the row
   * is bound, rather than later as a null field.
   */
  public WorkerAdapter$ViewHolder_ViewBinding(WorkerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTextView'", TextView.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRadioButton'", RadioButton.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkerAdapter.ViewHolder target = this.target;
    // A second unbind is rejected because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.descriptionTextView = null;
    target.mRadioButton = null;
    target.avatarImageView = null;
  }
}
