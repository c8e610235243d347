/*
 * Hosts the user account settings screen: a Compose Profile view is drawn into a view-binding
 * container and redrawn whenever the view model's user value changes. Actions from the view model
 * come back through the UserView methods, which show dialogs, open links, the chat or the language
 * screen, switch the theme or log out. Picking and cropping a photo runs through onActivityResult
 * and ends in a FileLoader upload. Account deletion starts from a "DELETE_SIGNAL" fragment result
 * posted on the activity's fragment manager.
 */
package ru.garnetix.beauty.business.feature_drawer.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.lang.LanguageFragment
import ru.garnetix.beauty.business.feature_drawer.profile.composable.Profile
import ru.garnetix.beauty.business.feature_drawer.profile.settings.DeleteProfileDialog
import ru.garnetix.beauty.business.feature_drawer.profile.settings.password.PasswordBottomDialog

/**
 * Экран настроек пользователя
 * */
class UserFragment : BaseAppFragment(), UserView, ErrorView.ErrorListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    /**
     * Built once, when the fragment is constructed, from the app language at that moment. A
     * language changed later is not reflected in this instance.
     */
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy/"

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ComposeContainerBinding? = null

    override fun onResume() {
        super.onResume()
        (requireActivity() as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.user_account))
        AnalyticsHelper.sendView("Настройки профиля", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner. A
        // "DELETE_SIGNAL" result is therefore delivered only while this fragment is at least
        // started. The profile deletion dialog then opens in the child fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_SIGNAL",
            this
        ) { _, _ ->
            val dialog = DeleteProfileDialog.newInstance()
            dialog.show(childFragmentManager, DeleteProfileDialog::class.simpleName)
        }
        (context as DrawerImpl).disableDrawer()
        // Saved state is restored first, then the arguments are read on every creation, including
        // after recreation.
        savedInstanceState?.let { viewModel.restore(it) }
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ComposeContainerBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle. Each new user value replaces the whole
        // Compose content, and the lambda forwards the chosen start day of the week to the view
        // model.
        viewModel.providerUser.observe(viewLifecycleOwner) { user ->
            binding?.composeContainer?.setContent {
                ru.garnetix.beauty.business.feature_drawer.profile.composable.Profile(viewModel, user) { viewModel.setStartDayOfWeek(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showDeleteDialog() {
        DeleteDialog
            .newInstance(
                App.getStr(R.string.attention),
                App.getStr(R.string.deactive_account_first_alert)
            )
            .show(childFragmentManager)
    }

    override fun showPasswordDialog() {
        PasswordBottomDialog
            .newInstance()
            .show(childFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matched on request code alone, so the view model is notified whatever the result code
        // was.
        if (requestCode == UPDATE) {
            viewModel.onUpdateCodeReceived()
        }
        // A picked image goes on to cropping only on RESULT_OK with a context present. A crop
        // result is passed on for any result code and sorted out in handleCrop.
        if (requestCode == CropUtil.REQUEST_PICK && resultCode == Activity.RESULT_OK && context != null) {
            CropUtil.startCrop(data?.data, context ?: return)
        } else if (requestCode == CropUtil.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    /**
     * On RESULT_OK, the cropped file path is uploaded by a FileLoader that gets the view model for
     * both of its last two parameters. If the intent or the output path is null, nothing is
     * uploaded. On UCrop.RESULT_ERROR, the error message is shown when there is one. Any other
     * result code is ignored.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                var loader: FileLoader? = null
                result
                    ?.let { UCrop.getOutput(it) }
                    ?.path
                    ?.let {
                        loader = FileLoader(it, viewModel, viewModel)
                        loader
                    }
                    ?.upload()
            }
            UCrop.RESULT_ERROR -> {
                val cropError = result?.let { UCrop.getError(it) }
                if (cropError != null) {
                    cropError.message?.run { showMessage(this) }
                    return
                }
            }
        }
    }

    override fun openSocial() {
        // The context must be an Activity for this cast.
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, Api.main + "/view/profile") }
    }

    override fun openLanguages() {
        context?.replaceFragment(LanguageFragment(), true)
    }

    /**
     * On success, the chat, its users and its messages are packed into a bundle for the host's
     * openChat. dialog_id falls back to 0 when no chat is returned. Nothing opens if the context
     * is null.
     */
    override fun openHelp() {
        OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
            override fun onSuccess(
                chat: Dialog?,
                usersList: java.util.ArrayList<ChatUser>,
                messages: java.util.ArrayList<Message>,
            ) {
                (context as OpenAppointmentImpl?)?.let { provider ->
                    val bundle = Bundle()
                    bundle.putInt("dialog_id", chat?.id ?: 0)
                    bundle.putParcelable("dialog", chat)
                    bundle.putParcelableArrayList("users", usersList)
                    bundle.putParcelableArrayList("messages", messages)
                    provider.openChat(bundle)
                }
            }
        })
    }


    /**
     * All three theme setters run in the same order: store the mode, let the activity apply it,
     * recreate the activity, then set isAppearanceLightStatusBars on the current window. That flag
     * is true here and false in the light and system variants.
     */
    override fun setDarkTheme() {
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_YES
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
        activity?.also {
            WindowCompat.getInsetsController(it.window, it.window.decorView)
                .isAppearanceLightStatusBars = true
        }
    }

    override fun setLightTheme() {
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_NO
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
        activity?.also {
            WindowCompat.getInsetsController(it.window, it.window.decorView)
                .isAppearanceLightStatusBars = false
        }

    }

    override fun setSystemTheme() {
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
        activity?.also {
            WindowCompat.getInsetsController(it.window, it.window.decorView)
                .isAppearanceLightStatusBars = false
        }

    }

    override fun logout() {
        // Does nothing when the fragment has no context.
        context?.logout()
    }

    override fun openPolicy() {
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, privacy) }
    }

    override fun onReloadView() {
        // ErrorView.ErrorListener callback; it asks the view model to initialise again.
        viewModel.init()
    }

    companion object {
        /**
         * Request code that onActivityResult compares against to trigger onUpdateCodeReceived.
         */
        const val UPDATE = 12345

        /**
         * args may be null. Whatever is set here is read by viewModel.readArguments in onCreate.
         */
        fun newInstance(args: Bundle? = null): Fragment {
            val fragment = UserFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
