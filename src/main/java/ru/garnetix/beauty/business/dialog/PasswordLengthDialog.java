/*
 * Lets the user pick a number of minutes (0, 1, 5, 15 or 60), which is stored through
 * Preferences.setPasswordLength. A spinner lists the labels in the order of the minutes map and is
 * preselected from the stored value. Each selection updates the index, and the button saves the
 * matching minutes, reports request code 12312 to the parent fragment and closes.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.preferences.Preferences;

// Диалог выбора количества минут для пароля
public class PasswordLengthDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private View dialogView;
    /**
     * Spinner position of the current choice. It is also an index into minutes, since the spinner
     * was filled in the same order.
     */
    private int selection;
    /**
     * SparseArray keeps its keys sorted, so indexes 0 to 4 map to 0, 1, 5, 15 and 60 minutes, and
     * each label sits at its key's index. The labels are read when the fragment is constructed.
     */
    private final SparseArray<String> minutes = new SparseArray<String>() {
        {
            put(0, Beauty.getStr(R.string.right_now));
            put(1, Beauty.getStr(R.string.one_minute));
            put(5, Beauty.getStr(R.string.five_minutes));
            put(15, Beauty.getStr(R.string.fifteen_minutes));
            put(60, Beauty.getStr(R.string.one_hour));
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_password_length, null);
        AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        setCancelable(true);
        setupDialogView();
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }

    private void setupDialogView() {
        int minutes = Preferences.getInstance().getPasswordLength();
        Spinner spinner = (Spinner) dialogView.findViewById(R.id.choose_length);
        List<String> spinnerArray = new ArrayList();
        // Copies the labels in key order so that spinner positions match indexes of minutes.
        for (int i = 0; i < this.minutes.size(); i++) {
            spinnerArray.add(this.minutes.valueAt(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, spinnerArray);
        spinner.setAdapter(adapter);
        // Converts the stored minutes to a position, e.g. a stored 15 gives index 3.
        selection = this.minutes.indexOfKey(minutes);
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(this);
        dialogView.findViewById(R.id.dialog_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_button) {
            // Converts the position back to minutes, e.g. position 4 gives 60.
            int selectedMinutes = this.minutes.keyAt(selection);
            Preferences.getInstance().setPasswordLength(selectedMinutes);
            // The result carries no data, since the chosen value is already in Preferences.
            getParentFragment().onActivityResult(12312, Activity.RESULT_OK, null);
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        selection = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
