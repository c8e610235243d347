/*
 * Edits a reply to a review and hands it to the parent fragment. The caller sets the existing text
 * and a request code through setText and setRequestCode before showing the dialog. Both are saved
 * in onSaveInstanceState and restored in onCreateDialog, so a recreated dialog shows the same
 * state. The action button sends the typed text under that request code. The remove button opens a
 * DeleteDialog as a child, and a result with request code 777 is passed on to the parent as 777
 * before the dialog closes.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

//Диалог ответа на отзыв
public class ReviewAnswerDialog extends DialogFragment implements View.OnClickListener {
    private View dialogView;
    private TextView header;
    private EditText message;
    private Button actionButton;
    private Button removeButton;
    private String text;
    private int requestCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send_answer, null);
        AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // Restoring must come before setupView, which reads text and requestCode.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        alert.setCanceledOnTouchOutside(true);
        initView();
        setupView();
        // Keeps the soft keyboard open while the dialog is shown.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return alert;
    }

    public void restore(Bundle savedInstanceState) {
        text = savedInstanceState.getString("text");
        requestCode = savedInstanceState.getInt("code");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("text", text);
        outState.putInt("code", requestCode);

    }



    private void initView() {
        header = (TextView) dialogView.findViewById(R.id.header);
        message = (EditText) dialogView.findViewById(R.id.message);
        actionButton = (Button) dialogView.findViewById(R.id.action_button);
        removeButton = (Button) dialogView.findViewById(R.id.remove_button);
    }

    private void setupView() {
        removeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // With no existing text there is nothing to delete, so the remove button is hidden.
        if (text != null) {
            message.setText(text);
        } else {
            removeButton.setVisibility(View.GONE);
        }
        // Code 222 switches the header, hint and button to the answer wording. Other codes keep
        // the layout's own texts.
        if (requestCode == 222) {
            header.setText(Beauty.getStr(R.string.answer_on_review));
            message.setHint(Beauty.getStr(R.string.your_answer));
            actionButton.setText(R.string.answer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any result with request code 777 triggers deletion.
        if (requestCode == 777) {
            deleteReply();
        }
    }

    private void deleteReply() {
        getParentFragment().onActivityResult(777, Activity.RESULT_OK, null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            Intent answer = new Intent();
            answer.putExtra("text", message.getText().toString());
            // The parent receives the typed text with RESULT_OK under the same request code it
            // set.
            getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, answer);
            dismissAllowingStateLoss();
        }
        if (view.getId() == R.id.remove_button) {
            DeleteDialog dialog = new DeleteDialog();
            dialog.setHeader(Beauty.getStr(R.string.attention));
            dialog.setMessage(Beauty.getStr(R.string.sure_delete_reply));
            // Shown with the child fragment manager, so this dialog is its parent fragment.
            dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
        }
    }

    public void setText(String comment) {
        text = comment;

    }

    public void setRequestCode(int answerActionCode) {


        this.requestCode = answerActionCode;
    }

}
