/*
 * Asks the user to confirm exiting and reports a confirmation as EXIT_CODE with RESULT_OK and no
 * data. The result goes to the parent fragment when there is one, otherwise to the hosting
 * activity, which must then be a BaseActivity. Either button closes the dialog, and touching
 * outside cancels it without any result.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.core.BaseActivity;
import ru.garnetix.beauty.business.legacy.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener{

    public static final int EXIT_CODE = 2211;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The window may be null, so the rounded background is applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ok_button){
            if(getParentFragment() == null){
                ((BaseActivity) getActivity()).onActivityResult(EXIT_CODE, Activity.RESULT_OK,null);
            }else{
                getParentFragment().onActivityResult(EXIT_CODE, Activity.RESULT_OK,null);
            }
        }
        // Runs for both buttons. Allowing state loss lets the dismissal go through even after the
        // host has saved its state.
        dismissAllowingStateLoss();
    }
}
