/*
 * Dialog that picks a status filter with two check boxes that exclude each other. The choice is
 * saved in ServicesPreferencesImpl as 0 for none, 1 for the online box and 2 for the offline box.
 * onCreateView binds the views and restores the checks from the saved value. Confirming writes the
 * new value and has the parent FilterFragment show its filters before the dialog closes. Going
 * back closes the dialog without saving.
 */
package ru.garnetix.beauty.business.ui.services.filters.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.ui.services.filters.FilterFragment;

public class StatusDialog extends BaseDialog {

    @BindView(R.id.cb_menu_online)
    CheckBox cbOnline;
    @BindView(R.id.cb_menu_offline)
    CheckBox cbOffline;

    /**
     * The empty public constructor is what the platform uses to recreate the fragment.
     */
    public StatusDialog() {
    }

    public static StatusDialog newInstance() {
        Bundle args = new Bundle();

        StatusDialog fragment = new StatusDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_service_filter_status, container, false);

        setUnBinder(ButterKnife.bind(this, rootView));

        // This must follow binding, since restoreStatus writes to the bound check boxes.
        restoreStatus();

        return rootView;
    }

    private void restoreStatus() {
        int status = ServicesPreferencesImpl.getInstance().getStatusFilterId();
        // Any other saved value, including 0, leaves both boxes unchecked.
        switch (status) {
            case 1: {
                cbOnline.setChecked(true);
                break;
            }
            case 2: {
                cbOffline.setChecked(true);
                break;
            }
        }
    }

    /*****************
     * OnClick Events*
     *****************/

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ready)
    public void onAcceptChangesClick() {
        // Online is checked first. With neither box checked, 0 is saved, which clears the filter.
        int status = 0;

        if (cbOnline.isChecked()) {
            status = 1;
        } else if (cbOffline.isChecked()) {
            status = 2;
        }

        ServicesPreferencesImpl.getInstance().setStatusFilter(status);

        dismissDialog();
    }

    /*****************
     *  Dialog Methods
     *****************/

    @Override
    public void dismissDialog() {
        ((FilterFragment)getParentFragment()).showFilters();
        // Before this call, the parent is cast to FilterFragment and told to show its filters. The
        // cast requires this dialog to be shown as a child of a FilterFragment.
        dismiss();
    }

    /*****************
     * Checked events *
     *****************/

    @OnCheckedChanged(R.id.cb_menu_online)
    public void onOnlineCheckedChanges() {
        // Checking one box clears the other. The uncheck fires the other box's handler, which does
        // nothing because its box is now unchecked, so the handlers don't loop.
        if (cbOnline.isChecked()) {
            cbOffline.setChecked(false);
        }
    }

    /**
     * Mirror of onOnlineCheckedChanges for the offline box.
     */
    @OnCheckedChanged(R.id.cb_menu_offline)
    public void onOfflineCheckedChanges(CheckBox offlineCheckBox) {
        if (cbOffline.isChecked()) {
            cbOnline.setChecked(false);
        }
    }
}
