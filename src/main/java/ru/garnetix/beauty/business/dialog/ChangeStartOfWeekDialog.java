/*
 * Lets the user choose the first day of the week with three check boxes: locale default, Monday or
 * Sunday, stored in Preferences as 0, 1 or 2. onCreateView binds the views and ticks the box that
 * matches the stored value. Whenever one box is ticked, the check-change handlers untick the other
 * two, so at most one stays checked. Ready saves the choice and closes the dialog; back closes it
 * without saving.
 */
package ru.garnetix.beauty.business.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BaseDialog;

public class ChangeStartOfWeekDialog extends BaseDialog {

    @BindView(R.id.cb_menu_monday)
    CheckBox cbMonday;
    @BindView(R.id.cb_menu_sunday)
    CheckBox cbSunday;
    @BindView(R.id.cb_local_default)
    CheckBox cbLocalDefault;

    /**
     * The bundle is empty; the dialog reads its state from Preferences, not from its arguments.
     */
    public static ChangeStartOfWeekDialog newInstance() {
        Bundle args = new Bundle();
        ChangeStartOfWeekDialog dialog = new ChangeStartOfWeekDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_change_calendar_day, container, false);
        // The unbinder goes to BaseDialog; binding must come before restoreStatus, which uses the
        // check boxes.
        setUnBinder(ButterKnife.bind(this, v));
        restoreStatus();
        return v;
    }

    // start day of week: 0 - locale default, 1 - Monday, 2 - Sunday
    private void restoreStatus() {
        int startDayOfWeek = Preferences.getInstance().getCurrentStartDayOfWeek();
        // A stored value other than 0, 1 or 2 leaves all boxes unticked.
        switch (startDayOfWeek) {
            case 0: {
                cbLocalDefault.setChecked(true);
                break;
            }
            case 1: {
                cbMonday.setChecked(true);
                break;
            }
            case 2: {
                cbSunday.setChecked(true);
                break;
            }
        }
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ready)
    public void onAcceptChangesClick() {
        // Starts at 0, so the locale default is saved both when only that box is ticked and when
        // no box is ticked.
        int startDayOfWeek = 0;
        if (cbMonday.isChecked()) {
            startDayOfWeek = 1;
        } else if (cbSunday.isChecked()) {
            startDayOfWeek = 2;
        }
        Preferences.getInstance().setStartDayOfWeek(startDayOfWeek);
        dismissDialog();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @OnCheckedChanged(R.id.cb_menu_monday)
    public void onOnlineCheckedChanges() {
        // Unticking a box changes nothing else, so all three can end up unticked;
        // onAcceptChangesClick then saves 0.
        if (cbMonday.isChecked()) {
            // Unticking the other boxes fires their handlers too, but those do nothing because
            // their own box is now unchecked.
            cbSunday.setChecked(false);
            cbLocalDefault.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.cb_menu_sunday)
    public void onOfflineCheckedChanges(CheckBox checkBox) {
        // The CheckBox parameter is not used; the handler reads cbSunday directly.
        if (cbSunday.isChecked()) {
            cbMonday.setChecked(false);
            cbLocalDefault.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.cb_local_default)
    public void onLocalDefaultChanges() {
        if (cbLocalDefault.isChecked()) {
            cbSunday.setChecked(false);
            cbMonday.setChecked(false);
        }
    }
}
