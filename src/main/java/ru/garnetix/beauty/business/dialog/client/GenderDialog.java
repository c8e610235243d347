/*
 * Asks for a client's gender with two radio buttons, preselected from the "gender" argument, and
 * returns the choice as "gender" under GENDER_CODE to the parent fragment; cancel closes without a
 * result.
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

public class GenderDialog extends DialogParent implements View.OnClickListener {
    public static final int GENDER_CODE = 26621;

    private RadioButton male;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_gender, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);

        male = (RadioButton) view.findViewById(R.id.man);
        RadioButton female = (RadioButton) view.findViewById(R.id.woman);
        // 1 checks male and 2 checks female; the default 0, or any other value, leaves both
        // unchecked.
        int gender = getArguments().getInt("gender", 0);
        if (gender == 1) male.setChecked(true);
        if (gender == 2) female.setChecked(true);

        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        return builder.create();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();
            // Only the male button is read, so any state other than male checked, including
            // nothing checked, returns 2.
            intent.putExtra("gender", male.isChecked() ? 1 : 2);

            getParentFragment().onActivityResult(GENDER_CODE, Activity.RESULT_OK, intent);
        }

        dismiss();
    }
}
