/*
 * Asks how to start creating an entry and reports the choice to the parent fragment. Each button
 * takes the nested "bundle" argument, stores a "create_mode" of 33 for ok_button or 22 for
 * workers_button, wraps it in an intent and calls the parent's onActivityResult with
 * JournalSignals.SERVICES_OR_WORKER. The dialog then dismisses.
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
import ru.garnetix.beauty.business.common.utils.JournalSignals;

public class PreCreateEntryDialog extends DialogFragment implements
        View.OnClickListener {

    public PreCreateEntryDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_create_entry, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.workers_button).setOnClickListener(this);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Read on every click before the button is checked, so the arguments must always carry a
        // "bundle" entry; a missing one makes putInt throw.
        final Bundle bundle = getArguments().getBundle("bundle");
        final Intent intent = new Intent();
        // The two branches differ only in the mode value, and the parent tells the choices apart
        // by it alone.
        if (id == R.id.ok_button) {
            bundle.putInt("create_mode", 33);
            intent.putExtra("bundle", bundle);
            getParentFragment().onActivityResult(JournalSignals.SERVICES_OR_WORKER, Activity.RESULT_OK, intent);
            dismiss();
        }
        if (id == R.id.workers_button) {
            bundle.putInt("create_mode", 22);
            intent.putExtra("bundle", bundle);
            getParentFragment().onActivityResult(JournalSignals.SERVICES_OR_WORKER, Activity.RESULT_OK, intent);
            dismiss();
        }

    }

}
