/*
 * Lets the user set or remove a profile logo and background image. On creation the fragment reads
 * its arguments and passes them to the view model as an initial intent. Each state emission
 * redraws the Compose LogoChange content, and its taps become intents. Crop results arrive in
 * onReceiveResult, where the cropped file is uploaded through FileLoader behind a progress dialog.
 * The first uploaded file's id and link are then sent as an update intent, and the Ready menu item
 * sends OnReadyClick.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change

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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentLogoChangeBinding
import ru.garnetix.beauty.business.feature_company_profile.logo_change.composables.LogoChange
import ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi.LogoChangeIntent

class LogoChangeFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view after its
     * view is destroyed.
     */
    private var binding: FragmentLogoChangeBinding? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and built lazily on first access.
     */
    override val viewModel: LogoChangeViewModel by lazy { ViewModelProvider(this)[LogoChangeViewModel::class.java] }

    /**
     * Only the first uploaded file is used, and an empty list sends nothing; a result of [file]
     * sends UpdateLogo(file.id, file.link).
     */
    private fun createLogoLoaderListener() = object : FileUploadingCallback {
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            if (images.isNotEmpty()) {
                sendIntent(LogoChangeIntent.UpdateLogo(images.first().id, images.first().link))
            }
        }
    }

    /**
     * Same as the logo listener, except that it sends UpdateBackground.
     */
    private fun createBackgroundLoaderListener() = object : FileUploadingCallback {
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            if (images.isNotEmpty()) {
                sendIntent(LogoChangeIntent.UpdateBackground(images.first().id, images.first().link))
            }
        }
    }

    companion object {

        /**
         * A null logo or background leaves its key out of the bundle, while isFreelancer is always
         * stored.
         */
        fun newInstance(isFreelancer: Boolean, logo: ImageUi?, background: ImageUi?): LogoChangeFragment {
            val fragment = LogoChangeFragment()

            fragment.arguments = Bundle().apply {
                putBoolean(BUNDLE_KEY_IS_FREELANCER, isFreelancer)
                logo?.also { putParcelable(BUNDLE_KEY_PROFILE_LOGO, it) }
                background?.also { putParcelable(BUNDLE_KEY_PROFILE_BACKGROUND, it) }
            }

            return fragment
        }

        private const val BUNDLE_KEY_PROFILE_LOGO = "BUNDLE_KEY_PROFILE_LOGO"
        private const val BUNDLE_KEY_PROFILE_BACKGROUND = "BUNDLE_KEY_PROFILE_BACKGROUND"
        private const val BUNDLE_KEY_IS_FREELANCER = "BUNDLE_KEY_IS_FREELANCER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to false if the flag is missing.
        val isFreelancer = requireArguments().getBoolean(BUNDLE_KEY_IS_FREELANCER, false)
        val logo = requireArguments().getParcelableExtra(BUNDLE_KEY_PROFILE_LOGO, ImageUi::class.java)
        val background = requireArguments().getParcelableExtra(BUNDLE_KEY_PROFILE_BACKGROUND, ImageUi::class.java)
        // onCreate also runs when the fragment is recreated, so the view model gets these
        // arguments again each time.
        sendIntent(LogoChangeIntent.OnReceiveInitialParams(isFreelancer, logo, background))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentLogoChangeBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Each emission calls setContent again with the current images; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.layout_2?.apply {
                setContent {
                    LogoChange(
                        profileImage = it.profileImage,
                        backgroundImage = it.backgroundImage,
                        onAddProfileImageClick = { sendIntent(LogoChangeIntent.OnAddProfilePhotoClick) },
                        onDeleteProfileImageClick = { sendIntent(LogoChangeIntent.OnDeleteProfilePhotoClick) },
                        onAddBackgroundClick = { sendIntent(LogoChangeIntent.OnAddBackgroundClick) },
                        onDeleteBackgroundClick = { sendIntent(LogoChangeIntent.OnDeleteBackgroundClick) },
                    )
                }
            }
        }
    }

    /**
     * Both branches need a cropped path string and do nothing without one; each builds a new
     * FileLoader whose listener picks which intent to send.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_CROP_LOGO" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let {
                    FileLoader(arrayListOf(it), createLogoLoaderListener(), viewModel)
                        .apply {
                            setLoadingWrapper(ProgressDialogLoader())
                            upload()
                        }
                }
            }
            "FRAGMENT_RESULT_CROP_BACKGROUND" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let {
                    FileLoader(arrayListOf(it), createBackgroundLoaderListener(), viewModel)
                        .apply {
                            setLoadingWrapper(ProgressDialogLoader())
                            upload()
                        }
                }
            }
        }
    }

    /**
     * Shows the dialog when an upload starts and hides it when it ends; progress values are
     * ignored, so the dialog shows no percentage.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onCreate(max: Int) = showProgressDialog()
        override fun onProgress(current: Int, max: Int) = Unit
        override fun onDestroy() = hideProgressDialog()
    }

    private fun initMenu() {
        // Tied to viewLifecycleOwner at RESUMED, so the menu is added on resume and removed when
        // the fragment leaves that state or its view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)

                with(menu) {
                    findItem(R.id.ready).apply {
                        setOnMenuItemClickListener {
                            // The item id is checked again before sending, so only the Ready item
                            // triggers OnReadyClick.
                            if (itemId == R.id.ready) {
                                sendIntent(LogoChangeIntent.OnReadyClick)
                                true
                            } else {
                                false
                            }
                        }
                        SpannableString(App.getStr(R.string.ready)).also {
                            // Colours the whole title, from 0 to its length, blue.
                            it.setSpan(ForegroundColorSpan(App.getClr(R.color.blue)), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            title = it
                        }
                    }
                }
            }

            // Returning false leaves the Ready click to the item's own listener set above.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the drawer is disabled and the title reset each time the screen
        // comes back to the front.
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.profile_choose_photo_profile))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * All UI events, upload results and initial arguments reach the view model through here.
     */
    private fun sendIntent(intent: LogoChangeIntent) {
        viewModel.sendIntent(intent)
    }
}
