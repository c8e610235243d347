/*
 * Binds the four views of a permission list row into PermissionAdapter.ViewHolder fields by
 * resource id, and clears them again on unbind. findRequiredViewAsType fails on a missing or
 * wrongly typed view, so the row layout must contain all four ids with these view types.
 */
package ru.garnetix.beauty.business.ui.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PermissionAdapter.ViewHolder target;

    public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTextView'", TextView.class);
        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.ava_permission, "field 'avatarImageView'", ImageView.class);
        target.lastVisitTextView = Utils.findRequiredViewAsType(source, R.id.tv_last_visit_time, "field 'lastVisitTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call hits the exception above.
        this.target = null;

        target.nameTextView = null;
        target.phoneTextView = null;
        target.avatarImageView = null;
        target.lastVisitTextView = null;
    }
}
