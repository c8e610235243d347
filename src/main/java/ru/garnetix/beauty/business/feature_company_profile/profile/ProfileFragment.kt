/*
 * Shows a company profile screen built with Compose inside a view binding, and passes every user
 * action and every result from editor screens to ProfileViewModel as a ProfileIntent. On creation
 * it asks the view model for the online status and the profile. Once the view exists, it observes
 * the view model state and redraws the Profile composable on each change. Results arrive through
 * onActivityResult (notification languages, project deletion) and onReceiveResult (keyed bundles).
 * Picked photos are turned into file paths and uploaded with FileLoader, whose callback sends the
 * uploaded ServerFile list back to the view model. A save menu item sends OnReadyClick, in some
 * cases only after a confirmation dialog.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FragmentResultConstants
import ru.garnetix.beauty.business.common.utils.ProfileConstants
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentProfileBinding
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi
import ru.garnetix.beauty.business.feature_company_profile.profile.composables.Profile
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileIntent
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem
import kotlin.system.exitProcess

class ProfileFragment : BaseAppFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var binding: FragmentProfileBinding? = null

    /**
     * Lazy, so the provider is first queried in onCreate. The view model is scoped to this
     * fragment and is shared by the callbacks, the menu and the upload coroutines.
     */
    override val viewModel by lazy { ViewModelProvider(this)[ProfileViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onViewCreated, so they run once per fragment instance and
        // are not sent again when the view is rebuilt, for example on return from the back stack.
        viewModel.sendIntent(ProfileIntent.OnOnlineStatus)
        viewModel.sendIntent(ProfileIntent.RequestProfile)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped before any request code is checked, so data is
        // never read for them.
        if (resultCode != Activity.RESULT_OK) return

        // language picked for client notifications
        if (requestCode == ProfileConstants.CLIENTS_NOTIFICATIONS_LANG_CODE) {
            (data?.getParcelable("lang", Lang::class.java))?.let {
                // When data is null or holds no "lang" parcelable, no intent is sent and the
                // language stays as it was.
                viewModel.sendIntent(ProfileIntent.OnClientsNotificationLangUpdate(it))
            }
        }
        // language picked for staff notifications
        if (requestCode == ProfileConstants.MASTERS_NOTIFICATIONS_LANG_CODE) {
            (data?.getParcelable("lang", Lang::class.java))?.let {
                viewModel.sendIntent(ProfileIntent.OnMastersNotificationLangUpdate(it))
            }
        }
        // project was deleted
        if (requestCode == FragmentResultConstants.FRAGMENT_RESULT_DELETE_PROJECT) {
            // Only the request code and RESULT_OK are checked here; the Intent data is not read
            // for a deleted project.
            viewModel.sendIntent(ProfileIntent.OnProjectDeleted)
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Each key is tested with its own if. The keys are distinct strings, so a result runs at
        // most one branch.
        if (resultKey == "FRAGMENT_RESULT_CATEGORY") {
            // A missing list becomes an empty list, so the update is still sent, as an empty
            // category list.
            val categories = bundle.getParcelableArrayListExtra("categories", CategoryUi::class.java) ?: emptyList()
            viewModel.sendIntent(ProfileIntent.OnUpdateCategories(categories))
        }
        if (resultKey == "FRAGMENT_RESULT_PROFILE_PHONE_NUMBERS") {
            // The list can be null; it is passed to the view model unchanged.
            val list = bundle.getStringArrayList("BUNDLE_KEY_PHONES_LIST")

            viewModel.sendIntent(ProfileIntent.OnPhonesUpdates(list))
        }
        if (resultKey == "FRAGMENT_RESULT_EXAMPLES") {
            // The picker returns URIs as strings; they are parsed back into Uri objects before
            // upload.
            val uris = bundle.getStringArrayList("BUNDLE_KEY_IMAGE_URIS")
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                delay(250)
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // The upload starts 250 ms after the result arrives and runs on the main
                    // thread. It is launched in viewModelScope, so it is tied to the ViewModel
                    // rather than to the view; a fragment detached by then skips it.
                    if (context != null) onExampleImagesReceived(uris?.map { Uri.parse(it) } as ArrayList<Uri>)
                }
            }
        }
        // Follows the same delayed path as the example photos, but ends in
        // onInteriorImagesReceived, whose callback sends UpdateInterior.
        if (resultKey == "FRAGMENT_RESULT_INTERIOR") {
            val uris = bundle.getStringArrayList("BUNDLE_KEY_IMAGE_URIS")
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                delay(250)
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    if (context != null) onInteriorImagesReceived(uris?.map { Uri.parse(it) } as ArrayList<Uri>)
                }
            }
        }
        if (resultKey == "FRAGMENT_RESULT_DESCRIPTION_EDIT") {
            // A missing description defaults to an empty string, and the intent is still sent with
            // it.
            val description = bundle.getString("BUNDLE_KEY_DESCRIPTION", "")

            viewModel.sendIntent(ProfileIntent.DescriptionChanged(description))
        }
        if (resultKey == "FRAGMENT_RESULT_ADDRESS") {
            // Sent only when an address parcelable is present; otherwise the current address is
            // kept.
            bundle.getParcelableExtra("BUNDLE_KEY_ADDRESS", AddressUi::class.java)?.let {
                viewModel.sendIntent(ProfileIntent.OnAddressUpdate(it))
            }
        }
        if (resultKey == "FRAGMENT_RESULT_CURRENCY_SELECT") {
            // Sent only when a currency id is present in the bundle.
            bundle.getString("BUNDLE_KEY_CURRENCY_ID")?.let {
                viewModel.sendIntent(ProfileIntent.OnCurrencyUpdate(it))
            }
        }
        if (resultKey == "FRAGMENT_RESULT_LINKS") {
            // The list can be null and is forwarded unchanged.
            val links = bundle.getParcelableArrayListExtra("BUNDLE_KEY_LINKS", ProfileLinkUi::class.java)

            viewModel.sendIntent(ProfileIntent.OnLinksUpdate(links))
        }
        if (resultKey == "FRAGMENT_RESULT_PROFILE_LOGO_AND_BACKGROUND") {
            val avatar = bundle.getParcelableExtra("BUNDLE_KEY_PROFILE_LOGO", ImageUi::class.java)
            val background = bundle.getParcelableExtra("BUNDLE_KEY_PROFILE_BACKGROUND", ImageUi::class.java)

            // With a logo but no background, both slots get the logo. With no logo, both are sent
            // as null, even if a background was returned.
            if (avatar != null) {
                viewModel.sendIntent(ProfileIntent.OnReceivedProfileLogoAndBackground(avatar, background ?: avatar))
            } else {
                viewModel.sendIntent(ProfileIntent.OnReceivedProfileLogoAndBackground(null, null))
            }
        }
        if (resultKey == "FRAGMENT_RESULT_SCHEDULE_EDIT") {
            // The schedule list can be null and is forwarded unchanged.
            val list = bundle.getParcelableArrayListExtra("BUNDLE_KEY_SCHEDULE", DayItem::class.java)
            viewModel.sendIntent(ProfileIntent.UpdateSchedule(list))
        }
    }

    /**
     * Each upload gets its own callback object, which hands the uploaded files to the view model
     * as an example-photo update.
     */
    private fun createExampleLoaderListener(): FileUploadingCallback =
        object : FileUploadingCallback {
            override fun onFilesLoaded(files: ArrayList<ServerFile>) {
                viewModel.sendIntent(ProfileIntent.UpdateExample(files))
            }
        }

    /**
     * Resolves each picked Uri to a file path through FileUtils.getPath. requireContext throws
     * when the fragment is detached, which is why the callers check context first.
     */
    fun onExampleImagesReceived(images: ArrayList<Uri>) {
        val filesSources = mutableListOf<String>().also { list ->
            images.forEach {
                list.add(FileUtils.getPath(requireContext(), it).toString())
            }
        }

        // FileLoader gets the paths, the callback that receives the uploaded files, and the view
        // model. The progress wrapper is attached before upload() is called.
        FileLoader(filesSources, createExampleLoaderListener(), viewModel).apply {
            setLoadingWrapper(ProgressDialogLoader())

            upload()
        }
    }

    /**
     * Same as the example callback, but the result is sent as an interior-photo update.
     */
    private fun createInteriorLoaderListener(): FileUploadingCallback =
        object : FileUploadingCallback {
            override fun onFilesLoaded(files: ArrayList<ServerFile>) {
                viewModel.sendIntent(ProfileIntent.UpdateInterior(files))
            }
        }

    /**
     * Same conversion as onExampleImagesReceived; only the callback that gets the uploaded files
     * differs.
     */
    fun onInteriorImagesReceived(images: ArrayList<Uri>) {
        val filesSources = mutableListOf<String>().also { list ->
            images.forEach {
                list.add(FileUtils.getPath(requireContext(), it).toString())
            }
        }

        FileLoader(filesSources, createInteriorLoaderListener(), viewModel).apply {
            setLoadingWrapper(ProgressDialogLoader())

            upload()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // view itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // new state calls setContent again with that state.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.profile?.setContent {
                // Read from Repository on every redraw. A missing access object or profile
                // permission counts as no delete access.
                val hasDeleteProjectAccess = Repository.instance.checkedProject.access?.profile?.delete ?: false

                // Arguments are positional, so their order must match the Profile parameters
                // exactly. When a callback is added or removed, the others must keep their places.
                Profile(
                    it,
                    {
                        // Here "it" is the new company name passed by the composable, not the
                        // observed state.
                        viewModel.sendIntent(ProfileIntent.ChangeCompanyName(it))
                    },
                    { viewModel.sendIntent(ProfileIntent.OnDeleteProjectClick) },
                    { viewModel.sendIntent(ProfileIntent.OnDescriptionClick) },
                    { viewModel.sendIntent(ProfileIntent.OnAddressClick) },
                    { viewModel.sendIntent(ProfileIntent.OnPhoneClick) },
                    { viewModel.sendIntent(ProfileIntent.OnScheduleClick) },
                    { viewModel.sendIntent(ProfileIntent.OnCurrencyClick) },
                    { viewModel.sendIntent(ProfileIntent.OnLinksClicked) },
                    hasDeleteProjectAccess,
                    { viewModel.sendIntent(ProfileIntent.OnChooseInteriorPhoto) },
                    { image ->
                        TwoButtonsDialog.Builder()
                            .title(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.delete_photo_description))
                            .positiveText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.delete))
                            .positiveAction { viewModel.sendIntent(ProfileIntent.DeleteInteriorPhoto(image)) }
                            .negativeText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.cancel))
                            .build().show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
                    },
                    { image ->
                        viewModel.sendIntent(ProfileIntent.OpenInteriorImagePreview(image))
                    },
                    { viewModel.sendIntent(ProfileIntent.OnChooseExamplePhoto) },
                    { image ->
                        TwoButtonsDialog.Builder()
                            .title(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.delete_photo_description))
                            .positiveText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.delete))
                            .positiveAction { viewModel.sendIntent(ProfileIntent.DeleteExamplePhoto(image)) }
                            .negativeText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.cancel))
                            .build().show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
                    },
                    { image ->
                        viewModel.sendIntent(ProfileIntent.OpenExampleImagePreview(image))
                    },
                    { viewModel.sendIntent(ProfileIntent.OnOnlineEntryClick) },
                    { viewModel.sendIntent(ProfileIntent.OnChangeProfilePhotoClick) },
                    { viewModel.sendIntent(ProfileIntent.OnCompanyLineClick) },
                    { viewModel.sendIntent(ProfileIntent.OnChangeLanguageForClientsClick) },
                    { viewModel.sendIntent(ProfileIntent.OnChangeLanguageForWorkersClick) },
                    { projectId -> onGoToAnotherProjectClick(projectId) },
                    { onCloseAppClick() },
                    { hideProgressBar() },
                    { viewModel.sendIntent(ProfileIntent.CheckedMalling(it)) },
                )
            }
        }
    }

    /**
     * Casts the host context to DrawerImpl and asks it to remove the given project. A null context
     * skips the call.
     */
    private fun onGoToAnotherProjectClick(projectId: Int) {
        (context as DrawerImpl?)?.removeProject(projectId)
    }

    /**
     * Deletes the currently selected project from Repository, if there is one. It then finishes
     * every activity in the task and ends the process with status 0. The deletion comes first
     * because nothing runs after exitProcess.
     */
    private fun onCloseAppClick() {
        Repository.instance.checkedProjectOrNull?.let {
            Repository.instance.deleteProjectById(it.id.toLong())
        }

        requireActivity().finishAffinity()
        exitProcess(0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from an editor screen disables the drawer again and
        // sets the profile title again.
        disableDrawer()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.profile))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference because the fragment can outlive its view.
        binding = null
    }

    private fun initMenu() {
        // The provider is tied to viewLifecycleOwner and RESUMED. The save item appears only while
        // the fragment is resumed and is removed with the view, so providers do not pile up when
        // the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(ru.garnetix.beauty.business.feature_company_profile.R.menu.save_menu, menu)
                val item = menu.findItem(ru.garnetix.beauty.business.feature_company_profile.R.id.save)
                // The save click is handled by this item listener, which returns true to consume
                // it, not by onMenuItemSelected.
                item.setOnMenuItemClickListener {
                    if (item.itemId == ru.garnetix.beauty.business.feature_company_profile.R.id.save) {
                        // Asks for confirmation only when the online status is exactly "active"
                        // and canShowAlert() is true. For example, an "inactive" status saves at
                        // once. Cancel in the dialog sends nothing.
                        if (viewModel.onOnlineStatus == "active" && viewModel.canShowAlert()) {
                            TwoButtonsDialog.Builder()
                                .title(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.text_save_profile_alert))
                                .positiveText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.next))
                                .positiveAction { viewModel.sendIntent(ProfileIntent.OnReadyClick) }
                                .negativeText(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.cancel))
                                .build().show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
                        } else {
                            viewModel.sendIntent(ProfileIntent.OnReadyClick)
                        }

                        true
                    } else {
                        false
                    }
                }
                // The span covers the whole title, from 0 to its length, so the entire "save" text
                // is drawn in blue.
                val spannable = SpannableString(App.getStr(ru.garnetix.beauty.business.feature_company_profile.R.string.save))
                spannable.setSpan(
                    ForegroundColorSpan(App.getClr(ru.garnetix.beauty.business.feature_company_profile.R.color.blue)),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                item.title = spannable
            }

            // Returns false because the save item's own click listener already handles it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * An inner class, so it can call the fragment's showProgressDialog and hideProgressDialog.
     * Progress counts are ignored; only the start and end of a load are shown.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onProgress(current: Int, max: Int) {
        }

        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onDestroy() {
            hideProgressDialog()
        }

    }

    companion object {
        const val READ_PHOTO_GALLERY_REQUEST_PERMISSION_INTERIOR = 1893421
        const val READ_PHOTO_GALLERY_REQUEST_PERMISSION_EXAMPLES = 1893422

        /**
         * Takes no arguments; the profile comes from the view model's RequestProfile intent in
         * onCreate.
         */
        fun newInstance() = ProfileFragment()
    }
}
