/*
 * Confirmation dialog that shows a header and message and, on the positive button, reports
 * RESULT_OK with no data to the parent fragment. Header, message and custom code must be set
 * before the dialog is shown. onSaveInstanceState and restore carry them across recreation, and a
 * custom code of zero falls back to DELETE_RESULT.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;

public class DeleteDialog extends DialogParent implements View.OnClickListener {

  public static final int DELETE_RESULT = 777;

  private View dialogView;
  private int customCode;

  private String message;
  private String header;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Reuses the call layout; setupDialogButtons relabels its call button as the yes answer.
    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_call, null);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);

    // Restoring before the texts are set lets a recreated instance, whose fields start out null,
    // show the saved header and message.
    if (savedInstanceState != null) {
      restore(savedInstanceState);
    }

    ((TextView) dialogView.findViewById(R.id.header)).setText(header);

    ((TextView) dialogView.findViewById(com.facebook.R.id.message)).setText(message);

    setupDialogButtons();

    AlertDialog alertDialog = builder.create();
    alertDialog.setCanceledOnTouchOutside(true);
    return alertDialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("message", message);
    // The header is stored under the key text, so restore must read that same key.
    outState.putString("text", header);
    outState.putInt("code", customCode);
  }

  public void restore(Bundle savedInstanceState) {
    message = savedInstanceState.getString("message");
    header = savedInstanceState.getString("text");
    customCode = savedInstanceState.getInt("code");
  }

  public void setCustomCode(int code) {
    customCode = code;
  }

  private void setupDialogButtons() {
    dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

    Button mCallButton = (Button) dialogView.findViewById(R.id.call_button);
    mCallButton.setText(getString(R.string.yes));
    mCallButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == com.facebook.R.id.cancel_button) {
      dismissAllowingStateLoss();
    }
    if (v.getId() == R.id.call_button) {
      // Zero is the unset default of customCode, so a dialog with no custom code reports
      // DELETE_RESULT.
      getParentFragment().onActivityResult(customCode == 0 ? DELETE_RESULT : customCode,
          Activity.RESULT_OK, null);
      dismissAllowingStateLoss();
    }
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setHeader(String header) {
    this.header = header;
  }
}
