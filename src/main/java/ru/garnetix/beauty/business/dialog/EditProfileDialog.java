/*
 * Lets the user edit the profile name and email, prefilled from Preferences, and sends both back
 * to the parent fragment. The OK button validates first: the name must be non-empty, while the
 * email is checked against FormatUtils.EMAIL_ADDRESS_PATTERN only when something was typed. On
 * success the parent receives request code 222 with name and email extras and the dialog closes.
 * Cancel just dismisses.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class EditProfileDialog extends DialogFragment implements View.OnClickListener {

  private TextInputLayout name;
  private TextInputLayout email;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View contentView =
        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_profile, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(contentView);
    name = (TextInputLayout) contentView.findViewById(R.id.article_field);
    email = (TextInputLayout) contentView.findViewById(R.id.email_field);
    name.getEditText().setText(Preferences.getInstance().getUserName());
    email.getEditText().setText(Preferences.getInstance().getUserEmail());
    contentView.findViewById(R.id.ok_button).setOnClickListener(this);
    contentView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    // Forces the soft keyboard to show as soon as the dialog window appears.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    return dialog;
  }

  private boolean testName() {
    // Only emptiness is checked, so a name made of spaces passes; on success any earlier error on
    // the field is cleared.
    if (name.getEditText().getText().length() == 0) {
      showError(Beauty.getStr(R.string.error_field_must_not_be_empty), name);
      return false;
    } else {
      name.setErrorEnabled(false);
    }
    return true;
  }

  public boolean testEmail() {
    String value = email.getEditText().getText().toString();

    // The whole value must match the pattern, not just a substring; empty input never reaches here
    // from onClick, which skips this check for it.
    if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(value).matches()) {
      showError(Beauty.getStr(R.string.error_incorrect_email_input), email);
      return false;
    } else {
      email.setErrorEnabled(false);
    }
    return true;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == com.facebook.R.id.cancel_button) dismiss();
    if (v.getId() == R.id.ok_button) {
      if (!testName()) return;
      // An empty email is accepted and sent as an empty string extra.
      if (!email.getEditText().getText().toString().isEmpty() && !testEmail()) return;
      Intent i = new Intent();
      i.putExtra("name", name.getEditText().getText().toString());
      i.putExtra("email", email.getEditText().getText().toString());
      getParentFragment().onActivityResult(222, Activity.RESULT_OK, i);
      dismiss();
    }
  }

  /**
   * Shared by both validators; the error stays visible until a later successful check disables it.
   */
  private void showError(String text, TextInputLayout field) {
    field.setError(text);
    field.setErrorEnabled(true);
  }
}
