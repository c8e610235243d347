/*
 * Connects ResourceServicesFragment to its layout. It finds the views for five fields by id and
 * attaches listeners that call the fragment's handlers for the select-all checkbox and four
 * buttons. Each view that gets a listener is kept in its own field so unbind can remove that
 * listener, and unbind also nulls the fragment's view fields. Binding runs once per created view,
 * and unbind may run only once.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class ResourceServicesFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind.
     */
    private ResourceServicesFragment target;

    /**
     * Kept only so unbind can detach the listener from this view.
     */
    private View view7f090165;

    private View view7f0902b5;

    private View view7f0900e3;

    private View view7f0900f0;

    private View view7f0900dd;

    public ResourceServicesFragment_ViewBinding(final ResourceServicesFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mRecyclerView'", RecyclerView.class);
        target.mSelectAllField = Utils.findRequiredViewAsType(source, R.id.field_select_all, "field 'mSelectAllField'", LinearLayout.class);
        target.mSearchArea = Utils.findRequiredViewAsType(source, R.id.search_area, "field 'mSearchArea'", LinearLayout.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", AppCompatEditText.class);
        target.mFilterSetImageView = Utils.findRequiredViewAsType(source, R.id.ic_filter_set, "field 'mFilterSetImageView'", ImageView.class);
        View view;
        // Any required view missing from the layout throws at bind time, with the field or method
        // name in the message.
        view = Utils.findRequiredView(source, R.id.chk_select_all, "method 'onSelectAllCheckedChange'");
        view7f090165 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // castParam checks that the button is a CheckBox before the handler is called and
                // fails with a message naming the handler otherwise.
                target.onSelectAllCheckedChange(Utils.castParam(button, "onCheckedChanged", 0, "onSelectAllCheckedChange", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_add_services, "method 'onAddServiceClick'");
        view7f0902b5 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddServiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onFilterClick'");
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFilterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onNavBackClick'");
        view7f0900f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNavBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_search, "method 'onClearSearchClick'");
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClearSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        ResourceServicesFragment target = this.target;
        // A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSelectAllField = null;
        target.mSearchArea = null;
        target.mSearchEditText = null;
        target.mFilterSetImageView = null;

        ((CompoundButton) this.view7f090165).setOnCheckedChangeListener(null);
        view7f090165 = null;
        // Listeners are removed from the kept views so the views stop calling into the fragment.
        view7f0902b5.setOnClickListener(null);
        view7f0902b5 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
        view7f0900f0.setOnClickListener(null);
        view7f0900f0 = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
    }
}
