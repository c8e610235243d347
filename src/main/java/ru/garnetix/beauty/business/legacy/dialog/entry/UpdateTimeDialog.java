/*
 * Shows a single update button. When it is pressed, the dialog calls onActivityResult on the
 * parent fragment with UPDATE_CODE and RESULT_OK, then closes. The intent carries no extras, so
 * the call itself is the whole signal.
 */
package ru.garnetix.beauty.business.legacy.dialog.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.legacy.R;

public class UpdateTimeDialog extends DialogFragment implements View.OnClickListener{
    public static final int UPDATE_CODE = 1231;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogPhone              = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_time_update, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setView(dialogPhone);
        dialogPhone.findViewById(R.id.update_button).setOnClickListener(this);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        Intent returnIntent = new Intent();
        // Only update_button is wired to this listener. Closing by back press or an outside touch
        // sends no result.
        if (i == R.id.update_button) {
            getParentFragment().onActivityResult(UPDATE_CODE, Activity.RESULT_OK, returnIntent);
            dismiss();
        }
    }
}
