/*
 * Edits a free-text description and returns it to the parent fragment with DESCRIPTION_CODE under
 * the key description. The starting text comes from the arguments the first time and from the
 * saved state when the dialog is recreated. The optional title and message are set through the
 * setters before showing, kept in fields, and saved alongside the description. setupCustomTitles
 * runs after restore, so restored values are shown.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;

public class DescriptionDialog extends DialogFragment implements View.OnClickListener {

    public static final int DESCRIPTION_CODE = 21312;
    private EditText descriptionText;
    private String description;
    private View view;
    private String customTitle;
    private String customMessage;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        view              = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_description, null);
        AlertDialog.Builder dialog  = new AlertDialog.Builder(getActivity()).setView(view);

        Dialog d = dialog.create();

        d.setCanceledOnTouchOutside(true);

        if (savedInstanceState == null) {
            // The empty default keeps description non-null, which setSelection below needs in
            // order to read a length.
            description = getArguments().getString("description", "");
        } else {
            restore(savedInstanceState);
        }

        descriptionText = view.findViewById(R.id.description_text);
        descriptionText.setText(description);
        // Puts the cursor at the end of the text, e.g. after the fifth character for a five-letter
        // description.
        descriptionText.setSelection(description.length());
        setupCustomTitles();

        view.findViewById(R.id.dialog_button).setOnClickListener(this);

        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return d;
    }

    /**
     * Reads back the three values under the keys written by onSaveInstanceState. The two methods
     * must keep using the same keys.
     */
    public void restore(Bundle savedInstanceState) {

        description = savedInstanceState.getString("description");
        customTitle = savedInstanceState.getString("title");
        customMessage = savedInstanceState.getString("message");

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("description", description);
        outState.putString("title", customTitle);
        outState.putString("message", customMessage);
    }

    @Override
    public void onClick(View view) {
        // Sends whatever the field holds now, which may be empty. dialog_button is the only view
        // wired to this listener.
        String descriptionString = descriptionText.getText().toString();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("description", descriptionString);

        getParentFragment().onActivityResult(DESCRIPTION_CODE, Activity.RESULT_OK, returnIntent);
        dismissAllowingStateLoss();
    }

    private void setupCustomTitles() {
        // A null title or message leaves the layout's own text in place.
        if (customTitle != null) {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(customTitle);
        }

        if (customMessage != null) {
            TextView tvMessage = view.findViewById(R.id.message);
            tvMessage.setText(customMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard, which the window mode asked to keep visible, once the dialog is
        // paused.
        Beauty.hideKeyboard(getActivity());
    }

    /**
     * Takes effect only if called before onCreateDialog builds the view, since setupCustomTitles
     * reads it there.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }
}
