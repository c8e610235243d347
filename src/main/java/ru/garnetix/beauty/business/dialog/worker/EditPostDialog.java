/*
 * Edits a worker's category and post. The category is picked in a spinner built from a list of
 * CategoryWorker passed in the arguments, and the post is typed into a text field. setupSpinner
 * loads the list and the adapter, setupWidgets selects the row matching the "category_id" argument
 * and fills the post, and setupButton wires confirm. On confirm with a non-empty post, the
 * selected CategoryWorker object and the post text go to the parent's onActivityResult with
 * request code 122, and the dialog then closes.
 */
package ru.garnetix.beauty.business.dialog.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.CategoryWorker;

public class EditPostDialog extends DialogFragment {

    private View dialogView;
    private Spinner categories;
    private TextInputLayout post;
    /**
     * The spinner rows are built from this list in the same order, so a spinner position indexes
     * directly into it.
     */
    private ArrayList<CategoryWorker> categoriesList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_post, null);

        AlertDialog.Builder d = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        categories = dialogView.findViewById(R.id.categories);
        post = dialogView.findViewById(R.id.post_field);

        // setupSpinner has to run first, because it loads categoriesList and sets the adapter that
        // setupWidgets then selects in.
        setupSpinner();
        setupWidgets();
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
            boolean normalPost = testPost();

            if (normalPost) {
                Intent date = new Intent();
                int position = categories.getSelectedItemPosition();
                // An empty spinner (no categories) gives -1 and a null extra.
                date.putExtra("category_id", position >= 0 ? categoriesList.get(position) : null);
                date.putExtra("post", post.getEditText().getText().toString());

                // Request code 122 lets the parent fragment tell this post result apart from the
                // results of its other dialogs.
                getParentFragment().onActivityResult(122, Activity.RESULT_OK, date);

                dismissAllowingStateLoss();
            }
        });
    }

    //проверка должности на заполненность
    private boolean testPost() {

        // The post text is the only required input.
        if (post.getEditText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), post);
            return false;
        } else {
            post.setErrorEnabled(false);
            return true;
        }
    }

    private void showError(String text, TextInputLayout input) {
        input.setError(text);
        input.setErrorEnabled(true);
    }

    private void setupWidgets() {
        // This argument is compared against category names from getSingleName, not against any id,
        // when the spinner row is chosen.
        String category = getArguments().getString("category_id");
        String postString = getArguments().getString("post");
        categories.setSelection(determineSelection(category));
        EditText postText = post.getEditText();
        postText.setText(postString);
        postText.setSelection(postText.getText().length());
    }

    /**
     * Returns the index of the first category whose getSingleName equals the argument. It returns
     * 0 when nothing matches, when the argument is null or when the list is missing. For example,
     * names [A, B, C] with "B" give 1, and with "D" give 0.
     */
    private int determineSelection(String category_id) {
        for (int i = 0; categoriesList != null && i < categoriesList.size(); i++) {
            if (categoriesList.get(i).getSingleName().equals(category_id)){
                return i;
            }
        }
        return 0;
    }

    private void setupSpinner() {
        // Null when the key is absent, and generateStringArray and determineSelection then behave
        // as if the list were empty.
        categoriesList = getArguments().getParcelableArrayList("categories");
        ArrayAdapter adapterSpinner =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, generateStringArray());
        categories.setAdapter(adapterSpinner);
    }

    /**
     * Maps each category to its getSingleName in list order, giving an empty list when
     * categoriesList is null.
     */
    private ArrayList<String> generateStringArray(){
        ArrayList<String> categories = new ArrayList<>();
        if (categoriesList != null) {
            for (CategoryWorker categoryWorker : categoriesList) {
                categories.add(categoryWorker.getSingleName());
            }
        }
        return categories;
    }

}
