/*
 * Binds PermissionFragment's RecyclerView field and routes clicks on the add button to
 * onAddPermissionClick through a debouncing listener, which ignores repeat clicks that arrive too
 * quickly. The button view is kept in view7f0902b4 so unbind can remove its listener. unbind nulls
 * the bindings and throws if called a second time.
 */
package ru.garnetix.beauty.business.ui.permission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class PermissionFragment_ViewBinding implements Unbinder {
    private PermissionFragment target;

    private View view7f0902b4;

    public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_permissions, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab_add_permission, "method 'onAddPermissionClick'");
        view7f0902b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPermissionClick();
            }
        });
    }

    @Override
    public void unbind() {
        PermissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener stops clicks from reaching a fragment whose views are no longer
        // bound.
        view7f0902b4.setOnClickListener(null);
        view7f0902b4 = null;
    }
}
