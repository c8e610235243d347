/*
 * Single-field edit dialog whose hint, title, initial value and request code come from the
 * arguments. OK validates the text and returns it in a value extra to the parent fragment under
 * that request code. With NAME_CODE the text only has to be non-empty; any other code also
 * requires a match with Patterns.WEB_URL. The keyboard is shown when the dialog is built and
 * hidden on dismiss.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class EditValueDialog extends DialogFragment implements View.OnClickListener {

  public static final int NAME_CODE = 23341;
  private View dialogView;
  private EditText editText;
  private TextInputLayout input;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_value, null);
    input = (TextInputLayout) dialogView.findViewById(R.id.edit_input);
    editText = (EditText) dialogView.findViewById(R.id.edit_field);

    String hint = getArguments().getString("hint");
    String title = getArguments().getString("title");

    input.setHint(hint);

    String value = getArguments().getString("value");
    input.getEditText().setText(value);
    // Places the cursor after the prefilled value.
    editText.setSelection(editText.getText().length());
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
    ((TextView) dialogView.findViewById(R.id.title)).setText(title);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);

    Beauty.showKeyboard(getActivity());

    setupView();
    return dialog;
  }

  private void setupView() {
    dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
    dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == com.facebook.R.id.cancel_button) {
      dismiss();
    }
    if (v.getId() == R.id.ok_button) {
      String value = input.getEditText().getText().toString();
      int requestCode = getArguments().getInt("request_code");
      // Invalid input returns here with the dialog still open and the error shown, so only valid
      // input reaches the parent.
      if (!testLink(value, requestCode)) return;
      Intent i = new Intent();
      i.putExtra("value", value);
      getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, i);
      dismiss();
    }
  }

  private boolean testLink(String value, int requestCode) {
    // Reads the field again rather than using value; both hold the same text because onClick
    // passes in the field's content.
    if (input.getEditText().getText().length() == 0) {
      showError(Beauty.getStr(R.string.error_field_must_not_be_empty), input);
      return false;
    } else {
      // For names, any non-empty text is accepted here without the URL check.
      if (requestCode == NAME_CODE) return true;
      // matches requires the whole string to be a URL, so text with extra words around a link
      // fails.
      if (!Patterns.WEB_URL.matcher(value).matches()) {
        showError(Beauty.getStr(R.string.wrong_url), input);
        return false;
      }
      input.setErrorEnabled(false);
    }

    return true;
  }

  private void showError(String text, TextInputLayout field) {
    field.setError(text);
    field.setErrorEnabled(true);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Pairs with showKeyboard in onCreateDialog and runs for OK, for cancel and for taps outside
    // the dialog.
    super.onDismiss(dialog);
    Beauty.hideKeyboard(getActivity());
  }
}
