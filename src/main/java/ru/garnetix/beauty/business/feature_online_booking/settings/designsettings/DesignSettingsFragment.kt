/*
 * Drives the screen where the online booking page's design is edited: its cover image, two colour
 * settings and the titles of the specialists and services sections. The fragment sends user
 * actions to DesignSettingsViewModel and, as DesignSettingsView, is called back to redraw the
 * cover, gradient and colours. A new cover goes from the photo picker through a 16:9 crop into
 * FileLoader, and the uploaded file is handed to the ViewModel. Edits made on other screens come
 * back as fragment results on the activity's fragment manager, keyed "apply_changes" and
 * "online_entry_design".
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_colorpicker.ColorPickerFragment
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentDesignSettingsBinding
import ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle.RecordTitleFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.designsettings.DesignSettingsView

/**
 * The fragment is its own click listener for every tappable view and its own retry handler for the
 * error view.
 */
class DesignSettingsFragment : BaseAppFragment(), DesignSettingsView,
    View.OnClickListener, ErrorView.ErrorListener {

    /**
     * The binding is set in onCreateView and nulled in onDestroyView, so every use goes through ?.
     * and does nothing while no view exists.
     */
    private var binding: FragmentDesignSettingsBinding? = null
    override val viewModel: DesignSettingsViewModel by lazy {
        ViewModelProvider(this)[DesignSettingsViewModel::class.java]
    }

     /**
      * The launcher is registered while the fragment is being constructed, because
      * registerForActivityResult must run before the fragment is created. A cancelled pick gives a
      * null uri and is ignored. The crop's result comes back through onActivityResult under
      * UCrop.REQUEST_CROP.
      */
     private val singlePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                context?.let { CropUtil.startCrop(uri, it, 16f, 9f) }
            }
        }

    companion object {
        fun newInstance(): Fragment = DesignSettingsFragment().apply {
            arguments = Bundle()
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // The listeners need requireActivity(), so they are set in onCreate once the fragment is
         // attached. They are bound to this fragment's lifecycle, so results are delivered only
         // while it is started and are dropped when it is destroyed.
         setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Дизайн онлайн-записи", this)
        context?.setCurrentTitle(App.getStr(R.string.text_onlinet_entry_design))
        // The cover is redrawn on every resume, so it reflects the ViewModel's current icon after
        // returning from another screen.
        setUpBackground()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDesignSettingsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            scrollView?.applyClipToPadding()
            cvSave?.applyNavigationBarMargin(
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp)
            )
        }

        setListeners()
        setObservers()
    }

    private fun setResultListeners() {
        // Any "apply_changes" result clears the cover image in the ViewModel, whatever the bundle
        // holds.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "apply_changes",
            this
        ) { _, _ ->
            viewModel.updateOnlineEntryImage(null)
        }

        // The request key and the bundle key are both "online_entry_design". A missing or null
        // design is skipped.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "online_entry_design",
            this
        ) { _, bundle ->
            bundle.getParcelable<OnlineEntryDesign>(
                "online_entry_design"
            )?.let { viewModel.updateOnlineEntryDesign(it) }
        }
    }

    private fun setListeners() {
        binding?.apply {
            cvBackgroundChange?.setOnClickListener(this@DesignSettingsFragment)
            cvSpecialists?.setOnClickListener(this@DesignSettingsFragment)
            cvServices?.setOnClickListener(this@DesignSettingsFragment)
            cvSave?.setOnClickListener(this@DesignSettingsFragment)
            removeImage?.setOnClickListener(this@DesignSettingsFragment)
            ivOnlineEntry?.setOnClickListener(this@DesignSettingsFragment)
            tvChangeIconAndLinkColor?.setOnClickListener(this@DesignSettingsFragment)
            tvChangeColorButton?.setOnClickListener(this@DesignSettingsFragment)

        }
    }

    private fun setObservers() {
        viewModel.providerOnlineEntry.observe(viewLifecycleOwner) {
            binding?.apply {
                // The remove button is hidden only when an icon exists with id 0L. For example, a
                // null icon leaves it visible, id 5 leaves it visible, and id 0 hides it.
                removeImage?.isVisible = !(it?.icon != null && it.icon?.id == 0L)
                tvTitleSpecialists?.text = it?.workersTitle?.value

                tvTitleServices?.text = it?.servicesTitle?.value
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cvBackgroundChange -> checkPermissionLogo()
            R.id.tvChangeColorButton -> {
                val bundle = Bundle().apply {
                    // Mode 1 here and mode 2 below choose which colour the shared picker edits.
                    // The design is passed as a copy, so edits made in the picker do not touch the
                    // ViewModel's instance directly.
                    putInt("mode", 1)
                    putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                }
                ColorPickerFragment.newInstance(bundle).show(childFragmentManager)
            }
            R.id.tvChangeIconAndLinkColor -> {
                val bundle = Bundle().apply {
                    putInt("mode", 2)
                    putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                }
                ColorPickerFragment.newInstance(bundle).show(childFragmentManager)
            }
            R.id.cvSpecialists -> {
                // RecordTitleFragment uses the same mode convention: 1 for the specialists title
                // and 2 for the services title.
                val bundle = Bundle().apply {
                    putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                    putInt("mode", 1)
                }
                parent?.replaceFragment(RecordTitleFragment.newInstance(bundle))
            }

            R.id.cvServices -> {
                val bundle = Bundle().apply {
                    putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                    putInt("mode", 2)
                }
                parent?.replaceFragment(RecordTitleFragment.newInstance(bundle))
            }
            R.id.cvSave -> viewModel.save()
            R.id.removeImage -> {
                // A confirmation dialog with title and description string resource ids passed as
                // arguments; removal itself is not done here.
                val removeImageDialog = ExitSaveDialog()
                val bundle = Bundle()
                bundle.putInt("title", R.string.text_title_remove)
                bundle.putInt("description", R.string.text_remove_image_question)
                removeImageDialog.arguments = bundle
                removeImageDialog.show(childFragmentManager, "ExitSaveDialog")
            }
            R.id.ivOnlineEntry -> {
                // A null icon also passes this check, because null != 0L. The preview then gets an
                // iconId of 0 and an empty URL, falling back to those defaults.
                if (viewModel.onlineEntryDesign?.icon?.id != 0L) {
                    val image = viewModel.onlineEntryDesign?.icon
                    parent?.replaceFragment(
                        PhotoPreviewFragment.newInstance(
                            listOf(
                                PhotoUi(
                                    image?.iconId ?: 0,
                                    image?.big ?: ""
                                )
                            ),
                            0
                        )
                    )
                }

            }
        }
    }

    /**
     * Launches the system photo picker limited to images; no runtime permission is checked or
     * requested.
     */
    private fun checkPermissionLogo() {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * Whatever the request code or grant results are, the picker is launched again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * If the icon is null or its id is not 0L, the icon's big URL is loaded, and an empty URL
     * falls back to the placeholder drawable. A null icon means a null model is passed to Glide.
     * With id 0L the placeholder is always used. The image is centre-cropped, then given rounded
     * corners.
     */
    override fun setUpBackground() {
        binding?.ivOnlineEntry?.let {
            context?.let { context ->
                Glide.with(context)
                    .load(
                        if (viewModel.onlineEntryDesign?.icon == null || viewModel.onlineEntryDesign?.icon?.id != 0L)
                            viewModel.onlineEntryDesign?.icon?.big?.ifEmpty { App.getDrwbl(R.drawable.online_entry_image_placeholder) }
                        else
                            App.getDrwbl(R.drawable.online_entry_image_placeholder)
                    )
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(App.getDimen(R.dimen.margin_6dp))
                            )
                    )
                    .into(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the crop request is handled; other request codes are ignored.
        when (requestCode) {
            UCrop.REQUEST_CROP -> onImageReceived(resultCode, data)
        }
    }

    private fun onImageReceived(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The cropped file's path is taken from UCrop's output Uri. A missing result or
                // output means no upload starts.
                val path = result?.let { UCrop.getOutput(it) }?.path
                if (path != null) FileLoader(path, createLoaderLogoListener(), viewModel).upload()
            }

            UCrop.RESULT_ERROR -> {
                val cropError = result?.let { UCrop.getError(it) }
                // A crop error is shown as a toast only when it carries a message.
                cropError?.message?.let { App.showToast(it) }
            }
        }
    }

    override fun setGradientToButton(startColor: String, endColor: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so both
        // colours must be valid colour strings.
        val btnColors = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        // The gradient runs from startColor on the left to endColor on the right, with a fixed
        // corner radius of 20 pixels.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, btnColors)
        gradientDrawable.cornerRadius = 20f
        binding?.clButton?.background = gradientDrawable
    }

    override fun setColorViews(color: String) {
        // One parsed colour tints the sample text and the three icons, using SRC_IN so only the
        // icons' shapes are recoloured.
        val parsedColor = Color.parseColor(color)
        binding?.apply {
            tvExample?.setTextColor(parsedColor)
            ivArrowLeft?.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)
            ivArrowRight?.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)
            ivBackground?.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)

        }
    }

    override fun onSuccessfulSave() {
        showMessage(R.string.changes_successful_saved)
        // After a successful save the user is told, and the screen is closed by popping the back
        // stack.
        parent?.popBackStack()
    }

    private fun createLoaderLogoListener() = object : FileUploadingCallback {
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            // Only the first uploaded file is used as the cover. With an empty list the ViewModel
            // is not updated and the progress dialog stays open.
            if (images.getOrNull(0) != null) {
                viewModel.updateOnlineEntryImage(images[0])
                hideProgressDialog()
            }
        }
    }

    override fun onReloadView() {
        // Retrying from the error view reloads the whole screen's state through the ViewModel.
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding the destroyed view hierarchy while it
        // sits on the back stack.
        binding = null
    }

}
