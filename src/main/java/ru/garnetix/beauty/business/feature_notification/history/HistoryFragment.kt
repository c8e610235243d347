/*
 * Shows the history of sent notifications in a Compose screen hosted in a view-binding layout,
 * using state from HistoryViewModel and sending it HistoryIntent values. Arguments set by
 * newInstance are read in onCreateView and passed to the view model before the view exists.
 * onViewCreated registers fragment-result listeners, then redraws the whole Compose tree each time
 * the state changes. User actions from the list either go back to the view model as intents, open
 * dialogs, or go to sendMessage. sendMessage reads the message text and client phone from the
 * latest state and picks an external app by the link's name.
 */
package ru.garnetix.beauty.business.feature_notification.history

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.cancel.NotificationCancelDialog
import ru.garnetix.beauty.business.feature_manual_sending.hint.ManualHintDialog
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_notification.history.composable.HistoryNotifications
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentNotificationsComposeBinding
import ru.garnetix.beauty.business.feature_notifications.R as NotificationsR

/**
 * Screen fragment whose toolbar is hidden because the Compose top bar provides the back and filter
 * buttons.
 */
class HistoryFragment : BaseAppFragment() {
    companion object {
        const val PERIOD = "PERIOD"
        const val FILTER_NAME = "FILTER_NAME"

        /**
         * Creates the fragment and stores the period and filter name in its arguments, so both
         * survive fragment re-creation and are read again in onCreateView.
         */
        fun newInstance(period: MainPeriod, filterName: String): HistoryFragment {
            return HistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PERIOD, period)
                    putString(FILTER_NAME, filterName)
                }
            }
        }
    }

    /**
     * Holds the inflated layout only while the view exists; it is set to null in onDestroyView so
     * the old view is not kept.
     */
    private var binding: FragmentNotificationsComposeBinding? = null
    /**
     * Filled from the FILTER_NAME argument in onCreateView; it stays null if the fragment was
     * built without newInstance.
     */
    var filterName: String? = null
    var period: MainPeriod? = null

    override val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this)[HistoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNotificationsComposeBinding.inflate(layoutInflater)
        // Reads the period through the shared getParcelableExtra extension instead of calling the
        // Bundle directly.
        period = arguments?.getParcelableExtra(PERIOD, MainPeriod::class.java)
        filterName = arguments?.getString(FILTER_NAME)
        // SetData is sent only when both arguments are present. It runs on every onCreateView, so
        // the view model gets SetData again each time the view is rebuilt, for example on return
        // from the back stack.
        if (period != null && filterName != null) {
            viewModel.sendIntent(HistoryIntent.SetData(period!!, filterName!!))
        }
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base toolbar is turned off before any view is created, so only the Compose top bar
        // is shown.
        setToolbarEnabled(false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are registered here, not in onCreate, because two of them are tied to
        // viewLifecycleOwner, which exists only once the view has been created.
        registerCancelAll()
        registerCancelJust()
        registerSendMessageAfterHint()

        // Each new state calls setContent again and replaces the whole composition, so the screen
        // always shows the latest uiModel.
        viewModel.state.observe(viewLifecycleOwner) { uiModel ->
            binding?.compose?.setContent {
                Scaffold(modifier = Modifier.statusBarsPadding(),
                    containerColor = colorResource(id = NotificationsR.color.transparent),
                    topBar = {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Button(
                                modifier = Modifier.align(Alignment.CenterStart),
                                onClick = {
                                    viewModel.runOnUi {
                                        // The back tap goes through the view model's runOnUi and
                                        // then asks the context to handle back navigation.
                                        context?.onBackClicked()
                                    }
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent,
                                ),
                                contentPadding = PaddingValues(
                                    dimensionResource(id = NotificationsR.dimen.margin_8dp),
                                ),
                            ) {
                                Icon(painter = painterResource(id = R.drawable.ic_arrow_back),
                                    contentDescription = null,
                                    tint = colorResource(id = R.color.colorPrimary))
                            }
                            Text(
                                text = stringResource(id = NotificationsR.string.send_history),
                                modifier = Modifier.align(Alignment.Center),
                                fontSize = textSizeResource(NotificationsR.dimen.text_size_20sp),
                                fontFamily = googleSansFamily,
                                style = textMedium16().copy(color = colorResource(id = NotificationsR.color.color_text)),
                            )
                            // The filter button does not open a sheet by itself; it sends
                            // ShowBottomSheet(true) and the state decides what is shown.
                            Button(
                                modifier = Modifier.align(Alignment.CenterEnd),
                                shape = CircleShape,
                                onClick = {
                                    viewModel.sendIntent(HistoryIntent.ShowBottomSheet(show = true))
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Transparent,
                                ),
                                contentPadding = PaddingValues(
                                    dimensionResource(id = NotificationsR.dimen.margin_4dp),
                                ),
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_filters_mark),
                                    contentDescription = null,
                                    tint = colorResource(id = R.color.colorPrimary)
                                )
                            }
                        }
                    }
                ) { paddings ->
                    Box(
                        modifier = Modifier
                            .padding(paddings)
                            .fillMaxSize()
                            .background(colorResource(id = NotificationsR.color.gray_07_or_black))

                    ) {
                        // Links the list's callbacks to the fragment. Client ids are converted to
                        // Long before the parent swaps in the client screen. A "don't send" tap on
                        // message 42 opens the cancel dialog with current id 42 and the list [42].
                        HistoryNotifications(uiModel!!,
                            sendIntent = { intent ->
                                viewModel.sendIntent(intent)
                            },
                            share = { link, manual -> openSendMethod(link, manual) },
                            openClient = { id ->
                                parent?.replaceFragment(ClientFragment.newInstance(id.toLong()))
                            },
                            dontSendMessage = {
                                showCancelDialog(it, arrayListOf(it))
                            })
                    }
                }
            }
        }
    }

    /**
     * The dialog is attached to childFragmentManager, so it belongs to this fragment. Its outcome
     * is not returned here; the result listeners registered in onViewCreated handle it.
     */
    private fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        val dialog = NotificationCancelDialog.newInstance(currentMessageId, messageIds)
        dialog.show(childFragmentManager)
    }

    /**
     * Listens on the activity's fragment manager under the key "JUSTE". A result clears the
     * selected notification and refreshes the list. A new registration for the same key replaces
     * the previous listener, so re-registering after the view is rebuilt does not add a second
     * one.
     */
    private fun registerCancelAll() {
        requireActivity().supportFragmentManager.setFragmentResultListener("JUSTE",
            viewLifecycleOwner) { _, _ ->
            viewModel.sendIntent(HistoryIntent.SetSelectedNotificationAndUpdate(null))
        }
    }

    /**
     * Does the same for the key "ALLL". It sends the same intent, so both keys lead to the same
     * clear-and-refresh step.
     */
    private fun registerCancelJust() {
        requireActivity().supportFragmentManager.setFragmentResultListener("ALLL",
            viewLifecycleOwner) { _, _ ->
            viewModel.sendIntent(HistoryIntent.SetSelectedNotificationAndUpdate(null))
        }
    }

    /**
     * Tied to the fragment's own lifecycle, not the view's, so a result can arrive while no view
     * exists. Only results whose bundle holds a "link" parcel are passed to sendMessage.
     */
    private fun registerSendMessageAfterHint() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "HINT_SHOWN",
            this,
        ) { _, bundle ->
            bundle.getParcelableExtra("link", ManualMessage.Link::class.java)?.let { link ->
                sendMessage(link)
            }
        }
    }

    /**
     * When showHint is true, the hint dialog comes first and sending waits for the HINT_SHOWN
     * result. Otherwise the message is sent right away.
     */
    private fun openSendMethod(link: ManualMessage.Link, manualMessage: ManualMessage) {
        if (link.showHint) {
            ManualHintDialog.newInstance(link, manualMessage).show(parentFragmentManager)
        } else sendMessage(link)
    }

    /**
     * Reads text and phone from viewModel.state at call time, so they match the currently shown
     * message. If the state or its fields are null, some branches pass null while others use empty
     * strings.
     */
    private fun sendMessage(link: ManualMessage.Link) {
        when (link.name) {
            "viber" -> {
                // Some branches copy the text to the clipboard and show a hint with link.title,
                // because the target app receives only the phone number or a link, not the text.
                copyText(viewModel.state.value?.manualMessages?.text)
                App.writeViber(viewModel.state.value?.manualMessages?.client?.phone,
                    context as AppCompatActivity?)
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "whatsapp" -> {
                // This branch passes the text directly, falling back to an empty string, so
                // nothing is copied and no hint is shown.
                App.writeCallWhatsapp(viewModel.state.value?.manualMessages?.client?.phone,
                    context as AppCompatActivity?,
                    viewModel.state.value?.manualMessages?.text ?: "")
            }

            "telegram" -> {
                copyText(viewModel.state.value?.manualMessages?.text)
                context?.let {
                    // Builds the target by appending the client's phone to the prefix in the
                    // string, so a null phone becomes the literal text "null" in it.
                    App.writeTelegram(
                        it, "https://t.me/${viewModel.state.value?.manualMessages?.client?.phone}"
                    )
                }
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "whatsapp_business" -> {
                App.writeCallWhatsappBusiness(viewModel.state.value?.manualMessages?.client?.phone,
                    context as AppCompatActivity?,
                    viewModel.state.value?.manualMessages?.text ?: "")
            }

            "facebook" -> {
                copyText(viewModel.state.value?.manualMessages?.text)
                // The app is opened only when the link carries its own address; the text is copied
                // and the hint is shown either way.
                link.link?.let { App.writeFacebook(requireContext(), it) }
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "vk" -> {
                copyText(viewModel.state.value?.manualMessages?.text)
                link.link?.let { App.writeVK(requireContext(), it) }
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "instagram" -> {
                copyText(viewModel.state.value?.manualMessages?.text)
                link.link?.let { App.writeInstagram(requireContext(), it) }
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "telegram" -> {
                copyText(viewModel.state.value?.manualMessages?.text)
                link.link?.let { App.writeTelegram(requireContext(), it) }
                showMessage(
                    App.getStr(
                        R.string.manual_sending_hint, link.title
                    )
                )
            }

            "sms" -> {
                App.showSms(viewModel.state.value?.manualMessages?.text ?: "",
                    viewModel.state.value?.manualMessages?.client?.phone ?: "",
                    context as AppCompatActivity?)
            }

            else -> {
                // Any name not matched above falls back to the SMS composer with the same text and
                // phone as the "sms" branch.
                App.showSms(viewModel.state.value?.manualMessages?.text ?: "",
                    viewModel.state.value?.manualMessages?.client?.phone ?: "",
                    context as AppCompatActivity?)
            }
        }
    }

    /**
     * Copies the text as plain text under the label "message". If the clipboard service cannot be
     * obtained, the call does nothing.
     */
    private fun copyText(text: String?) {
        ContextCompat.getSystemService(
            requireContext(), ClipboardManager::class.java
        )?.also {
            val clipData = ClipData.newPlainText("message", text)
            it.setPrimaryClip(clipData)
        }
    }
}
