/*
 * Binds a category row's name label and check box into CategoryAdapter.ViewHolder and releases
 * them on unbind. The lookup throws if either id is missing from the row view or has the wrong
 * type.
 */
package ru.garnetix.beauty.business.ui.services.filters.categories;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.filterCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'filterCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.filterCheckBox = null;
  }
}
