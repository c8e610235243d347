/*
 * Lets the user filter bonus operations by cbDebt, cbCred or neither, and saves the choice as an
 * id in ServicesPreferencesImpl: 0 for neither, 1 for cbDebt, 2 for cbCred. restoreType re-checks
 * the saved box after binding. Check-change handlers keep the two boxes exclusive. Accepting saves
 * the id and asks the parent BonusFilterFragment to refresh its filters.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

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
import ru.garnetix.beauty.business.fragment.bonus.BonusFilterFragment;
import ru.garnetix.beauty.business.ui.base.BaseDialog;

public class TypeDialog extends BaseDialog {

    @BindView(R.id.cb_menu_debt) CheckBox cbDebt;
    @BindView(R.id.cb_menu_cred) CheckBox cbCred;

    public static TypeDialog newInstance() {
        Bundle args = new Bundle();

        TypeDialog dialog = new TypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bonus_filter_type, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        restoreType();
        return view;
    }

    /**
     * Id 0 or any unknown id leaves both boxes unchecked. Binding runs first, so setChecked here
     * already fires the exclusivity handlers.
     */
    private void restoreType() {
        int id = ServicesPreferencesImpl.getInstance().getTypeFilterId();
        switch (id) {
            case 1:
                cbDebt.setChecked(true);
                break;
            case 2:
                cbCred.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ready)
    public void onAcceptChangesClick() {
        int id = 0;
        // cbDebt is tested first and wins if both are checked; neither checked gives 0.
        if (cbDebt.isChecked()) {
            id = 1;
        } else if (cbCred.isChecked()) {
            id = 2;
        }
        ServicesPreferencesImpl.getInstance().setTypeFilter(id);
        dismissDialog();
    }

    /**
     * Asks the parent BonusFilterFragment to refresh its filters, then closes the dialog.
     */
    @Override
    public void dismissDialog() {
        ((BonusFilterFragment)getParentFragment()).showFilters();
        dismiss();
    }

    /**
     * Runs on every check change, from a tap or from code; only a newly checked box clears the
     * other, so both can be unchecked but not both checked.
     */
    @OnCheckedChanged(R.id.cb_menu_debt)
    public void onDebtCheckedChanges() {
        if (cbDebt.isChecked()) {
            cbCred.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.cb_menu_cred)
    public void onCredCheckedChanges() {
        if (cbCred.isChecked()) {
            cbDebt.setChecked(false);
        }
    }
}
