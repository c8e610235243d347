/*
 * Asks the user to confirm leaving. OK reports EXIT_CODE with RESULT_OK to the parent fragment, or
 * to the hosting NavigationActivity when there is no parent fragment, and either button then
 * closes the dialog.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;

public class ExitDialog extends DialogFragment implements View.OnClickListener {
    public static final int EXIT_CODE = 2211;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(dialog);

        dialog.findViewById(R.id.ok_button).setOnClickListener(this);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(this);

        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_button) {

            // Without a parent fragment the dialog was shown from the activity, so the result goes
            // to the activity instead.
            if (getParentFragment() == null) {
                getContext().onActivityResult(EXIT_CODE, Activity.RESULT_OK, null);
            } else {
                getParentFragment().onActivityResult(EXIT_CODE, Activity.RESULT_OK, null);
            }
        }


        // Runs for both buttons, so cancel only dismisses.
        dismissAllowingStateLoss();
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }
}
