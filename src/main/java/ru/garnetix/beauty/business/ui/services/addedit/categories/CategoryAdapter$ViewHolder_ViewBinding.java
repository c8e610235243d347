/*
 * Binds the three child views of a category row's view holder by id and later releases them. The
 * constructor must run before the holder reads its fields, and unbind may run only once.
 */
package ru.garnetix.beauty.business.ui.services.addedit.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails fast with the quoted field name when the layout lacks the id or the view
    // has another type.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'radioButton'", RadioButton.class);
    target.editImageView = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'editImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.radioButton = null;
    target.editImageView = null;
  }
}
