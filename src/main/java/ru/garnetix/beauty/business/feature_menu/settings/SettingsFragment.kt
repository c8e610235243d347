/*
 * Shows one of three menus, control, settings or promotion, as Compose content hosted inside a
 * view binding. The mode travels in the fragment arguments as a parcelable enum and reaches the
 * view model as an InitData intent when the view is created. Each state emission sets the activity
 * title and drawer, rebuilds the menu content and may open a banner dialog. Activity results and
 * fragment results from other screens become view model intents, and the project subscription is
 * held only between onResume and onPause.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.screen.banner.FullBannerDialog
import ru.garnetix.beauty.business.common.screen.banner.ShortBannerDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.databinding.FragmentSettingsBinding
import ru.garnetix.beauty.business.feature_menu.settings.composables.GenericMenuComposables
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuFactory
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment
import ru.garnetix.beauty.business.module.navigation.control.workers.WorkersContainer

class SettingsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a safe call, so a
     * state emission after the view is gone does nothing.
     */
    private var binding: FragmentSettingsBinding? = null

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    override val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this)[SettingsViewModel::class.java]
    }

    /**
     * Only the request code is read; resultCode and data are ignored. The two checks are
     * independent: code 12345 sends Refresh, the push code sends UpdateOnlineEntryStatus.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == PushFactory.PUSH_CODE_UPDATE_ONLINE_ENTRY) {
            viewModel.sendIntent(SettingsIntent.UpdateOnlineEntryStatus)
        }
        if (requestCode == 12345) {
            viewModel.sendIntent(SettingsIntent.Refresh)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when there are no arguments or the key is missing; that null is passed on unchanged
        // in InitData.
        val mode = arguments?.let {
            Extensions.getParcelableExtra(it, "BUNDLE_KEY_MENU_SETTINGS_MODE", SettingsMode::class.java)
        }
        // Both intents go out before the observers attach, so the first observed state may already
        // include the initial data.
        viewModel.sendIntent(SettingsIntent.InitData(mode))
        viewModel.sendIntent(SettingsIntent.GetBottomSheetBanner)
        setResultListeners()
        initObservers()
    }

    override fun onReceiveResult(
        resultKey: String,
        bundle: Bundle
    ) {
        when (resultKey) {
            "FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES" -> {
                val selectedEmployees = Extensions.getParcelableArrayListExtra(
                    bundle,
                    "BUNDLE_KEY_SMART_SELECTED_EMPLOYEES",
                    SmartSelectableItemUi::class.java
                )
                // Runs only with at least one selected employee, and the lookup stops a second
                // FreeSlotsFragment from opening on top of an existing one.
                if (selectedEmployees.isNullOrEmpty().not()) {
                    if (context?.findDialogByClass(FreeSlotsFragment::class.java) == null) {
                        showDialog(
                            FreeSlotsFragment.newInstance(
                                Repository.getInstance().checkedProject.isFreelancer,
                                employeeIds = ArrayList(selectedEmployees.map { it.id })
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (context as DrawerImpl?)?.enableDrawer()
        AnalyticsHelper.sendView("Настройки", this)
        // Paired with unsubscribeProject in onPause, so the subscription is live only while the
        // fragment is resumed.
        viewModel.subscribeProject()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeProject()
    }

    private fun setResultListeners() {
        // Registered with this fragment as lifecycle owner, so the listener is removed when the
        // fragment is destroyed, and registering the same key again replaces it.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_CREATE_WORKERS",
            this
        ) { _, _ ->
            parent?.replaceFragment(WorkersContainer.newInstance(Bundle()), false)
        }

        context?.supportFragmentManager?.setFragmentResultListener(
            "badge",
            this
        ) { _, _ ->
            viewModel.sendIntent(SettingsIntent.ResetReviews)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view.
        binding = null
        super.onDestroyView()
    }

    private fun initObservers() {
        // Every emission hands the whole state to setContent, which replaces the previous
        // composition content, so the menu always mirrors the latest state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.popupBanner.show) {
                if (state.popupBanner.banner != null) {
                    showBottomSheetBanner(state.popupBanner.banner)
                }
            }
            when (state.factory) {
                MenuFactory.CONTROL -> {
                    (context as BaseActivity?)?.setCurrentTitle(R.string.control)
                    enableDrawer()
                }

                MenuFactory.SETTINGS -> {
                    (context as BaseActivity?)?.setCurrentTitle(R.string.settings)
                    enableDrawer()
                }

                MenuFactory.PROMOTION -> {
                    (context as BaseActivity?)?.setCurrentTitle(R.string.promotion)
                    disableDrawer()
                }

                // Leaves the current title and drawer as they are.
                MenuFactory.NO_FACTORY -> Unit
            }
            binding?.settingsMenuContainer?.setContent {
                GenericMenuComposables(
                    state = state,
                    onIntent = { intent ->
                        viewModel.sendIntent(intent)
                    }
                )
            }
        }
    }

    private fun showBottomSheetBanner(banner: Banner) {
        // Runs before the destroyed-activity check, so the banner is cleared in the view model
        // even when no dialog ends up shown.
        viewModel.clearPopUpBanner()
        // The tag is the dialog class's simple name, for example FullBannerDialog for a full
        // banner, so at most one dialog per banner type is found.
        val tag = (if (banner.isFull) FullBannerDialog::class.java.simpleName else ShortBannerDialog::class.java.simpleName)
        val dialog = (activity as BaseActivity?)
            ?.findFragmentByTag(tag)
        if (activity?.isDestroyed == true) {
            return
        }
        if (dialog == null) {
            if (banner.isFull) {
                (activity as BaseActivity?)?.supportFragmentManager?.let {
                    FullBannerDialog.newInstance(banner).show(it)
                }
            } else {
                (activity as BaseActivity?)?.supportFragmentManager?.let {
                    ShortBannerDialog.newInstance(banner).show(it)
                }
            }
        } else {
            // An existing dialog of the same type is resumed instead of a second one being added.
            dialog.onResume()
        }
    }

    companion object {
        const val CONTROLLER_SCHEDULE = "schedule"
        const val CONTROLLER_NOTIFY = "notify"
        const val CONTROLLER_SCHEDULES = "schedules"
        const val CONTROLLER_ONLINE_RECORD = "propertiesOfOnlineRecord"
        /**
         * Stores the mode under the same key that onViewCreated reads back.
         */
        fun newInstance(mode: SettingsMode): Fragment = SettingsFragment().apply {
            arguments = Bundle().apply { putParcelable("BUNDLE_KEY_MENU_SETTINGS_MODE", mode) }
        }

        /**
         * Parcelled by constant name; createFromParcel rebuilds it with valueOf, so the string
         * written must match a constant exactly.
         */
        enum class SettingsMode : Parcelable {
            CONTROL,
            SETTINGS,
            PROMOTION;

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                parcel.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<SettingsMode> {
                override fun createFromParcel(parcel: Parcel): SettingsMode {
                    return valueOf(parcel.readString() ?: "")
                }

                override fun newArray(size: Int): Array<SettingsMode?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The error view's reload calls init on the view model directly rather than sending an intent.
     */
    override fun onReloadView() {
        viewModel.init()
    }
}
