/*
 * Asks whether to turn on GPS and reports the choice to the parent fragment as the request code,
 * TURN_ON or CANCEL, with null data. Either button then closes the dialog; closing it any other
 * way reports nothing.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;

public class GpsSettingsDialog extends DialogFragment implements View.OnClickListener {
    public static final int CANCEL = 2321112;
    public static final int TURN_ON = 2222;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_gps_settings, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        setCancelable(true);
        view.findViewById(R.id.turn_on_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
        return builder.create();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.turn_on_button) {
            getParentFragment().onActivityResult(TURN_ON, -1, null);
        }
        // The choice travels only in the request code, so the parent must not read the data
        // Intent, which is null in both cases.
        if (view.getId() == com.facebook.R.id.cancel_button) {
            getParentFragment().onActivityResult(CANCEL, -1, null);
        }
        dismissAllowingStateLoss();
    }
}
