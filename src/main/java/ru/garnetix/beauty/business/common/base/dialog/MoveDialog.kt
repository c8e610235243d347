/*
 * Bottom sheet offering two choices, repeat and send invite, reported through Callback. Repeat
 * always notifies the host and closes. Invite notifies and closes only when the repository's
 * checked project is online; otherwise it shows a toast and stays open. The host must set callback
 * before showing, since onDismiss clears it. binding is valid only between onCreateView and
 * onDestroyView.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.databinding.DialogMoveBinding

class MoveDialog : BaseBottomDialog() {
    var binding: DialogMoveBinding? = null
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * With no callback set, the buttons behave as usual but notify nobody.
     */
    var callback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMoveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparent(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnRepeat?.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still shown.
            callback?.onRepeatClicked()
            dismiss()
        }

        binding?.btnSendInvite?.setOnClickListener {
            // Reads the project at click time, so its online state at that moment decides the
            // outcome.
            val project = Repository.getInstance().checkedProject
            if (project.isOnline()) {
                callback?.onInviteClicked()
                dismiss()
            } else {
                App.showToast(R.string.online_booking_needed)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the host reference so a dismissed dialog keeps no link to it.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the view is gone; the listeners use binding only while the view
        // exists.
        binding = null
    }

    interface Callback {
        fun onRepeatClicked()
        fun onInviteClicked()
    }

    companion object {
        fun newInstance(): MoveDialog {
            // An empty bundle, since the dialog reads no arguments.
            val args = Bundle()
            val fragment = MoveDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
