/*
 * Binds a category row holder to its layout. The constructor finds the name, services-count and
 * menu views by id and stores them in the holder, and unbind sets them back to null. A second
 * unbind throws, because target is cleared on the first.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.ViewHolder target;

    @UiThread
    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the row layout lacks the id or the view
        // has another type.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'nameTextView'", TextView.class);
        target.servicesCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_services_count, "field 'servicesCountTextView'", TextView.class);
        target.menuImageView = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'menuImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTextView = null;
        target.servicesCountTextView = null;
        target.menuImageView = null;
    }
}
