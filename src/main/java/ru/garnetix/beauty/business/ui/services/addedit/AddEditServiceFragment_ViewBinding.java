/*
 * Connects AddEditServiceFragment to its layout. The constructor finds each required view in
 * source, stores it in the matching fragment field, and attaches a debounced click listener that
 * forwards to a fragment handler. Every clickable view is also kept in one of this object's view
 * fields so that unbind can later detach its listener. unbind clears the fragment fields and those
 * references and may run only once per binding; a second call throws IllegalStateException.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class AddEditServiceFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields receive the views. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private AddEditServiceFragment target;

    /**
     * References to every view given a click listener, including tv_add_worker and tv_delete,
     * which have no fragment field. unbind needs these references to remove the listeners.
     */
    private View view7f0a00cf;
    private View view7f0a0321;

    private View view7f0a07c7;
    private View view7f0a07ed;
    private View view7f0a07e5;
    private View view7f0a07e6;
    private View view7f0a07f8;
    private View view7f0a07e7;
    private View view7f0a07f4;

    public AddEditServiceFragment_ViewBinding(final AddEditServiceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the description string
        // in its message, so the layout must contain every id bound here. castView checks the
        // view's type before the assignment.
        view = Utils.findRequiredView(source, R.id.tv_break_duration, "field 'mBreakDurationTextView' and method 'onBreakDurationClick'");
        target.mBreakDurationTextView = Utils.castView(view, R.id.tv_break_duration, "field 'mBreakDurationTextView'", TextView.class);
        view7f0a07c7 = view;
        // DebouncingOnClickListener ignores taps that arrive right after an earlier click, so a
        // quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBreakDurationClick();
            }
        });
        // These three views are only assigned to fields. They have no listener, so unbind needs no
        // stored reference to them.
        target.mWorkersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_workers, "field 'mWorkersRecyclerView'", RecyclerView.class);
        target.mOnlineSwitch = Utils.findRequiredViewAsType(source, R.id.switch_online, "field 'mOnlineSwitch'", SwitchCompat.class);
        target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEditText'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'mCategoryTextView' and method 'onCategoryClick'");
        target.mCategoryTextView = Utils.castView(view, R.id.tv_category, "field 'mCategoryTextView'", TextView.class);
        view7f0a00cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCategoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_duration, "field 'mDurationTextView' and method 'onDurationClick'");
        target.mDurationTextView = Utils.castView(view, R.id.tv_duration, "field 'mDurationTextView'", TextView.class);
        view7f0a07e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDurationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cost, "field 'mCostTextView' and method 'onCostClick'");
        target.mCostTextView = Utils.castView(view, R.id.tv_cost, "field 'mCostTextView'", TextView.class);
        view7f0a07ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCostClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_from, "field 'mFromTextView' and method 'onCostFromClick'");
        target.mFromTextView = Utils.castView(view, R.id.tv_from, "field 'mFromTextView'", TextView.class);
        view7f0a07f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCostFromClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_note, "field 'mNoteTextView' and method 'onNoteClick'");
        target.mNoteTextView = Utils.castView(view, R.id.tv_note, "field 'mNoteTextView'", TextView.class);
        view7f0a07e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resource, "field 'mResourceTextView' and method 'onResourceClick'");
        target.mResourceTextView = Utils.castView(view, R.id.tv_resource, "field 'mResourceTextView'", TextView.class);
        view7f0a07f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResourceClick();
            }
        });
        // Bound for its click handler only, since the fragment has no field for this view.
        // view7f0a0321 is the only reference this binding keeps to it.
        view = Utils.findRequiredView(source, R.id.tv_add_worker, "method 'onAddWorkerClick'");
        view7f0a0321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddWorkerClick();
            }
        });
        // Same handler-only binding as tv_add_worker, calling onDeleteClick.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onDeleteClick'");
        view7f0a07e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before this.target is cleared, so the fragment's fields can still be
        // nulled below.
        AddEditServiceFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach the already-null view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbound, the fragment no longer holds any of the bound views.
        target.mBreakDurationTextView = null;
        target.mWorkersRecyclerView = null;
        target.mOnlineSwitch = null;
        target.mNameEditText = null;
        target.mCategoryTextView = null;
        target.mDurationTextView = null;
        target.mCostTextView = null;
        target.mFromTextView = null;
        target.mNoteTextView = null;
        target.mResourceTextView = null;

        // Each listener is an anonymous class that captures target, so clearing it removes the
        // link from the view back to the fragment before the reference itself is dropped.
        view7f0a07c7.setOnClickListener(null);
        view7f0a07c7 = null;
        view7f0a00cf.setOnClickListener(null);
        view7f0a00cf = null;
        view7f0a07e5.setOnClickListener(null);
        view7f0a07e5 = null;
        view7f0a07ed.setOnClickListener(null);
        view7f0a07ed = null;
        view7f0a07f4.setOnClickListener(null);
        view7f0a07f4 = null;
        view7f0a07e6.setOnClickListener(null);
        view7f0a07e6 = null;
        view7f0a07f8.setOnClickListener(null);
        view7f0a07f8 = null;
        view7f0a0321.setOnClickListener(null);
        view7f0a0321 = null;
        view7f0a07e7.setOnClickListener(null);
        view7f0a07e7 = null;
    }
}
