/*
 * Collects a text reply in a dialog and hands it back to the parent fragment through the parent's
 * onActivityResult. The caller sets an initial text and a request code before showing the dialog.
 * Both values are saved and restored across recreation, and restore runs before setupView so the
 * saved text is put back into the field. Save returns the typed text under the "text" extra with
 * the stored request code, and a 777 result arriving here is forwarded to the parent as a delete.
 */
package ru.garnetix.beauty.business.legacy.dialog.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;

public class ReviewAnswerDialog extends DialogFragment implements View.OnClickListener {

    private TextView header;
    private EditText message;
    private Button actionButton;
    private View dialogView;
    /**
     * Defaults to 0 when never set; only 222 changes the header, hint and button label.
     */
    private int requestCode;
    private String text;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send_answer, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        // savedInstanceState is non-null only after recreation, and its values then override
        // whatever setText and setRequestCode stored before.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        alertDialog.setCanceledOnTouchOutside(true);

        initView();
        setupView();
        // Asks the window to show the soft keyboard whenever the dialog is visible.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This resource replaces the transparent drawable set on the line above, so the rounded
        // background is the one drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return alertDialog;
    }

    public void restore(Bundle savedInstanceState) {
        text = savedInstanceState.getString("text");
        requestCode = savedInstanceState.getInt("code");
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", text);
        outState.putInt("code", requestCode);
    }

    private void initView() {
        header = dialogView.findViewById(R.id.header);
        message = dialogView.findViewById(R.id.message);
        actionButton = dialogView.findViewById(R.id.btnSave);
    }

    private void setupView() {
        actionButton.setOnClickListener(this);
        if (text != null) {
            message.setText(text);
        }
        // 222: request code of sending an answer to a review
        if (requestCode == 222) {
            header.setText(Beauty.getStr(R.string.answer_on_review));
            message.setHint(Beauty.getStr(R.string.your_answer));
            actionButton.setText(R.string.answer);
        }
    }

    @Override
    public void onActivityResult(int _requestCode, int resultCode, Intent data) {
        // 777: request code of deleting a reply
        if (_requestCode == 777) {
            deleteReply();
        }
    }

    private void deleteReply() {
        // getParentFragment() is dereferenced directly, so this dialog needs a parent fragment.
        // The parent receives code 777 with RESULT_OK and no data.
        getParentFragment().onActivityResult(777, Activity.RESULT_OK, null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            Intent data = new Intent();
            data.putExtra("text", message.getText().toString());
            // The parent tells uses apart by requestCode (for example 222 for an answer) and reads
            // the entered text from the "text" extra.
            getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, data);
            dismissAllowingStateLoss();
        }
    }

    public void setText(String _text) {
        this.text = _text;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
