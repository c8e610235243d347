/*
 * Runs the notification dashboard screen. It inflates a view-binding layout whose Compose view is
 * rebuilt from the view model's state, and it turns fragment results posted by dialogs into
 * view-model intents. The lifecycle sets the order: onCreate asks for the start screen,
 * onViewCreated attaches the state observer and six result listeners, and onResume sends InitState
 * each time the screen comes back. To send a message, openSendMethod may first show a hint dialog,
 * whose HINT_SHOWN result leads to sendMessage. sendMessage then reads the view model's current
 * message and routes it, by link name, to an App messenger helper.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.cancel.NotificationCancelDialog
import ru.garnetix.beauty.business.feature_manual_sending.delay.NotificationDelayDialog
import ru.garnetix.beauty.business.feature_manual_sending.hint.ManualHintDialog
import ru.garnetix.beauty.business.feature_manual_sending.time.NotificationTimeDialog
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentNotificationsComposeBinding

class NotificationDashBoardFragment: BaseAppFragment() {

    companion object{
        /**
         * Arguments are an empty Bundle, so the fragment carries no launch parameters, and callers
         * get it typed as a plain Fragment.
         */
        fun newInstance(): Fragment {
            val fragment = NotificationDashBoardFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
        const val ACTION_MODE = "ACTION_MODE"

        const val WEEK_DATE_FORMAT = "XXXX-XX-XX"
        const val MONTH_DATE_FORMAT = "XXXX-XX-XX"
        const val YEAR_DATE_FORMAT = "XXXX-XX"

        const val NOTIFICATION_TYPE = "notification_type"
        const val SENDED = "sended"
        const val WAITING = "waiting"
        const val FAILED = "failed"

        const val NOTIFICATION_CHANE = "notification_chanel"
        const val NOTIFICATION_TEMPLATE = "notification_template"

        /**
         * Статистика
         */
        const val NOTIFICATION_STATISTICS = "statistics"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * a state emission while no view exists draws nothing.
     */
    private var binding: FragmentNotificationsComposeBinding? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance survives
     * configuration changes and the state it holds is kept.
     */
    override val viewModel: NotificationDashBoardViewModel by lazy {
        ViewModelProvider(this)[NotificationDashBoardViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // Runs once per fragment instance, before the observer exists; LiveData hands the latest
        // state to the observer when onViewCreated attaches it.
        viewModel.showStartScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no container; the fragment manager
        // attaches the returned root.
        binding = FragmentNotificationsComposeBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to release the old view
        // hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the return from a messenger app opened by sendMessage,
        // so the state is rebuilt each time the screen is visible again.
        viewModel.sendIntent(NotificationDashBoardIntent.InitState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every listener is keyed on the activity's supportFragmentManager with this fragment as
        // lifecycle owner, so results set there by the dialogs reach this screen. Registering
        // again after a view is recreated replaces the earlier listener for the same key.
        setupContentView()
        registerConfirmMessage()
        registerSendMessageAfterHint()
        registerCancelJustOne()
        registerCancelAll()
        registerDelayJustOne()
        registerDelayAll()
    }

    private fun setupContentView() {
        // Each new state calls setContent again, which replaces the composition with one built
        // from that state and this fragment.
        viewModel.state.observe(viewLifecycleOwner) { state: NotificationDashBoardState ->
            binding?.compose?.apply {
                setContent {
                    SetupContentView(
                        state,
                        this@NotificationDashBoardFragment
                    )
                }
            }
        }
    }

    /**
     * Called from the Compose content; the dialog is hosted in the child fragment manager and gets
     * both the tapped message id and the full id list.
     */
    internal fun showDelayDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationDelayDialog.newInstance(currentMessageId, messageIds).show(childFragmentManager)
    }

    /**
     * Same hosting and arguments as showDelayDialog, but opens the cancel dialog.
     */
    internal fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationCancelDialog.newInstance(currentMessageId, messageIds).show(childFragmentManager)
    }

    /**
     * The payload of CONFIRM_MESSAGE is ignored; any result only triggers a reload of messages.
     */
    private fun registerConfirmMessage() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CONFIRM_MESSAGE",
            this
        ) { _, _ ->
            viewModel.sendIntent(NotificationDashBoardIntent.LoadMessage)
        }
    }

    private fun registerSendMessageAfterHint() {
        // The bundle must carry a ManualMessage.Link under "link"; if it does not, the listener
        // returns without telling the view model or sending anything.
        requireActivity().supportFragmentManager.setFragmentResultListener("HINT_SHOWN", this) { _, bundle ->
            val link = with(Extensions) {
                bundle.getParcelableExtra("link", ManualMessage.Link::class.java)
            } ?: return@setFragmentResultListener

            // The view model is told about the link before the messenger is opened.
            viewModel.sendIntent(NotificationDashBoardIntent.LinkAfterHintReceived(link))
            sendMessage(link)
        }
    }

    /**
     * JUST_ONE and ALL, registered below, both ignore their bundle and only reload messages.
     */
    private fun registerCancelJustOne() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "JUST_ONE",
            this
        ) { _, _ ->
            viewModel.sendIntent(NotificationDashBoardIntent.LoadMessage)
        }
    }

    private fun registerCancelAll() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ALL",
            this
        ) { _, _ ->
            viewModel.sendIntent(NotificationDashBoardIntent.LoadMessage)
        }
    }

    private fun registerDelayJustOne() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_CHECKED",
            this
        ) { _, bundle ->
            val messageId = bundle.getInt("message")
            NotificationTimeDialog.newInstance(messageId)
                .show(childFragmentManager)
        }
    }

    /**
     * A confirmed delay time only triggers a reload; the bundle is ignored.
     */
    private fun registerDelayAll() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_TIME_CHECKED",
            this
        ) { _, _ ->
            viewModel.sendIntent(NotificationDashBoardIntent.LoadMessage)
        }
    }

    internal fun openSendMethod(link: ManualMessage.Link) {
        if (link.showHint) {
            // The hint dialog goes on parentFragmentManager, unlike the child-hosted delay and
            // cancel dialogs; its HINT_SHOWN result comes back to registerSendMessageAfterHint,
            // which then sends.
            ManualHintDialog.newInstance(link).show(parentFragmentManager)
        } else {
            sendMessage(link)
        }
    }

    /**
     * Viber, Facebook, VK, Instagram and Telegram get the text through the clipboard, then the
     * app, then a hint naming link.title. WhatsApp and WhatsApp Business receive phone and text
     * directly. "sms" and any unmatched name open SMS, with text and phone defaulting to "". For
     * example, "telegram" with a null link.link still copies the text and shows the hint, but
     * opens no app.
     */
    private fun sendMessage(link: ManualMessage.Link) {
        if (link.name.equals("viber")) {
            val message = viewModel.providerCurrentMessage.value?.text
            copyText(message)
            val phone = viewModel.providerCurrentMessage.value?.client?.phone
            App.writeViber(phone, context as AppCompatActivity?)
            showMessage(App.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("whatsapp")) {
            val phone = viewModel.providerCurrentMessage.value?.client?.phone
            val text = viewModel.providerCurrentMessage.value?.text ?: ""
            App.writeCallWhatsapp(phone, context as AppCompatActivity?, text)
        } else if (link.name.equals("whatsapp_business")) {
            val phone = viewModel.providerCurrentMessage.value?.client?.phone
            val text = viewModel.providerCurrentMessage.value?.text ?: ""
            App.writeCallWhatsappBusiness(phone, context as AppCompatActivity?, text)
        } else if (link.name.equals("facebook")) {
            val message = viewModel.providerCurrentMessage.value?.text
            copyText(message)
            link.link?.let { App.writeFacebook(requireContext(), it) }
            showMessage(App.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("vk")) {
            val message = viewModel.providerCurrentMessage.value?.text
            copyText(message)
            link.link?.let { App.writeVK(requireContext(), it) }
            showMessage(App.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("instagram")) {
            val message = viewModel.providerCurrentMessage.value?.text
            copyText(message)
            link.link?.let { App.writeInstagram(requireContext(), it) }
            showMessage(App.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("telegram")) {
            val message = viewModel.providerCurrentMessage.value?.text
            copyText(message)
            link.link?.let { App.writeTelegram(requireContext(), it) }
            showMessage(App.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("sms")) {
            val message = viewModel.providerCurrentMessage.value?.text ?: ""
            val phone = viewModel.providerCurrentMessage.value?.client?.phone ?: ""
            App.showSms(message, phone, context as AppCompatActivity?)
        } else {
            val message = viewModel.providerCurrentMessage.value?.text ?: ""
            val phone = viewModel.providerCurrentMessage.value?.client?.phone ?: ""
            App.showSms(message, phone, context as AppCompatActivity?)
        }
    }

    private fun copyText(text: String?) {
        // If the clipboard service is unavailable, nothing is copied and no error is raised; a
        // null text still builds a clip labelled "message".
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clip = ClipData.newPlainText("message", text)

        clipboard?.setPrimaryClip(clip)
    }
}
