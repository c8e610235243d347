/*
 * Binds clicks on GiftsDialog's create_button and iv_close to onCloseClick, and undoes that
 * binding in unbind.
 */
package ru.garnetix.beauty.business.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class GiftsDialog_ViewBinding implements Unbinder {
    private GiftsDialog target;

    /**
     * Both views are kept so that unbind can clear their listeners.
     */
    private View view7f0901da;
    private View view7f090377;

    @UiThread
    public GiftsDialog_ViewBinding(final GiftsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the view, and the last argument names in
        // that message what the view was needed for.
        view = Utils.findRequiredView(source, R.id.create_button, "method 'onCloseClick'");
        view7f0901da = view;
        // The debouncing listener drops a click that arrives right after another, so one double
        // tap does not run onCloseClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
        view7f090377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0901da.setOnClickListener(null);
        view7f0901da = null;
        view7f090377.setOnClickListener(null);
        view7f090377 = null;
    }
}
