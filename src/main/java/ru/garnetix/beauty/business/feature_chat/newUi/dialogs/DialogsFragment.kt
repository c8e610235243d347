/*
 * Shows the list of chat dialogs in a Compose container and turns screen events, and results from
 * other screens, into intents for DialogsViewModel. The fragment asks the view model to start
 * paging in onCreate. Each state emission re-renders the Dialogs composable, whose callbacks open
 * a chat, forward intents, open support or show the create-chat popup. Results arriving through
 * onActivityResult and the REQUEST_BADGES fragment result are read from their extras and sent as
 * load, update, add, remove or favorite intents. The binding exists only between onCreateView and
 * onDestroyView, so callbacks reach it through null-safe calls.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_chat.ChooseParticipantsMain
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables.Dialogs
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsIntent

class DialogsFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Resolved on first use and scoped to this fragment through ViewModelProvider(this), so it
     * keeps its state across view recreation.
     */
    override val viewModel: DialogsViewModel by lazy {
        ViewModelProvider(this)[DialogsViewModel::class.java]
    }
    /**
     * Nullable because the view can be destroyed while the fragment lives on; onDestroyView clears
     * it so the destroyed view hierarchy is not kept.
     */
    private var binding: ComposeContainerBinding? = null

    companion object {
        /**
         * Fragment result key whose bundle carries dialog_id; it is handled in onViewCreated.
         */
        const val REQUEST_BADGES = "REQUEST_BADGES"
        /**
         * This and the next three codes are matched in onActivityResult, and each one routes to
         * its own handler.
         */
        const val UPDATE_DIALOG = 2313112
        const val ADD_DIALOG = 31123
        const val UPDATE_LAST_MESSAGE = 333
        const val FAV_CODE = 222
        const val TAG = "DialogsFragment"

        fun newInstance() = DialogsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here rather than in onViewCreated, so paging starts once per fragment instance
        // and not again each time the view is recreated.
        viewModel.sendIntent(DialogsIntent.InitPaging)
    }

    override fun onResume() {
        super.onResume()
        enableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.dialogs_title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeContainerBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A bundle without dialog_id reads as 0 through getInt. The listener always sends
        // LoadDialog with mode 32, the same mode that a DIALOG_PUSH_CODE result with mode 32
        // sends.
        context?.supportFragmentManager?.setFragmentResultListener(REQUEST_BADGES, this) { _, bundle ->
            val dialogId = bundle.getInt("dialog_id")
            viewModel.sendIntent(DialogsIntent.LoadDialog(dialogId, 32))
        }
        val state = viewModel.state
        // Observing with viewLifecycleOwner removes the observer along with the view. Every new
        // state calls setContent again, passing the whole state to Dialogs.
        state.observe(viewLifecycleOwner) {
            binding?.composeContainer?.setContent {
                Dialogs(
                    state = it,
                    openChat = { dialog ->
                        context?.let { context ->
                            context.findNavigation().replaceFragment(
                                ChatWrapper.newInstance(
                                    Bundle().apply {
                                        // Only the dialog id is passed, so ChatWrapper has to load
                                        // the dialog itself. drawer_state is set to false for the
                                        // opened chat.
                                        putInt("dialog_id", dialog.id)
                                        putBoolean("drawer_state", false)
                                    }
                                )
                            )
                        }
                    },
                    sendIntent = { intent ->
                        viewModel.sendIntent(intent)
                    },
                    openSupport = {
                        startSupport()
                    },
                    createChat = {
                        val view = requireActivity().findViewById<View>(R.id.createMassage)
                        showPopupMenu(view)
                    }
                )
            }
        }
    }

    /**
     * Every requestCode is checked by its own if. Missing extras or null data default to 0 or
     * false instead of failing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DialogSignals.MESSAGE_PUSH_CODE) {
            val message = data?.getIntExtra("message", 0) ?: 0
            val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
            // A message value of 0, which also covers null data, returns from the whole method, so
            // no later requestCode check runs.
            if (message == 0) return
            viewModel.sendIntent(
                DialogsIntent.loadSingleMessage(
                    requireContext(),
                    dialogId
                )
            )
        }
        if (requestCode == FAV_CODE) {
            val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
            val isFav = data?.getBooleanExtra("favorites", false) ?: false
            // Sent even when data is null, in which case dialog 0 is marked as not favorite.
            viewModel.sendIntent(DialogsIntent.SetFavorite(dialogId, isFav))
        }
        if (requestCode == DialogSignals.MESSAGE_UPDATE_CODE) {
            val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
            val message = data?.getIntExtra("message", 0) ?: 0
            if (message == 0) return
            viewModel.sendIntent(
                DialogsIntent.loadSingleMessage(
                    requireContext(),
                    dialogId
                )
            )
        }
        if (requestCode == DialogSignals.DIALOG_PUSH_CODE) {
            onDialogsCodeReceived(data)
        }
        if (requestCode == UPDATE_LAST_MESSAGE) {
            onUpdateDialogReceived(data)
        }
        if (requestCode == UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
        if (requestCode == ADD_DIALOG) {
            onAddDialogReceived(data)
        }
    }

    private fun onAddDialogReceived(data: Intent?) {
        // Nothing is sent if the extra is absent or data is null.
        val dialog = data?.getParcelable("dialog", Dialog::class.java)
        if (dialog != null) {
            viewModel.sendIntent(DialogsIntent.AddDialog(dialog))
        }
    }

    private fun onUpdateDialogReceived(data: Intent?) {
        val message = data?.getParcelable("message", Message::class.java)
        val dialog = data?.getParcelable("dialog", Dialog::class.java)
        // copy replaces the dialog's message with the one from the extras, which may be null.
        // Nothing is sent when the dialog extra is missing.
        dialog?.copy(message = message)?.let {
            viewModel.sendIntent(
                DialogsIntent.UpdateDialog(
                    it
                )
            )
        }
    }

    private fun onUpdateDialog(data: Intent?) {
        val updatedDialog = data?.getParcelable("dialog", Dialog::class.java)
        val messages: ArrayList<Message> =
            data?.getParcelableArrayList(
                "messages",
                Message::class.java
            ) ?: arrayListOf<Message>()
        // Both values are required. Only messages[0] is used, and it is written into the
        // unparceled dialog in place before the update is sent.
        if (updatedDialog == null || messages.isEmpty()) return
        updatedDialog.message = messages[0]
        viewModel.sendIntent(
            DialogsIntent.UpdateDialog(
                updatedDialog
            )
        )
    }

    private fun onDialogsCodeReceived(data: Intent?) {
        val mode = data?.getIntExtra("mode", 0) ?: 0
        val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
        // Only modes 45, 56 and 32 do anything. 45 and 32 reload the dialog and pass the mode
        // through; 56 removes it with the flag true. Any other value, including the default 0, is
        // ignored.
        if (mode == 45) {
            viewModel.sendIntent(DialogsIntent.LoadDialog(dialogId, mode))
        }
        if (mode == 56) {
            viewModel.sendIntent(
                DialogsIntent.RemoveDialog(
                    dialogId,
                    true
                )
            )
        }
        if (mode == 32) {
            viewModel.sendIntent(DialogsIntent.LoadDialog(dialogId, mode))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Registers this fragment on the toolbar each time the menu is created, so a createMassage
        // click reaches onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.create_massage, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returning true consumes the click. Any other item returns false so other handlers can
        // take it.
        return if (item?.itemId == R.id.createMassage) {
            val view = requireActivity().findViewById<View>(R.id.createMassage)
            showPopupMenu(view)
            true
        } else {
            return false
        }
    }

    fun showPopupMenu(anchor: View) {
        val popupMenu = PopupMenu(requireContext(), anchor)
        val popupMenuInflater = popupMenu.menuInflater
        popupMenuInflater.inflate(R.menu.create_chat_menu, popupMenu.menu)
        // chat calls addDialog(1), group calls addDialog(2) and support calls startSupport.
        // Returning true consumes the popup click.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.chat -> {
                    addDialog(1)
                    true
                }

                R.id.group -> {
                    addDialog(2)
                    true
                }

                R.id.support -> {
                    startSupport()
                    true
                }

                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * The mode is passed unchanged to ChooseParticipantsMain. Navigation is skipped when context
     * is null.
     */
    private fun addDialog(mode: Int) {
        context?.let { context ->
            context.findNavigation().replaceFragment(
                ChooseParticipantsMain.newInstance(
                    mode
                )
            )
        }
    }

    /**
     * Passes the view model to OpenSupportService.start. On success the fragment navigates to the
     * support chat with its users and messages, but only if both the chat and the context are
     * non-null.
     */
    fun startSupport() {
        OpenSupportService.start(
            viewModel,
            object : OpenSupportService.SupportChatListener {
                override fun onSuccess(
                    chat: Dialog?,
                    usersList: ArrayList<ChatUser>,
                    messages: ArrayList<Message>,
                ) {
                    chat?.let {
                        context?.let { context ->
                            context.findNavigation().replaceFragment(
                                ChatWrapper.newInstance(
                                    chat,
                                    usersList,
                                    messages
                                )
                            )
                        }
                    }
                }
            },
        )
    }
}
