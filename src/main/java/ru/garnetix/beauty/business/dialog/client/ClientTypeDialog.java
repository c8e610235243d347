/*
 * Lets the user pick one client category from radio buttons and returns it as a "type" string. The
 * dialog view is kept in a field because two methods look buttons up in it: makeSelection, which
 * runs while the dialog is built, and isChecked, which runs on OK. The "type" argument picks the
 * preselected button. On OK the checked button is mapped back to the same strings and sent to the
 * parent fragment under DASH_TYPE; any other click closes without a result.
 */
package ru.garnetix.beauty.business.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DialogParent;

public class ClientTypeDialog extends DialogParent implements View.OnClickListener {
    public static final int DASH_TYPE = 9923;

    /**
     * Set in onCreateDialog, and the other methods read it, so they only work after the dialog is
     * built.
     */
    private View dialogView;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_type, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        makeSelection();

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        return builder.create();
    }

    /**
     * Expects a non-null "type" argument. The lost button stands for "missing", and any string
     * with no match of its own, such as "deleted" or an unknown value, checks the deleted button.
     */
    private void makeSelection() {
        String type = getArguments().getString("type");

        if (type.equals("sleeping")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.sleeping_button);
            button.setChecked(true);
        } else if (type.equals("missing")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.lost_button);
            button.setChecked(true);
        } else if (type.equals("regular")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.regular_button);
            button.setChecked(true);
        } else if (type.equals("new")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.new_button);
            button.setChecked(true);
        } else if (type.equals("novisit")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.no_visit_button);
            button.setChecked(true);
        } else if (type.equals("blocked")) {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.blocked_button);
            button.setChecked(true);
        } else {
            RadioButton button = (RadioButton) dialogView.findViewById(R.id.deleted_button);
            button.setChecked(true);
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();

            // Each check runs on its own and a later match overwrites the extra; if no button were
            // checked, the intent would carry no "type".
            if (isChecked(R.id.sleeping_button)) intent.putExtra("type", "sleeping");
            if (isChecked(R.id.lost_button)) intent.putExtra("type", "missing");
            if (isChecked(R.id.regular_button)) intent.putExtra("type", "regular");
            if (isChecked(R.id.new_button)) intent.putExtra("type", "new");
            if (isChecked(R.id.no_visit_button)) intent.putExtra("type", "novisit");
            if (isChecked(R.id.blocked_button)) intent.putExtra("type", "blocked");
            if (isChecked(R.id.deleted_button)) intent.putExtra("type", "deleted");

            getParentFragment().onActivityResult(DASH_TYPE, Activity.RESULT_OK, intent);
        }

        // Runs for both buttons, so OK and cancel each close the dialog.
        dismiss();
    }

    private boolean isChecked(int id) {
        return ((RadioButton) dialogView.findViewById(id)).isChecked();
    }
}
