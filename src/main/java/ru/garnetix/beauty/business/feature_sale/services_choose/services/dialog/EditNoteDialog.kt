/*
 * A full-screen dialog for editing a text note, prefilled from its argument when that argument is
 * non-empty. Tapping ready trims the input, posts it as the "text" value of the "description"
 * fragment result on the activity's fragment manager, and then dismisses the dialog. The ready
 * control is shown only when the checked project's services access reports readOnly as exactly
 * false. On resume the note field takes focus and the keyboard is shown; on pause the keyboard is
 * hidden.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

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
import ru.garnetix.beauty.business.feature_sale.databinding.DialogServiceEditNoteBinding

class EditNoteDialog : BaseScreenDialog() {

    private var binding: DialogServiceEditNoteBinding? = null
    /**
     * The JvmName on the getter stops the generated getViewModel accessor from clashing with the
     * getViewModel override below.
     */
    @get:JvmName("lazyViewModel") private val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(
            BlankViewModel::class.java
        )
    }
    /**
     * Always empty, so getTitle returns an empty string.
     */
    private val title: String = ""

    companion object {
        private const val ARGUMENT_TEXT = "ARGUMENT_WORKER"

        /**
         * A null text is stored as-is and leaves the field empty.
         */
        fun newInstance(text: String?): EditNoteDialog {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_TEXT, text)
            val fragment = EditNoteDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Приватная услуга редактирование описания", this)
        binding?.etNote?.requestFocus()
        KeyboardUtil.showKeyboard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogServiceEditNoteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun getViewModel(): BlankViewModel = viewModel

    override fun getTitle(): String? = title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val project = Repository.getInstance().checkedProject
        binding?.navBar?.applyStatusBarInset()
        // A null access, services or readOnly value hides the button, and so does true.
        binding?.tvReady?.visibility = if (project.access?.services?.readOnly == false) View.VISIBLE else View.GONE
        binding?.btnNavBack?.setOnClickListener { dismiss() }
        binding?.tvReady?.setOnClickListener {
            // Trimming with it <= ' ' strips spaces and control characters from both ends.
            val value = binding?.etNote?.text.toString().trim { it <= ' ' }
            showAddEditFragment(value)
        }
        arguments?.getString(ARGUMENT_TEXT)?.let {
            if (!TextUtils.isEmpty(it))
                binding?.etNote?.setText(it)
        }

    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            KeyboardUtil.hideKeyboard(it)
        }
    }

    private fun showAddEditFragment(text: String) {
        val bundle = Bundle()
        bundle.putString("text", text)
        // The result goes to the activity's fragment manager, so a receiver has to register for
        // the "description" key there and not on a child manager.
        requireActivity().supportFragmentManager.setFragmentResult("description", bundle)
        dismiss()
    }

}
