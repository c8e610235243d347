/*
 * Shows a dialog for picking a category from a spinner and editing a post text. setupSpinner loads
 * the "categories" argument list and shows each item's singleName. setupWidgets preselects the
 * category passed as "category_id" and prefills the text, and setupButton wires the confirm
 * button. On confirm the post text must be non-empty. The selected CategoryCountedNM object (under
 * "category_id") and the text then go to the parent fragment's onActivityResult, and the dialog
 * closes. Spinner positions index straight into categoriesList.
 */
package ru.garnetix.beauty.business.legacy.dialog.worker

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
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.legacy.R

class EditPostDialog : DialogFragment() {

    private var categories: Spinner? = null
    private var post: TextInputLayout? = null
    private var dialogView: View? = null
    /**
     * Kept in the same order as the spinner entries, so spinner position i is categoriesList[i].
     */
    private var categoriesList: ArrayList<CategoryCountedNM>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)

        dialogView = inflater.inflate(R.layout.dialog_edit_post, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)

        categories = dialogView?.findViewById(R.id.categories)
        post = dialogView?.findViewById(R.id.post_field)

        // Must run before setupWidgets, whose determineSelection reads categoriesList and whose
        // setSelection needs the adapter set here.
        setupSpinner()
        setupWidgets()
        setupButton()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun setupButton() {
        val button: Button? = dialogView?.findViewById(R.id.dialog_button)
        button?.setOnClickListener {
            if (testPost()) {

                val it = Intent()

                // selectedItemPosition is -1 when nothing is selected, and the ?: -1 covers a
                // missing spinner. getOrNull then returns null, so the extra is null instead of an
                // exception. The value sent is the whole category object, not an id.
                it.putExtra("category_id", categoriesList?.getOrNull(categories?.selectedItemPosition ?: -1))
                it.putExtra("post", post?.editText?.text.toString())

                // Return the result to the parent fragment
                parentFragment?.onActivityResult(122, Activity.RESULT_OK, it)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun testPost(): Boolean {
        // A null editText skips the check and is treated as valid; only zero-length text fails.
        if (post?.editText != null && post?.editText?.length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), post)
            return false
        } else {
            post?.isErrorEnabled = false
        }
        return true
    }

    private fun showError(s: String, textInputLayout: TextInputLayout?) {
        textInputLayout?.error = s
        textInputLayout?.isErrorEnabled = true
    }

    private fun setupWidgets() {
        // Reads the current category as a parcelable through the project's Extensions helper.
        val categoryId: CategoryCountedNM? = arguments?.run {
            getParcelableExtra("category_id", CategoryCountedNM::class.java)
        }
        val postText = arguments?.getString("post")
        // Without a category argument, the spinner keeps its default first item.
        if (categoryId != null) {
            categories?.setSelection(determineSelection(categoryId.title))
        }
        post?.editText?.setText(postText)
        // Moves the cursor to the end of the prefilled text, or to 0 when there is none.
        post?.editText?.setSelection(post?.editText?.text?.length ?: 0)
    }

    /**
     * Searches in order and returns the index of the first item whose singleName equals
     * categoryText. For example, labels ["Hair", "Nails"] with "Nails" give 1. Returns 0, the
     * first item, when nothing matches or the list is null.
     */
    private fun determineSelection(categoryText: String?): Int {
        categoriesList?.let {
            for (i in it.indices) {
                val categoryCountedNM = it[i]
                if (categoryCountedNM.singleName == categoryText) {
                    return i
                }
            }
        }

        return 0
    }

    private fun setupSpinner() {
        // If the argument is missing, the list stays null and the spinner gets an empty adapter.
        categoriesList = arguments?.getParcelableArrayListExtra("categories", CategoryCountedNM::class.java)
        val adapt = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            generateStringArray()
        )
        categories?.adapter = adapt
    }

    /**
     * Items with a null singleName get an empty spinner label.
     */
    private fun generateStringArray(): ArrayList<String> {
        // Labels are built in list order, so each spinner position lines up with the same index in
        // categoriesList.
        val result = arrayListOf<String>()
        categoriesList?.let {
            for (item in it) {
                result.add(item.singleName ?: "")
            }
        }
        return result
    }
}
