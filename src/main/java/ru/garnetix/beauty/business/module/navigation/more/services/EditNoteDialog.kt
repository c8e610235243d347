/*
 * Shows a screen dialog for editing a text note, prefilled from the argument that newInstance
 * stores. On confirm, the trimmed text is sent back as a fragment result on the activity's
 * fragment manager, under the key "description" with the entry "text", and the dialog closes. The
 * back button only closes it. On every resume the note field takes focus and the keyboard opens;
 * on pause the keyboard is hidden.
 */
package ru.garnetix.beauty.business.module.navigation.more.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.KeyboardUtil
import ru.garnetix.beauty.business.databinding.DialogServiceEditNoteBinding

class EditNoteDialog : BaseScreenDialog() {

    /**
     * Set in onCreateView. Every use goes through ?., so a call made while no view exists does
     * nothing.
     */
    private var binding: DialogServiceEditNoteBinding? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView(
            "\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u044f",
            this
        )
        // Focus is requested first so that the keyboard opens for the note field.
        binding?.etNote?.requestFocus()
        KeyboardUtil.showKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogServiceEditNoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override val title: String = ""

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val project = RepositoryImpl.getInstance().checkedProject
        // The confirm button appears only when the checked project has services access that is not
        // read-only. Otherwise it is GONE, and the dialog can only be dismissed.
        binding?.tvReady?.let {
            it.visibility =
                if (project.access != null && project.access?.services != null && !project.access?.services!!.readOnly)
                    View.VISIBLE
                else
                    View.GONE
        }
        binding?.btnNavBack?.setOnClickListener { dismiss() }
        binding?.tvReady?.setOnClickListener {
            // The trim drops leading and trailing characters up to the space code, so "  note\n"
            // is sent as "note".
            showAddEditFragment(binding?.etNote?.text.toString().trim { it <= ' ' })
        }
        val text = arguments?.getString(ARGUMENT_TEXT)
        // A null or empty argument leaves the field empty.
        if (!text.isNullOrEmpty()) {
            binding?.etNote?.setText(text)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { KeyboardUtil.hideKeyboard(it) }
    }

    private fun showAddEditFragment(text: String) {
        val bundleKey = "description"
        val bundle = Bundle()
        bundle.putString("text", text)
        // The result is posted to the activity's fragment manager, so the receiver must listen
        // there under "description", not on a child manager.
        requireActivity().supportFragmentManager.setFragmentResult(bundleKey, bundle)
        dismiss()
    }

    companion object {
        private const val ARGUMENT_TEXT = "ARGUMENT_WORKER"

        /**
         * The text goes into the fragment arguments, so onViewCreated can still read it after the
         * fragment is recreated.
         */
        fun newInstance(text: String): EditNoteDialog {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_TEXT, text)
            val fragment = EditNoteDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
