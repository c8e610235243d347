/*
 * Shows the user's profile settings: phone, name, email, an avatar or initials, and a
 * start-of-week text, all fed by LiveData from ProfileViewModel. Clicks go to the view model, and
 * the ProfileView methods here open the password, user and delete dialogs, the photo picker or the
 * week-start screen. A picked image is sent to UCrop through CropUtil, and the cropped file is
 * uploaded by FileLoader with the view model passed for both of its other parameters. Fragment
 * results on the activity's fragment manager open the delete-profile dialog or re-run the view
 * model's init.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.FragmentProfileSettingsBinding
import ru.garnetix.beauty.business.feature_drawer.dialog.ChangeStartOfWeekDialog
import ru.garnetix.beauty.business.feature_drawer.profile.settings.info.UserBottomDialog
import ru.garnetix.beauty.business.feature_drawer.profile.settings.password.PasswordBottomDialog

class ProfileFragment : BaseAppFragment(), ProfileView {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so callbacks
     * arriving after the view is gone do nothing.
     */
    private var binding: FragmentProfileSettingsBinding? = null
    override val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this)[ProfileViewModel::class.java]
    }
    /**
     * Registered as a field initializer so it exists before the fragment starts; a null uri means
     * nothing was picked, and a missing context also skips the crop.
     */
    private val singlePhotoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            CropUtil.startCrop(uri, context ?: return@registerForActivityResult)
        }
    }

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(R.string.user_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both listeners sit on the activity's fragment manager, so results posted there by other
        // fragments reach this one, and they are tied to this fragment's lifecycle rather than its
        // view's.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_SIGNAL", this
        ) { _, _ ->
            DeleteProfileDialog.newInstance()
                .show(childFragmentManager, DeleteProfileDialog::class.simpleName)
        }

        // A USER_SAVE result runs the view model's init again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "USER_SAVE", this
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
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null user
        // blanks the phone text.
        viewModel.providerUser.observe(viewLifecycleOwner) { me ->
            binding?.phone?.text = if (me == null) "" else FormatUtils.getUIPhone(me.number)

            // An icon id of 0 shows initials and hides the image; a null user or icon makes the
            // test false, so the image view stays visible and Glide gets a null link.
            binding?.shortName?.isVisible = me?.icon?.id == 0
            binding?.ivAddIcon?.isGone = me?.icon?.id == 0

            // Inside this branch me is smart-cast to non-null, since the comparison with 0 only
            // holds when me and its icon exist.
            if (me?.icon?.id == 0) {
                binding?.shortName?.text = FormatUtils.getShortName(me.name, 2)
                binding?.shortName?.background =
                    ColorUtils.createFixedBackground(me.id)
            } else {
                binding?.ivAddIcon?.let {
                    Glide.with(it.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(me?.icon?.link)
                        .into(it)
                }
            }

            binding?.tvName?.text = me?.name
            binding?.email?.text = me?.email?.value
        }

        viewModel.providerStartOfWeek.observe(viewLifecycleOwner) {
            binding?.tvBonuses?.text = it
        }
    }

    private fun initListeners() {
        // Clicks only notify the view model, which owns the reaction.
        binding?.clientInfoArea?.setOnClickListener { viewModel.onProfileClicked() }
        binding?.cvIcon?.setOnClickListener { viewModel.onLogoClicked() }
        binding?.btnSend?.setOnClickListener { viewModel.changePassword() }
        binding?.btnProfileRemove?.setOnClickListener { viewModel.onDeleteAccountClicked() }
        binding?.btnBonuses?.setOnClickListener { viewModel.onStartOfWeekClicked() }
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A picked image goes to the cropper first
            requestCode == 9988 && resultCode == Activity.RESULT_OK -> {
                CropUtil.startCrop(data?.data, context ?: return)
            }

            // Crop results are taken for every result code; handleCrop decides what to do with
            // each.
            requestCode == UCrop.REQUEST_CROP -> {
                handleCrop(resultCode, data)
            }
        }
    }

    /**
     * On success the cropped file's path is uploaded; a missing output uri or path returns early
     * and uploads nothing. On error the UCrop message, if any, is shown; other codes such as a
     * cancel are ignored.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val output = result?.let { UCrop.getOutput(it) }
                val file = output?.let { FileLoader(output.path ?: return, viewModel, viewModel) }
                file?.upload()
            }

            UCrop.RESULT_ERROR -> {
                result?.let { UCrop.getError(it) }?.message?.let { showMessage(it) }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Launches the image-only photo picker after any permission result, without reading the
        // request code or the grants.
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun showPasswordDialog() = PasswordBottomDialog.newInstance()
        .show(childFragmentManager)

    override fun openWeekStartSettings() {
        // Nothing opens when parent is null.
        parent?.replaceFragment(ChangeStartOfWeekDialog.newInstance())
    }

    override fun showLogo() {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * This generic warning dialog is separate from DeleteProfileDialog, which opens only on a
     * DELETE_SIGNAL result.
     */
    override fun showDeleteDialog() = DeleteDialog.newInstance(
        Beauty.getStr(R.string.attention),
        Beauty.getStr(R.string.deactive_account_first_alert)
    )
        .show(childFragmentManager)

    override fun showUserDialog() = UserBottomDialog.newInstance()
        .show(childFragmentManager)

    companion object {
        const val READ_EXTERNAL_LOGO = 55

        // Created with an empty arguments bundle.
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
                .apply {
                    arguments = Bundle().apply {
                    }
                }
        }
    }
}
