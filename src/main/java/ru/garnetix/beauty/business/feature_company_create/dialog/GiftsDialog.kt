/*
 * Shows a gift promo through view binding, with a blank view model scoped to this dialog and an
 * empty title. The create button and the close icon act the same: each asks the parent
 * ProjectCreatedFragment to close, then dismisses this dialog.
 */
package ru.garnetix.beauty.business.feature_company_create.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.feature_company_create.ProjectCreatedFragment
import ru.garnetix.beauty.business.feature_company_create.databinding.DialogGiftsPromoBinding

class GiftsDialog : BaseScreenDialog() {
    override fun getViewModel(): BlankViewModel =
        ViewModelProvider(this).get(BlankViewModel::class.java)

    override fun getTitle(): String = ""

    /**
     * Holds the binding only from onCreateView to onDestroyView, so listener setup must run
     * between them; the getter stays nullable and callers use safe calls.
     */
    private var _binding: DialogGiftsPromoBinding? = null
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogGiftsPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The parent must be a ProjectCreatedFragment or absent; its onClose runs before this
        // dialog is dismissed.
        binding?.createButton?.setOnClickListener {
            (parentFragment as ProjectCreatedFragment?)?.onClose()
            dismiss()
        }
        binding?.ivClose?.setOnClickListener {
            (parentFragment as ProjectCreatedFragment?)?.onClose()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Arguments are an empty bundle; nothing is read from them here.
         */
        fun newInstance() = GiftsDialog().apply {
            arguments = Bundle()
        }
    }
}
