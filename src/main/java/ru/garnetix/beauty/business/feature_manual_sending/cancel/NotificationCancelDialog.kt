/*
 * Bottom dialog that asks whether to cancel one or several manual messages and wires its buttons
 * to NotificationCancelViewModel actions. newInstance packs the current message id and the id list
 * into arguments, and onCreate hands them to readArgs. onViewCreated then picks the labels and
 * hides the extra choice when messagesIds holds a single id.
 */
package ru.garnetix.beauty.business.feature_manual_sending.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationCancelMultiBinding

class NotificationCancelDialog : BaseBottomDialog(), NotificationCancelView {

    private var binding: DialogNotificationCancelMultiBinding? = null

    /**
     * Created lazily through a ViewModelProvider scoped to this dialog, so the same instance
     * survives configuration changes; it is first touched in onCreate.
     */
    override val viewModel: NotificationCancelViewModel by lazy {
        ViewModelProvider(this)[NotificationCancelViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        this.binding = DialogNotificationCancelMultiBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnSms?.setOnClickListener {
            viewModel.onJustThatClicked()
        }
        // With one id the button reads dont_send and the title manual_title_single_cancel; with
        // two or more, just_that and manual_title_multi_cancel.
        binding?.btnSms?.text =
                if (viewModel.messagesIds.size == 1) App.getStr(R.string.dont_send) else App.getStr(R.string.just_that)
        binding?.messageIds?.text =
                if (viewModel.messagesIds.size == 1) App.getStr(R.string.manual_title_single_cancel) else App.getStr(
                    R.string.manual_title_multi_cancel
                )

        binding?.whatsappBusines?.setOnClickListener {
            viewModel.onCancelClicked()
        }

        // The onAllClicked button and the separator appear only when messagesIds.size is above 1,
        // so for [4] they are hidden and for [4, 9] shown.
        binding?.btnWhatsApp?.isVisible = viewModel.messagesIds.size > 1
        binding?.btnWhatsApp?.setOnClickListener {
            viewModel.onAllClicked()
        }

        binding?.separator?.isVisible = viewModel.messagesIds.size > 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment onCreate runs before onViewCreated, so the arguments reach the view model
        // before the view reads messagesIds; without arguments, readArgs is skipped.
        arguments?.let {
            viewModel.readArgs(it)
        }

        setTransparent(true)
    }

    companion object {
        fun newInstance(currentMessageId: Int, messageIds: ArrayList<Int>): NotificationCancelDialog {
            Bundle().also {
                // readArgs receives this bundle, so it has to read these same keys.
                it.putInt("message", currentMessageId)
                it.putIntegerArrayList("messages", messageIds)
                return NotificationCancelDialog().apply {
                    arguments = it
                }
            }
        }
    }
}
