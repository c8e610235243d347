/*
 * Shows a choice between two genders, preselected from the "gender" argument, and returns the pick
 * to the parent fragment under GENDER_CODE when OK is pressed.
 */
package ru.garnetix.beauty.business.legacy.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class GenderDialog extends DialogParent implements View.OnClickListener {
    public static final int GENDER_CODE = 26621;
    private RadioButton male;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_gender, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        male = view.findViewById(R.id.man);
        RadioButton w = view.findViewById(R.id.woman);
        // The codes are "1" for the man button and "2" for the woman button. A missing argument
        // gives "0", which leaves both buttons unchecked.
        String gender = getArguments().getString("gender","0");
        if(gender.equals("1")) male.setChecked(true);
        if(gender.equals("2")) w.setChecked(true);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();
            // Only the man button is read: when it is unchecked, "2" is returned, even if neither
            // button was chosen.
            intent.putExtra("gender", male.isChecked() ? "1" : "2");
            getParentFragment().onActivityResult(GENDER_CODE, Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
