/*
 * Edits a free-text description in an alert dialog and returns it to the parent fragment under
 * DESCRIPTION_CODE. On first creation the initial text comes from the "description" argument;
 * after recreation it comes from saved state. An optional title and message, set through the
 * setters, are kept in that same saved state.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class DescriptionDialog extends DialogFragment implements View.OnClickListener {
    public static final int DESCRIPTION_CODE = 21312;
    private String customMessage;
    private String customTitle;
    private String description;
    private EditText descriptionText;
    private View view;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_description, null);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(this.view).create();
        dialog.setCanceledOnTouchOutside(true);
        // Without saved state the arguments bundle must exist. A missing "description" entry
        // becomes an empty string, so setSelection below gets length 0 rather than a null.
        if (savedInstanceState == null) {
            this.description = getArguments().getString("description", "");
        } else {
            restore(savedInstanceState);
        }
        this.descriptionText = this.view.findViewById(R.id.description_text);
        this.descriptionText.setText(this.description);
        // Places the cursor after the last character, for example at index 5 for "Hello".
        this.descriptionText.setSelection(this.description.length());
        setupCustomTitles();
        this.view.findViewById(R.id.dialog_button).setOnClickListener(this);
        dialog.getWindow().setSoftInputMode(5);
        return dialog;
    }

    public void restore(Bundle state) {
        this.description = state.getString("description");
        this.customTitle = state.getString("title");
        this.customMessage = state.getString("message");
    }

    /**
     * Writes the three fields under the same keys that restore reads, so a recreated dialog gets
     * back the same initial text and custom labels.
     */
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        saveState.putString("description", this.description);
        saveState.putString("title", this.customTitle);
        saveState.putString("message", this.customMessage);
    }

    public void onClick(View view) {
        String description = this.descriptionText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("description", description);
        // 21312 is the same value as DESCRIPTION_CODE. The text is sent as typed, an empty one
        // included, with no validation.
        getParentFragment().onActivityResult(21312, -1, intent);
        dismissAllowingStateLoss();
    }

    private void setupCustomTitles() {
        if (this.customTitle != null) {
            ((TextView) this.view.findViewById(R.id.title)).setText(this.customTitle);
        }
        if (this.customMessage != null) {
            ((TextView) this.view.findViewById(com.facebook.R.id.message)).setText(this.customMessage);
        }
    }

    public void onPause() {
        super.onPause();
        Beauty.hideKeyboard(getActivity());
    }

    /**
     * Takes effect only when set before the dialog is built, because setupCustomTitles reads it
     * inside onCreateDialog; null keeps the layout's own title.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }
}
