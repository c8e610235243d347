/*
 * Shows the account screen: the signed-in user's card, the current language, theme controls and
 * buttons for policy, social profile, help, profile settings and logout. Clicks go to
 * UserViewModel, and the view model sends user, language and theme back as LiveData, which
 * onViewCreated observes. The fragment also implements UserView, the routing side that the view
 * model drives for navigation and theme changes. The binding exists only between onCreateView and
 * onDestroyView, so every access to it is null-safe.
 */
package ru.garnetix.beauty.business.module.profile

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.App
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentUserBinding
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.module.auth.lang.LanguageFragment
import ru.garnetix.beauty.business.module.profile.settings.ProfileFragment

/**
 * Fragment базовой информации по профилю
 *
 */
class UserFragment : BaseAppFragment(), UserView, ErrorView.ErrorListener {

    /**
     * Lazily created and scoped to this fragment. Its first use is in onCreate, through restore or
     * readArguments.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    /**
     * Nullable because it exists only while the view does. onDestroyView sets it back to null.
     */
    private var binding: FragmentUserBinding? = null

    /**
     * Built once, when the instance is created, from the app language at that moment. A later
     * language change does not affect this instance's link.
     */
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy/"

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.user_account))
        (context as BeautyActivity).disableDrawer()
        AnalyticsHelper.sendView("Настройки профиля", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        // Saved state is restored first, and then the arguments are read on every creation,
        // including recreation.
        savedInstanceState?.let {
            viewModel.restore(it)
        }
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme card appears only on Android 10 (Q) and later, where a system-wide dark mode
        // exists to follow.
        binding?.cvTheme?.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            View.VISIBLE
        else
            View.GONE

        //----------click-listener----------
        binding?.swUseSystemTheme?.setOnClickListener {
            // The click fires after the switch toggles, so the new checked state is what reaches
            // the view model.
            binding?.swUseSystemTheme?.isChecked?.let { checked -> viewModel.onSwitchClicked(checked) }
        }
        binding?.btnDiscounts?.setOnClickListener { viewModel.onPolicyClicked() }
        binding?.clientInfoArea?.setOnClickListener { viewModel.onProfileClicked() }
        binding?.btnAccounts?.setOnClickListener { viewModel.onSocialClicked() }
        binding?.btnLogout?.setOnClickListener { viewModel.logout() }
        binding?.btnLanguage?.setOnClickListener { viewModel.changeLanguage() }
        binding?.btnHelp?.setOnClickListener { viewModel.help() }
        binding?.tvLightTheme?.setOnClickListener { viewModel.onLightThemeClicked() }
        binding?.tvDarkTheme?.setOnClickListener { viewModel.onDarkThemeClicked() }

        //----------observe-vm-result----------
        viewModel.providerUser.observe(viewLifecycleOwner) { user ->
            binding?.apply {
                // A null user hides the whole main block, and the fields below are cleared or left
                // empty.
                clMain.visibility = if (user != null) View.VISIBLE else View.GONE
                setImage(clientIcon, user)
                tvName.text = user?.name
                phone.text = if (user != null) FormatUtils.getUIPhone(user.number) else ""
                email.text = user?.email?.value
            }
        }
        viewModel.providerLanguage.observe(viewLifecycleOwner) { language ->
            binding?.tvCurrentLanguage?.text = language
        }
        // The mapping works like this: FOLLOW_SYSTEM checks the switch and hides the manual light
        // and dark rows and their separators. MODE_NIGHT_NO shows the light check mark, and
        // MODE_NIGHT_YES shows the dark one. Any other value shows both rows with no check mark.
        viewModel.providerTheme.observe(viewLifecycleOwner) { theme ->
            binding?.apply {
                swUseSystemTheme.isChecked = theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                separatorDescription.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tvLightTheme.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                lightCheckMark.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_NO) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                separatorLightTheme.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tvDarkTheme.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                darkCheckMark.visibility = if (theme == AppCompatDelegate.MODE_NIGHT_YES) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun setImage(icon: RelativeLayout?, user: User?) {
        val ivIcon = icon?.findViewById<ImageView>(R.id.ivIcon)
        val shortName = icon?.findViewById<TextView>(R.id.short_name)

        // The comparison is false when user or icon is null. In that case the image view is shown
        // and Glide is asked to load a null link.
        shortName?.visibility = if (user?.icon?.id == 0) View.VISIBLE else View.GONE
        ivIcon?.visibility = if (user?.icon?.id == 0) View.GONE else View.VISIBLE

        if (user?.icon?.id == 0) {
            // Inside this branch the user is non-null, because the id check already passed. The
            // placeholder shows the initials from the name.
            shortName?.text = FormatUtils.getShortName(user.name, 2)
            // The background is derived from the user id, so the same user always gets the same
            // placeholder.
            shortName?.background = ColorUtils.createFixedBackground(user.id)
        } else {
            ivIcon?.let {
                // Every request from this Glide instance is cropped to a circle.
                Glide.with(it.context).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(user?.icon?.link).into(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying the UPDATE request code reach the view model. All other results
        // are ignored.
        if (requestCode == UPDATE) {
            viewModel.onUpdateCodeReceived()
        }
    }

    //----------router-method----------

    override fun openSocial() {
        // Nothing happens while the fragment is detached. Otherwise the context must be an
        // Activity for the cast to hold.
        context?.let {
            GoogleTabsUtils.openGoogleTabs(
                it as Activity,
                Api.main + "/view/profile"
            )
        }
    }

    /**
     * Переход на вкладку "Выбор языка"
     */
    override fun openLanguages() {
        // Replaces the screen through the parent container, so nothing happens when no parent is
        // set.
        parent?.replaceFragment(LanguageFragment())
    }

    /**
     * Переход на вкладку "Настройка профиля"
     */
    override fun openProfile() {
        parent?.replaceFragment(ProfileFragment.newInstance())
    }

    override fun openHelp() {
        // Passes the view model to the support service. Only the success callback is overridden,
        // and it swaps in the chat screen with the returned dialog, users and messages.
        OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener() {
            override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                parent?.replaceFragment(
                    ChatWrapper.newInstance(chat, usersList, messages)
                )
            }
        })
    }

    /**
     * Each theme setter follows the same steps: save the mode, apply it to the activity, then
     * recreate the activity so the already-inflated views pick up the new theme.
     */
    override fun setDarkTheme() {
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_YES
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
    }

    override fun setLightTheme() {
        // Saves MODE_NIGHT_NO, then applies it and recreates the activity in the same way as
        // setDarkTheme.
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_NO
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
    }

    override fun setSystemTheme() {
        // Saves MODE_NIGHT_FOLLOW_SYSTEM, so the app follows the device setting. The providerTheme
        // observer then hides the manual rows.
        Preferences.getInstance().theme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        (activity as BaseActivity?)?.setUpAppTheme()
        activity?.recreate()
    }

    override fun logout() {
        // Logout is delegated to App and skipped when there is no context.
        context?.let { App.logout(it) }
    }

    override fun openPolicy() {
        context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, privacy) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone. The observers stop with
        // viewLifecycleOwner at the same point.
        binding = null
    }

    override fun onReloadView() {
        // Called by the error view to retry, and re-runs the view model's initial load.
        viewModel.init()
    }

    companion object {
        /**
         * The request code that onActivityResult matches before notifying the view model.
         */
        const val UPDATE = 12345

        /**
         * Создаёт UserFragment с переданными аргументами.
         */
        fun newInstance(args: Bundle?): Fragment = UserFragment().apply { arguments = args }
    }
}
