/*
 * Shows a confirmation dialog whose message is an HTML-formatted string resource with the "phone"
 * argument inserted. The install button reports back by calling the parent fragment's
 * onActivityResult directly with OK_RESULT. Either button then closes the dialog, so it must be
 * shown as a child fragment and given a "phone" argument.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;

public class SmsAcceptDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Sent as the request code, with result code 0 and null data, so the parent can only tell
     * confirmation by this value.
     */
    public static final int OK_RESULT = 777;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_accept_sms,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        String phone = getArguments().getString("phone");
        TextView textView = dialogView.findViewById(com.facebook.R.id.message);
        textView.setText(Html.fromHtml(Beauty.getStr(R.string.will_be_sent_sms, phone)));

        dialogView.findViewById(R.id.install_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
        return builder.create();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.install_button) {
            // Only the install button reaches the parent; cancel just dismisses, and the parent
            // hears nothing.
            getParentFragment().onActivityResult(OK_RESULT, 0,null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public NavigationActivity getContext() {
        // The cast throws ClassCastException if the dialog is hosted by any activity other than
        // NavigationActivity.
        return (NavigationActivity)getActivity();
    }
}
