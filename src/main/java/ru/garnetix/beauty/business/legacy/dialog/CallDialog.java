/*
 * Asks the user to confirm a call to the number passed under the "phone" argument. It appends the
 * formatted number and a question mark to the layout's message. The call button hands the number
 * to the system dialer, and cancel closes the dialog.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.legacy.R;

public class CallDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The number is kept from the arguments so that onClick can rebuild the dial URI.
     */
    private String phone;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View layout = li.inflate(R.layout.dialog_call, null, false);
        phone = getArguments().getString("phone");
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                .setView(layout);

        Dialog dialog = adb.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView)layout.findViewById(R.id.message)).append("\n"+ FormatUtils.getUIPhone(phone)+"?");
        layout.findViewById(R.id.call_button).setOnClickListener(this);
        layout.findViewById(R.id.cancel_button).setOnClickListener(this);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_button){
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is involved.
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: "+ FormatUtils.getUIPhone(phone)));
            startActivity(i);
        }
        if (v.getId() == R.id.cancel_button){
            dismissAllowingStateLoss();
        }
    }
}
