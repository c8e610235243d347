/*
 * Shows the picture requirements for a company profile image and relays user choices to a view
 * model as intents. newInstance packs a mode and a cut flag into the arguments, which onCreate
 * reads back and sends as the initial intent. Each state update redraws the Compose requirements
 * view, whose button sends OnChoosePhotoClick. The photo pickers and the crop result with request
 * code 69 pass their results back as further intents, and the Ready menu item sends OnReadyClick.
 * The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentProfilePictureRequirementsBinding
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables.PictureRequirements
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsIntent
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsType

class PictureRequirementsFragment() : BaseAppFragment() {

    /**
     * Every access uses safe calls, so an observer or callback that runs after onDestroyView does
     * nothing instead of touching a dead view.
     */
    private var binding: FragmentProfilePictureRequirementsBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance and its
     * state survive configuration changes.
     */
    override val viewModel: PictureRequirementsViewModel by lazy {
        ViewModelProvider(this)[PictureRequirementsViewModel::class.java]
    }

    /**
     * Launchers are registered as property initializers, during construction, because
     * registerForActivityResult must be called before the fragment is started. A null uri means
     * the picker was cancelled, so no intent is sent.
     */
    private val singlePhotoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            // picture selected
            viewModel.sendIntent(PictureRequirementsIntent.OnPictureReceived(uri))
        }
    }

    /**
     * A cancelled picker returns an empty list, which is ignored. The list is cast to ArrayList to
     * fit the OnGalleryReceived intent.
     */
    private val multiplePhotoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris: List<@JvmSuppressWildcards Uri> ->
        if (uris.isNotEmpty()) {
            // pictures selected
            viewModel.sendIntent(PictureRequirementsIntent.OnGalleryReceived(uris as ArrayList<Uri>))
        }
    }

    /**
     * ImageOnly limits the system picker to images. The result arrives later in the
     * singlePhotoPickerLauncher callback, not as a return value.
     */
    internal fun chooseSinglePhoto() {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    internal fun chooseMultiplePhoto() {
        multiplePhotoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    /**
     * Only request code 69 is handled. The raw result code and data go to the view model to
     * interpret, and any other code is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code of the crop screen
            69 -> viewModel.sendIntent(
                PictureRequirementsIntent.OnCropReceived(resultCode, data)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sendIntent(
            PictureRequirementsIntent.OnReceivedInitialParams(
                type = with(Extensions) {
                    // If the mode is missing from the arguments it falls back to LOGO_COMPANY. A
                    // missing cut key gives false from getBoolean, unlike the true default in
                    // newInstance.
                    requireArguments().getParcelableExtra(
                        "BUNDLE_KEY_REQUIREMENTS_MODE", PictureRequirementsType::class.java
                    )
                } ?: PictureRequirementsType.LOGO_COMPANY,
                enableCut = requireArguments().getBoolean("BUNDLE_KEY_REQUIREMENTS_ENABLE_CUT")
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfilePictureRequirementsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()
        // Each state emission replaces the whole composable content with one built from the new
        // requirementsType.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.requirements?.setContent {
                PictureRequirements(state.requirementsType) {
                    viewModel.sendIntent(PictureRequirementsIntent.OnChoosePhotoClick)
                }
            }
        }
    }

    private fun initMenu() {
        // Tied to viewLifecycleOwner at RESUMED, the provider is added when the view resumes and
        // removed when it leaves that state, so the Ready item shows only while this screen is
        // active.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)
                // The click is handled by this item listener. onMenuItemSelected always returns
                // false.
                item.setOnMenuItemClickListener {
                    if (item.itemId == R.id.ready) {
                        viewModel.sendIntent(PictureRequirementsIntent.OnReadyClick)
                        true
                    } else false
                }
                // The span covers the whole title, 0 to its length, so the entire Ready label is
                // drawn blue.
                val spannableTitle = SpannableString(App.getStr(R.string.ready))
                spannableTitle.setSpan(
                    ForegroundColorSpan(App.getClr(R.color.blue)), 0, spannableTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.setTitle(spannableTitle)
            }

            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer is disabled and the title is restored each time this
        // screen comes back into view.
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.pictures_requirements))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The keys written here must match those read in onCreate. Callers that omit enableCut get
         * true.
         */
        fun newInstance(
            mode: PictureRequirementsType,
            enableCut: Boolean = true
        ): PictureRequirementsFragment {
            return PictureRequirementsFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_REQUIREMENTS_MODE", mode)
                    putBoolean("BUNDLE_KEY_REQUIREMENTS_ENABLE_CUT", enableCut)
                }
            }
        }
    }
}
