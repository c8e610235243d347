/*
 * Edits a worker's post text and category in a dialog, then returns both to the parent fragment.
 * The order in onCreateDialog matters: setupSpinner builds categoriesList and the spinner adapter
 * first, setupWidgets then picks the spinner row from that list and prefills the post, and
 * setupButton attaches the handler. A valid submit calls the parent fragment's onActivityResult
 * with REQUEST_POST_CODE and dismisses.
 */
package ru.garnetix.beauty.business.feature_worker.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_worker.R

class EditPostDialog : DialogFragment() {

    private var dialogView: View? = null

    private var categories: Spinner? = null
    private var post: TextInputLayout? = null

    /**
     * Holds only the categories that have a singleName, in argument order, so index i here is row
     * i of the spinner.
     */
    private var categoriesList: ArrayList<CategoryCountedNM>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_post, null)
        val builder = AlertDialog.Builder(activity)
                .setView(dialogView)

        categories = dialogView?.findViewById(R.id.categories)
        post = dialogView?.findViewById(R.id.post_field)

        setupSpinner()
        setupWidgets()
        setupButton()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        with(dialog.window) {
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    private fun setupButton() {
        dialogView?.findViewById<Button>(R.id.dialog_button)?.setOnClickListener {
            if (testPost()) {
                val intent = Intent().apply {
                    // Stores the whole selected category object under the key "category_id". It is
                    // null when the list is missing, or when the spinner has no rows and reports
                    // position -1, since getOrNull(-1) gives null.
                    putExtra("category_id", categoriesList?.getOrNull(this@EditPostDialog.categories?.selectedItemPosition?: 0))
                    putExtra("post", post?.editText?.text.toString())
                }
                parentFragment?.onActivityResult(RequestCodes.REQUEST_POST_CODE, Activity.RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Rejects only a zero-length post. A missing field passes, and on success any earlier error is
     * turned off.
     */
    private fun testPost() : Boolean {
        val post = post?.editText?.text
        if (post?.isEmpty() == true) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), this.post);
            return false
        }
        this.post?.isErrorEnabled = false

        return true
    }

    private fun showError(errorText: String?, editText: TextInputLayout?) {
        editText?.error = errorText
        editText?.isErrorEnabled = true
    }

    private fun setupWidgets() {
        // The category argument is used only for its title, which is matched against the
        // singleName values in the list.
        val category = arguments?.getParcelableExtra("category_id", CategoryCountedNM::class.java)
        val post = arguments?.getString("post")

        category?.run {
            categories?.setSelection(determineSelection(title))
        }
        this.post?.editText?.run {
            setText(post)
            setSelection(text.length)
        }
    }

    /**
     * Returns the index of the first entry whose singleName equals categoryText, and 0 when
     * nothing matches or the list is null. For example, names [A, B, C] with "B" give 1, and "D"
     * gives 0.
     */
    private fun determineSelection(categoryText: String?): Int {
        categoriesList?.forEachIndexed { index, category ->
            if (category.singleName == categoryText)
                return index
        }

        return 0
    }

    private fun setupSpinner() {
        // Only categories with a singleName get a spinner row, so only they are kept and the
        // spinner position indexes categoriesList.
        categoriesList = arguments?.getParcelableArrayListExtra("categories", CategoryCountedNM::class.java)
            ?.filterTo(ArrayList()) { it.singleName != null }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, generateStringArray())
        categories?.adapter = adapter
    }

    /**
     * Builds the adapter labels in list order. The null check cannot drop any entries here,
     * because setupSpinner already filtered them out, so labels and list stay index-aligned.
     */
    private fun generateStringArray(): ArrayList<String> {
        val result = arrayListOf<String>()
        categoriesList?.forEach {
            it.singleName?.let { name -> result.add(name) }
        }
        return result
    }
}
