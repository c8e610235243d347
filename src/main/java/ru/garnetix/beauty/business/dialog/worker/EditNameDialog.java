/*
 * Edits a first and last name in a dialog filled from the fragment arguments, and on confirm
 * passes both back to the parent fragment. onCreateDialog binds the two inputs, fills them, then
 * wires the confirm button. The button handler requires a non-empty first name, sends both texts
 * to the parent's onActivityResult with request code 12 and dismisses.
 */
package ru.garnetix.beauty.business.dialog.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class EditNameDialog extends DialogFragment{

    private View dialogView;
    private TextInputLayout name, lastName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // dialogView is kept in a field so that setupButton can look up the confirm button after
        // this method has inflated it.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_name, null);

        AlertDialog.Builder d = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        name = dialogView.findViewById(R.id.article_field);
        lastName = dialogView.findViewById(R.id.last_name_field);

        // setupTexts and setupButton both depend on the inputs bound just above.
        setupTexts();
        setupButton();

        Dialog obj = d.create();
        obj.setCanceledOnTouchOutside(true);
        //клавиатура всегда показывается при открытии
        obj.getWindow().setSoftInputMode(5);
        return obj;
    }

    private void setupButton() {
        Button accept = dialogView.findViewById(R.id.dialog_button);

        accept.setOnClickListener(view -> {
            boolean normalName = testName();

            if (normalName) {
                Intent date = new Intent();
                date.putExtra("name", name.getEditText().getText().toString());
                date.putExtra("last_name", lastName.getEditText().getText().toString());
                // Request code 12 lets the parent fragment tell this name result apart from the
                // results of its other dialogs.
                getParentFragment().onActivityResult(12, Activity.RESULT_OK, date);

                dismissAllowingStateLoss();
            }
        });
    }

    //проверка имени на заполненность
    private boolean testName() {

        // Only the first name is checked. The last name may be empty and is sent as typed.
        if (name.getEditText().getText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), name);
            return false;
        } else {
            name.setErrorEnabled(false);
            return true;
        }
    }

    private void showError(String text, TextInputLayout input) {
        input.setError(text);
        input.setErrorEnabled(true);
    }

    private void setupTexts() {
        String nameString = getArguments().getString("name");
        String lastNameString = getArguments().getString("last_name");
        EditText nameText = name.getEditText();
        nameText.setText(nameString);
        // Places the cursor after the pre-filled first name so that typing continues the text
        // instead of inserting at its start.
        nameText.setSelection(nameText.getText().length());
        lastName.getEditText().setText(lastNameString);
    }

}
