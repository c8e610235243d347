/*
 * Full-screen dialog for editing a service's text note. It fills the field from the text passed to
 * newInstance. On the ready action it trims the entry, posts it as a fragment result under key
 * "description" with field "text" on the activity's fragment manager, and then dismisses. The
 * ready action is shown only when the checked project's services access is explicitly not
 * read-only. Focus and the keyboard are requested on each resume, and the keyboard is hidden on
 * pause.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.KeyboardUtil
import ru.garnetix.beauty.business.feature_services.databinding.DialogServiceEditNoteBinding

class EditNoteDialog() : BaseScreenDialog() {

    private var binding: DialogServiceEditNoteBinding?= null

    companion object {
        /**
         * The key string differs from the constant's name; newInstance and onViewCreated both read
         * it through this constant, so they stay in step.
         */
        private const val ARGUMENT_TEXT = "ARGUMENT_WORKER"

        fun newInstance(text: String?): EditNoteDialog {
            val args = Bundle()
            args.putString(ARGUMENT_TEXT, text)
            val fragment = EditNoteDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access through getViewModel.
     */
    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel() = lazyViewModel

    override fun getTitle(): String = ""

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Приватная услуга редактирование описания", this)
        binding?.etNote?.requestFocus()
        KeyboardUtil.showKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogServiceEditNoteBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkedProject = Repository.getInstance().checkedProject
        binding?.let {
            it.navBar?.applyStatusBarInset()
            it.tvReady?.visibility =
                if (checkedProject.access?.services?.readOnly == false) View.VISIBLE else View.GONE
        }
        binding?.btnNavBack?.setOnClickListener {
            dismiss()
        }

        binding?.tvReady?.setOnClickListener {
            // Characters up to and including space are trimmed from both ends; an empty result is
            // still sent.
            binding?.etNote?.text.toString().trim { it <= ' ' }.let {
                showAddEditFragment(it)
            }
        }

        // A missing or empty argument leaves the field as the layout defines it.
        val description = (arguments?.getString(ARGUMENT_TEXT) ?: "")
        if (!TextUtils.isEmpty(description)) {
            binding?.etNote?.setText(description)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { KeyboardUtil.hideKeyboard(it) }
    }
    private fun showAddEditFragment(text: String) {
        val bundle = Bundle()
        bundle.putString("text", text)
        // The result goes to the activity's fragment manager, so the receiver must listen there
        // for key "description" and read "text".
        requireActivity().supportFragmentManager.setFragmentResult(
            "description", bundle)
        dismiss()
    }


}
