/*
 * Shows a user's profile settings screen and routes its actions through ProfileViewModel. The view
 * model's LiveData fill the name, phone, email, avatar and week-start label. Each click calls a
 * view model method, which calls back one of the ProfileView methods here to open a dialog, screen
 * or picker. Changing the avatar runs the picker, then the CropUtil crop, then onActivityResult,
 * then a FileLoader upload that is handed the view model, a FilesLoadingListener.
 */
package ru.garnetix.beauty.business.module.profile.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.CropUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentProfileSettingsBinding
import ru.garnetix.beauty.business.legacy.dialog.ChangeStartOfWeekDialog
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.module.profile.settings.info.UserBottomDialog
import ru.garnetix.beauty.business.module.profile.settings.password.PasswordBottomDialog

class ProfileFragment : BaseAppFragment(), ProfileView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through binding?. and is
     * skipped while no view exists.
     */
    private var binding: FragmentProfileSettingsBinding? = null
    override val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy/"

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.user_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners sit on the activity's fragment manager with this fragment as lifecycle
        // owner, so a result posted there under either key reaches this screen: DELETE_SIGNAL
        // opens DeleteProfileDialog, and USER_SAVE reloads the user and week-start data through
        // viewModel.init().
        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_SIGNAL", this,
        ) { _, _ ->
            val bottomDialog = DeleteProfileDialog.newInstance()
            bottomDialog.show(childFragmentManager, DeleteProfileDialog::class.simpleName)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("USER_SAVE", this,
        ) { _, _ ->
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initListeners()
    }

    private fun initObservers() {

        // A user whose icon id is 0 gets a text avatar: initials from getShortName(name, 2) on a
        // background picked from the user id, with the image hidden. Any other case, including a
        // null user, hides the text and loads icon.link into the image with a circle crop; a null
        // user also leaves the phone empty.
        viewModel.providerUser.observe(viewLifecycleOwner) {
            binding?.phone?.setText(if (it == null) "" else FormatUtils.getUIPhone(it.number))
            binding?.shortName?.visibility = if (it?.icon?.id == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding?.ivAddIcon?.visibility = if (it?.icon?.id == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            if (it?.icon?.id == 0) {
                binding?.shortName?.setText(FormatUtils.getShortName(it.name, 2))
                binding?.shortName?.background = ColorUtils.createFixedBackground(it.id)
            } else {
                binding?.ivAddIcon?.let { iv ->
                    Glide.with(iv.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(it?.icon?.link)
                        .into(iv)
                }
            }

            binding?.tvName?.text = it?.name
            binding?.email?.text = it?.email?.value
        }

        // The week-start label is shown in the tvBonuses view.
        viewModel.providerStartOfWeek.observe(viewLifecycleOwner) {
            binding?.tvBonuses?.text = it
        }
    }

    private fun initListeners() {
        // Each click only forwards to the view model, which calls back the matching ProfileView
        // method below.
        binding?.clientInfoArea?.setOnClickListener {
            viewModel.onProfileClicked()
        }
        binding?.cvIcon?.setOnClickListener {
            viewModel.onLogoClicked()
        }
        binding?.btnSend?.setOnClickListener {
            viewModel.changePassword()
        }
        binding?.btnProfileRemove?.setOnClickListener {
            viewModel.onDeleteAccountClicked()
        }
        binding?.btnBonuses?.setOnClickListener {
            viewModel.onStartOfWeekClicked()
        }
    }

    /**
     * Two paths end here. The crop result goes to handleCrop, and a result with code 9988 and
     * RESULT_OK has its data URI sent to crop; any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        } else {
            if (requestCode == 9988 && resultCode == Activity.RESULT_OK) {
                context?.let { CropUtil.startCrop(data?.data, it) }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Opens the image-only picker whatever the request code or grant results are.
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest
                .Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * On success the cropped file's path goes to FileLoader, with the view model passed in for
     * both remaining arguments. A missing output path or a missing error intent ends silently, and
     * any other result code, such as a cancel, does nothing.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val path =
                    (if (result != null) UCrop.getOutput(result) else null)?.path ?: return
                val fileLoader = FileLoader(path, viewModel, viewModel)
                fileLoader.upload()
            }

            UCrop.RESULT_ERROR -> {
                val error = if (result != null) {
                    UCrop.getError(result)
                } else {
                    return
                }
                error?.message?.let { showMessage(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showPasswordDialog() {
        val passwordDialog = PasswordBottomDialog.newInstance()
        passwordDialog.show(childFragmentManager)
    }

    override fun openWeekStartSettings() {
        // Week-start settings open as a replacing screen in the parent, not as a dialog; nothing
        // happens if parent is null.
        parent?.replaceFragment(ChangeStartOfWeekDialog.newInstance())
    }

    override fun showLogo() {
        // The picked image arrives in singlePhotoPickerLauncher's callback, which starts the crop.
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest
                .Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    override fun showDeleteDialog() {
        val bottomDialog =
            DeleteDialog.newInstance(
                Beauty.getStr(R.string.attention),
                Beauty.getStr(R.string.deactive_account_first_alert),
            )
        bottomDialog.show(childFragmentManager)
    }

    override fun showUserDialog() {
        val bottomDialog = UserBottomDialog.newInstance()
        bottomDialog.show(childFragmentManager)
    }

    companion object {
        const val READ_EXTERNAL_LOGO: Int = 55

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires. A null URI, as when the picker is
     * dismissed, or a missing context skips the crop.
     */
    private val singlePhotoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        uri?.let { context?.let { baseActivity -> CropUtil.startCrop(uri, baseActivity) } }
    }

}
