/*
 * Edits the price of the Article passed under "article". The dialog shows the article's name and
 * prefills the price field. On OK the text is parsed as a float, written into the article, and the
 * article is sent to the parent fragment with code 321. The article survives recreation under the
 * "model" key: onSaveInstanceState writes it and onCreateDialog reads it back through
 * restoreState.
 */
package ru.garnetix.beauty.business.dialog.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.model.Article;

public class EditArticleDialog extends DialogFragment implements
        View.OnClickListener{

    private Article article;

    private TextInputLayout articleField;
    private EditText paySum;

    public EditArticleDialog(){

    }

    /**
     * Narrows the return type, so the host activity must be a NavigationActivity, or the cast
     * throws ClassCastException.
     */
    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_edit_article, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog editArticleDialog = builder.create();

        // On first creation the article comes from the arguments; after recreation the saved copy
        // is used instead, so the "article" argument is read only once.
        if(savedInstanceState == null)
            article = getArguments().getParcelable("article");
        else
            restoreState(savedInstanceState);

        final TextView articleItem = dialogView.findViewById(R.id.article_item);
        articleItem.setText(article.getName());

        paySum = dialogView.findViewById(R.id.article_price);
        articleField = dialogView.findViewById(R.id.article_field);

        paySum.setText(String.valueOf(article.getPrice()));

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        editArticleDialog.setCanceledOnTouchOutside(true);
        return editArticleDialog;
    }

    public void restoreState(Bundle savedInstanceState) {
        this.article = savedInstanceState.getParcelable("model");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("model", article);
    }

    private void showError(String error, TextInputLayout field) {
        field.setError(error);
        field.setErrorEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // The emptiness check runs on the EditText inside articleField, while okClick parses
            // paySum. Errors from both checks are shown on articleField.
            if (articleField.getEditText().getText().length() == 0) {
                showError(Beauty.getStr(R.string.error_field_must_not_be_empty), articleField);
            } else {
                articleField.setErrorEnabled(false);
                // Float.parseFloat rejects input such as "12,5" or "abc" with
                // NumberFormatException. It throws before setPrice runs, so the article stays
                // unchanged and the early return keeps the dialog open.
                try {
                    okClick();
                } catch (NumberFormatException e) {
                    showError(Beauty.getStr(R.string.error_field_must_not_be_empty), articleField);
                    return;
                }
                dismissAllowingStateLoss();
            }
        }

        if (v.getId() == com.facebook.R.id.cancel_button)
            dismissAllowingStateLoss();
    }


    /**
     * Changes the held article in place and then sends that same object back, so the price must be
     * set before putExtra.
     */
    private void okClick() {
        article.setPrice(Float.parseFloat(paySum.getText().toString()));
        Intent intent = new Intent();
        intent.putExtra("article", article);
        getParentFragment().onActivityResult(321, Activity.RESULT_OK, intent);
    }

}
