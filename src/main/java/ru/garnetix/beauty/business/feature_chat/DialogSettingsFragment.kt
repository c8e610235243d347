/*
 * Shows the settings screen for one chat dialog: icon, name, description, notification and
 * favourite switches, and actions for participants, leaving and opening a client card. The dialog
 * and user list come from arguments on first creation and from saved state afterwards, and
 * setupView then binds them. Notification toggling makes a server call and reports the confirmed
 * value to the parent. Favourite changes are forwarded to a ChatWrapper parent fragment. Results
 * from child dialogs arrive in onActivityResult, which either updates the held dialog or triggers
 * the exit request.
 */
package ru.garnetix.beauty.business.feature_chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.EditValueDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.client.toOldClient
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.feature_chat.databinding.FragmentDialogSettingsBinding
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.FAV_CODE
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_DIALOG
import ru.garnetix.beauty.business.feature_client.view.ClientFragment

class DialogSettingsFragment : BaseAppFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created lazily on first access. Here it is used only for safeApiCall, runOnUi, onError and
     * its repository.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses ?. and UI updates
     * from late network callbacks do nothing once the view is gone.
     */
    private var binding: FragmentDialogSettingsBinding? = null

    companion object {
        /**
         * The keys "dialog" and "users" must match those read in onViewCreated and restore and
         * written in onSaveInstanceState.
         */
        fun newInstance(dialog: Dialog?, users: ArrayList<ChatUser>): Fragment {
            val argument = Bundle()
            argument.putParcelable("dialog", dialog)
            argument.putParcelableArrayList("users", users)
            val fragment: Fragment = DialogSettingsFragment()
            fragment.arguments = argument
            return fragment
        }
    }


    var dialog: Dialog? = null
    private var project: Project? = null
    private var users: ArrayList<ChatUser>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        project = Repository.getInstance().checkedProject
    }

    override fun onResume() {
        super.onResume()
        if (activity is DrawerImpl) {
            (activity as DrawerImpl).disableDrawer()
        }
        if (context is BaseActivity) {
            (context as BaseActivity).setCurrentTitle(App.getStr(R.string.dialog_info))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Настройки группы", this)
        binding = FragmentDialogSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the data comes from arguments. After recreation it comes from the
        // saved bundle, which holds the dialog as it was last modified rather than the original
        // argument.
        if (savedInstanceState == null) {
            dialog = Extensions.run { arguments?.getParcelableExtra("dialog", Dialog::class.java) }
            users = Extensions.run { arguments?.getParcelableArrayListExtra("users", ChatUser::class.java) }
        } else {
            restore(savedInstanceState)
        }
        setupView()
    }

    fun restore(savedState: Bundle) {
        dialog = Extensions.run { savedState.getParcelableExtra("dialog", Dialog::class.java) }
        users = Extensions.run { savedState.getParcelableArrayListExtra("users", ChatUser::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("dialog", dialog)
        outState.putParcelableArrayList("users", users)
    }

    private fun setupView() {
        binding?.participantsButton?.setOnClickListener(this)

        // A null dialog counts as not a group, so both the participants button and the type shadow
        // are hidden.
        if (dialog?.isGroup == true) {
            binding?.participantsButton?.visibility = View.VISIBLE
        } else {
            binding?.participantsButton?.visibility = View.GONE
        }

        if (dialog?.isGroup == true) {
            binding?.typeShadow?.visibility = View.VISIBLE
        } else {
            binding?.typeShadow?.visibility = View.GONE
        }

        binding?.exit?.setOnClickListener(this)

        // The elvis branch runs only when icon is null, because the inner block ends in an if
        // without else, which always yields non-null Unit. Glide loads a circle-cropped icon only
        // when the context is a BaseActivity.
        dialog?.icon?.let {
            val image = binding?.userIcon
            if (image != null) {
                (context as? BaseActivity)?.let {
                    Glide.with(it)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(dialog?.icon)
                        .into(image)
                }
            }
        } ?: let {
            // Without an icon, the background is derived from the dialog id, or from 0 when there
            // is no dialog.
            binding?.userIcon?.background = ColorUtils.createFixedBackground(dialog?.id?.toLong() ?: 0L)
        }

        binding?.chatName?.text = dialog?.dialogName

        binding?.notificationSwitch?.isChecked = dialog?.isNotifyEnabled == true

        binding?.favoritesSwitch?.isChecked = dialog?.isFavorite == true

        binding?.userInfoContainer?.setOnClickListener(this)

        // The switch is driven by the server result, not by the tap. On success it shows the
        // server's isNotify value. On error it reverts to the stored isNotifyEnabled.
        binding?.notificationSwitch?.setOnClickListener {
            viewModel.safeApiCall(call = {
                viewModel.repository.apiSetupDialogNotification(dialog?.id ?: 0)
            }, onSuccess = {
                viewModel.runOnUi {
                    // The cast throws if the response data is not DialogNotifyResponse.Data.
                    val data = it.data as DialogNotifyResponse.Data
                    binding?.notificationSwitch?.isChecked = data.isNotify
                    dialog?.isNotifyEnabled = data.isNotify
                    val notyfy = Intent().apply {
                        putExtra("notification", data.isNotify)
                    }
                    // The parent receives the confirmed value under DialogSignals.NOTIFICATION
                    // with the extra "notification".
                    parent?.onActivityResult(DialogSignals.NOTIFICATION, Activity.RESULT_OK, notyfy)
                }
            }, onError = {
                viewModel.runOnUi { binding?.notificationSwitch?.isChecked = dialog?.isNotifyEnabled == true }
                viewModel.onError(it)
            })
        }

        setupDescription()
        setupSwitch()
    }

    private fun setupDescription() {
        // Checked in priority order: private, then support, then the participant count formatted
        // from userCount.
        if (dialog?.isPrivate == true)
            binding?.participantsCount?.setText(R.string.private_dialog)
        else
            if (dialog?.isSupport == true)
                binding?.participantsCount?.setText(R.string.chat_with_client)
            else
                binding?.participantsCount?.text =
                    App.getStr(R.string.participants_count_with_column, dialog?.userCount.toString())

    }

    private fun setupSwitch() {
        // The checked states are set before the listeners are attached, so this initial assignment
        // does not fire onCheckedChanged and send a spurious favourite change.
        binding?.favoritesSwitch?.isChecked = dialog?.isFavorite == true
        binding?.notificationSwitch?.isChecked = dialog?.isNotifyEnabled == true
        binding?.favoritesSwitch?.setOnCheckedChangeListener(this)
        binding?.notificationSwitch?.setOnCheckedChangeListener(this)
    }

    /**
     * Only the favourites switch is handled here; the notification switch works through its click
     * listener. The cast requires the parent fragment to be a ChatWrapper or null.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.favorites_switch -> {
                dialog?.let { (parentFragment as ChatWrapper?)?.changeFavoriteClick(it) }
            }
        }
    }

    /**
     * The ids are tested one after another in independent ifs, so each branch is reached only by
     * its own view id.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.participants_button) {
            val argument = Bundle()
            argument.putParcelable("dialog", dialog)
            argument.putParcelableArrayList("users", users)
            parent?.replaceFragment(ParticipantsFragment.newInstance(dialog, users!!))
        }
        // Confirmation is handled in onActivityResult under DeleteDialog.DELETE_RESULT, which
        // sends the exit request.
        if (view.id == R.id.exit) {
            val deleteDialog = DeleteDialog()
            deleteDialog.header = App.getStr(R.string.attention)
            deleteDialog.message = App.getStr(R.string.sure_exit_dialog)
            deleteDialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
        }
        // Renaming is offered only when isAdmin finds the current user marked as admin.
        if (view.id == R.id.edit_name && isAdmin()) {
            showNameDialog()
        }
        if (view.id == R.id.user_info_container) {
            // The client card opens only when exactly one active client is in the dialog
            var clientId = 0
            // Removed users and non-user entries are skipped, and clientId keeps the last match.
            // For example, with an admin, active client 42 and removed client 7, countUser is 1
            // and client 42 opens. With two active clients, nothing happens.
            var countUser = 0
            users?.forEach {
                if (!it.isRemoved() && it.isUser()) {
                    clientId = it.id
                    countUser++
                }
            }
            if (countUser == 1) {
                queryClient(clientId)
            }
        }
    }

    /**
     * A successful call can still carry isError, which is routed to onError. Otherwise the loaded
     * client is converted with toOldClient and shown in ClientFragment.
     */
    private fun queryClient(id: Int) {
        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadClient(0, id) },
            onSuccess = {
                if (it.isError) viewModel.onError(it.error) else {
                    parent?.replaceFragment(ClientFragment.newInstance(it.data.toOldClient()))
                }
            },
            onError = { viewModel.onError(it) }
        )

    }

    /**
     * Returns the admin flag of the first user whose id equals the stored userId. It returns false
     * when that user is absent or users is null.
     */
    private fun isAdmin(): Boolean {
        users?.forEach {
            if (it.id == Preferences.getInstance().userId) {
                return it.isAdmin()
            }
        }
        return false
    }

    private fun showNameDialog() {
        // This local name shadows the dialog field, which is why the field is read as this.dialog
        // below. A null name is passed as an empty value.
        val dialog = EditValueDialog()
        val arguments = Bundle()
        arguments.putString("value", this.dialog?.dialogName ?: "")
        arguments.putString("hint", App.getStr(R.string.intput_new_name))
        arguments.putString("title", App.getStr(R.string.dialog_name))
        arguments.putInt("request_code", 23341)
        dialog.arguments = arguments
        dialog.show(childFragmentManager, EditValueDialog::class.java.simpleName)
    }

    /**
     * The request codes are checked independently, so each result is handled only by its matching
     * branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            viewModel.safeApiCall(
                call = { viewModel.repository.apiExitDialog(dialog?.id ?: 0) },
                onSuccess = {
                    viewModel.runOnUi {
                        val dataResult = Intent().apply {
                            // On a successful exit, the dialogs list is told about the removed
                            // dialog id (0 when none), and the grandparent's child back stack is
                            // popped to close this screen.
                            putExtra("mode", 56)
                            putExtra("dialog_id", dialog?.id ?: 0)
                        }
                        (parent as ChatWrapper?)?.sendResultToDialogs(DialogSignals.DIALOG_PUSH_CODE, dataResult)
                        (parent?.parentFragment?.childFragmentManager)?.popBackStack()
                    }
                },
                onError = { viewModel.onError(it) }
            )
        }
        // The dialog is replaced in memory only; the view is not re-bound here.
        if (requestCode == UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
        if (requestCode == FAV_CODE) {
            // The data must be non-null for this code. Only the in-memory flag changes; the switch
            // is not updated here.
            val checked = data!!.getBooleanExtra("favorites", false)
            dialog?.isFavorite = checked

        }
    }


    private fun onUpdateDialog(data: Intent?) {
        // The dialog becomes null when the intent or its extra is missing. Writing it back to
        // arguments keeps the arguments in step with the current dialog.
        dialog = Extensions.run { data?.getParcelable("dialog", Dialog::class.java) }
        arguments?.putParcelable("dialog", dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here lets the view hierarchy be collected while the fragment
        // instance stays alive.
        binding = null
    }

}
