/*
 * Asks the user whether to turn on location and reports the choice to the parent fragment. Both
 * buttons send RESULT_OK with no data, so the parent tells them apart only by request code,
 * TURN_ON or CANCEL. The dialog closes after either.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.legacy.R;

public class GpsSettingsDialog extends DialogFragment implements View.OnClickListener {

    public static final int TURN_ON = 2222;
    public static final int CANCEL = 2321112;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View phoneDialog                = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_gps_settings, null);
        AlertDialog.Builder dialog      = new AlertDialog.Builder(getActivity()).setView(phoneDialog);

        // A back press or outside touch closes the dialog without any onActivityResult call,
        // unlike the cancel button.
        setCancelable(true);

        phoneDialog.findViewById(R.id.turn_on_button).setOnClickListener(this);
        phoneDialog.findViewById(R.id.cancel_button).setOnClickListener(this);

        Dialog d = dialog.create();

        if (d.getWindow() != null) {
            // The transparent color is replaced right after by the rounded-corner drawable
            // resource, which then gives the window its look.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        }

        return d;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();

        if (i == R.id.turn_on_button) {
            this.getParentFragment().onActivityResult(TURN_ON, Activity.RESULT_OK, null);
        }

        if (i == R.id.cancel_button) {
            this.getParentFragment().onActivityResult(CANCEL, Activity.RESULT_OK, null);
        }

        // Runs for any click that reaches this listener, so the dialog closes after reporting.
        dismissAllowingStateLoss();
    }
}
