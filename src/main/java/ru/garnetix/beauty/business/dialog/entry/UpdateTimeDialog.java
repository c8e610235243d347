/*
 * A one-button dialog whose update button calls the parent fragment's onActivityResult with
 * UPDATE_CODE, RESULT_OK and an empty intent, then dismisses. Closing it by touching outside sends
 * nothing.
 */
package ru.garnetix.beauty.business.dialog.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;

public class UpdateTimeDialog extends DialogFragment implements
        View.OnClickListener {

    /**
     * Public so the receiving fragment can match its requestCode against it.
     */
    public static final int UPDATE_CODE = 1231;

    public UpdateTimeDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_time_update, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        dialogView.findViewById(R.id.update_button).setOnClickListener(this);

        final AlertDialog updateTime = builder.create();
        updateTime.setCanceledOnTouchOutside(true);
        return updateTime;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The intent carries no extras; the request code alone is the signal.
        final Intent intent = new Intent();
        if (id == R.id.update_button) {
            getParentFragment().onActivityResult(UPDATE_CODE, Activity.RESULT_OK, intent);
            dismiss();
        }

    }

}
