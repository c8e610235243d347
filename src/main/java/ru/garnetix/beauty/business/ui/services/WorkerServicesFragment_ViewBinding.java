/*
 * Binds WorkerServicesFragment's fields to the views with matching ids in the inflated layout and
 * wires the FAB's clicks to onAddServiceClick. unbind clears those fields and the listener, and it
 * may run only once.
 */
package ru.garnetix.beauty.business.ui.services;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public class WorkerServicesFragment_ViewBinding implements Unbinder {
    private WorkerServicesFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View fabAddServicesView;

    @UiThread
    public WorkerServicesFragment_ViewBinding(final WorkerServicesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.fab_add_services, "field 'mFab' and method 'onAddServiceClick'");
        target.mFab = Utils.castView(view, R.id.fab_add_services, "field 'mFab'", FloatingActionButton.class);
        fabAddServicesView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap doesn't open the
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddServiceClick();
            }
        });
        target.mServicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mServicesRecyclerView'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkerServicesFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFab = null;
        target.mServicesRecyclerView = null;
        target.swipeContainer = null;

        // The listener is removed so the view no longer holds a reference to the fragment.
        fabAddServicesView.setOnClickListener(null);
        fabAddServicesView = null;
    }
}
