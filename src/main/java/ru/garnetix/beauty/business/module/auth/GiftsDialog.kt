/*
 * Shows a gifts promo layout whose create button and close icon both call onClose on the parent
 * ProjectCreatedFragment and then dismiss. It expects to be shown from that fragment's child
 * manager. The nullable cast only lets it dismiss when there is no parent, while a parent of
 * another type fails the cast.
 */
package ru.garnetix.beauty.business.module.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.legacy.databinding.DialogGiftsPromoBinding
import ru.garnetix.beauty.business.module.auth.profile.ProjectCreatedFragment

class GiftsDialog : BaseScreenDialog() {

    private var binding: DialogGiftsPromoBinding? = null

    // используем blank ViewModel
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    /**
     * The title is empty, so the base dialog receives no heading text.
     */
    override val title: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogGiftsPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Notifying the parent comes before dismiss, so the parent reacts while the dialog is
        // still attached.
        binding?.createButton?.setOnClickListener {
            (parentFragment as ProjectCreatedFragment?)?.onClose()
            dismiss()
        }

        // The close icon behaves exactly like the create button.
        binding?.ivClose?.setOnClickListener {
            (parentFragment as ProjectCreatedFragment?)?.onClose()
            dismiss()
        }
    }

    /**
     * Освободи ресурсы после уничтожения View.
     * Мы используем ViewBinding, и поэтому очищаем переменную binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Arguments are set to an empty bundle, since the dialog reads no parameters.
         */
        fun newInstance(): GiftsDialog {
            val args = Bundle()
            val fragment = GiftsDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
