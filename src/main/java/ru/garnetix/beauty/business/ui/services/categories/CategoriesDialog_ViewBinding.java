/*
 * Wires a CategoriesDialog to its inflated layout. The constructor looks up each required view by
 * id, casts it into the dialog's fields, and attaches click listeners that call onFabClick and
 * onNavBackClick. The two clickable views are kept so unbind can remove their listeners. unbind
 * clears the target and all bound fields.
 */
package ru.garnetix.beauty.business.ui.services.categories;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public class CategoriesDialog_ViewBinding implements Unbinder {
    private CategoriesDialog target;

    /**
     * Kept only so unbind can detach the listener set on these views.
     */
    private View fabClickView;
    private View navBackClickView;

    @UiThread
    public CategoriesDialog_ViewBinding(CategoriesDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
        View view;
        // The FAB is both a bound field and a click target, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.fab_add_category, "field 'mFab' and method 'onFabClick'");
        target.mFab = Utils.castView(view, R.id.fab_add_category, "field 'mFab'", FloatingActionButton.class);
        fabClickView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // edit dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClick();
            }
        });
        target.mReadyTextView = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'mReadyTextView'", TextView.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        // The back button is only a click target, so it gets no field on the dialog.
        view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
        navBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoriesDialog target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mFab = null;
        target.mReadyTextView = null;
        target.mEmptyTextView = null;
        target.swipeContainer = null;

        // Removing the listeners stops them from holding on to the dialog through the views after
        // unbinding.
        fabClickView.setOnClickListener(null);
        fabClickView = null;
        navBackClickView.setOnClickListener(null);
        navBackClickView = null;
    }
}
