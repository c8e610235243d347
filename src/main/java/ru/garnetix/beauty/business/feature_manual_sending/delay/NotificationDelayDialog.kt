/*
 * Shows a bottom dialog for delaying one manual message or a whole batch. The fragment gets its
 * view model lazily. It hands the arguments bundle to the view model in onCreate, before any view
 * exists. Once the view is built, the number of message ids picks the title, the first button's
 * label and whether the separator and the all-messages button appear. Button clicks only call the
 * view model, which answers through the view's signal and close methods.
 */
package ru.garnetix.beauty.business.feature_manual_sending.delay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationDelayMultiBinding

class NotificationDelayDialog : BaseBottomDialog(),
    NotificationDelayView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy between those calls.
     */
    private var binding: DialogNotificationDelayMultiBinding? = null
    /**
     * Created on first access and scoped to this fragment; onCreate normally touches it first
     * through readArgs.
     */
    override val viewModel: NotificationDelayViewModel by lazy {
        ViewModelProvider(this).get(NotificationDelayViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationDelayMultiBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before onViewCreated reads messagesIds. Without arguments the list stays
        // empty, so size 0 gives the multi title, the just_that label, and a hidden separator and
        // all-messages button.
        arguments?.let { viewModel.readArgs(requireArguments()) }
        setTransparent(true)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.btnSms?.setOnClickListener { viewModel.onJustThatClicked() }
        binding?.whatsappBusines?.setOnClickListener { viewModel.onCancelClicked() }
        binding?.btnWhatsApp?.setOnClickListener { viewModel.onAllClicked() }
        // Example: one id gives the single title, the delay label and a hidden separator and
        // btnWhatsApp; three ids give the multi title, the just_that label and both shown.
        binding?.delay?.text = if (viewModel.messagesIds.size == 1)
            App.getStr(R.string.manual_title_single_delay) else
            App.getStr(R.string.manual_title_multi_delay)

        binding?.btnSms?.text = if (viewModel.messagesIds.size == 1)
            App.getStr(R.string.delay) else
            App.getStr(R.string.just_that)

        binding?.separator?.visibility = if (viewModel.messagesIds.size > 1) View.VISIBLE else View.GONE
        binding?.btnWhatsApp?.visibility = if (viewModel.messagesIds.size <= 1) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The keys "message" and "messages" must match the ones
         * NotificationDelayViewModel.readArgs reads back.
         */
        fun newInstance(currentMessageId : Int, messageIds: ArrayList<Int>) : NotificationDelayDialog{
            val args = Bundle().apply {
                putInt("message", currentMessageId)
                putIntegerArrayList("messages", messageIds)
            }
            val fragment = NotificationDelayDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
