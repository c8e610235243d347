/*
 * Runs the screen that edits an online booking page's design: its background image, the button
 * gradient, the icon and link colour, and the titles of the specialists and services sections.
 * Clicks open colour picker dialogs or title screens, passing each a copy of the view model's
 * current design. Designs sent back under the activity-level "online_entry_design" result key are
 * handed to the view model. An image goes from the photo picker to a 16:9 crop, then through
 * onActivityResult into a FileLoader upload, and the first uploaded file becomes the design's
 * icon. The fragment also implements DesignSettingsView callbacks that recolour the preview and
 * finish after a save.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.CropUtil
import ru.garnetix.beauty.business.databinding.FragmentDesignSettingsBinding
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.ColorPickerFragment
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.ExitSaveDialog
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle.RecordTitleFragment

class DesignSettingsFragment : BaseAppFragment(),
                               DesignSettingsView,
                               View.OnClickListener,
                               ErrorView.ErrorListener
{
    // Set in onCreateView and cleared in onDestroyView. Every access uses ?., so a callback that
    // arrives while no view exists does nothing.
    private var binding: FragmentDesignSettingsBinding? = null

    // Lazy, so the provider is queried on first use. The view model is scoped to this fragment and
    // outlives view re-creation.
    override val viewModel: DesignSettingsViewModel by lazy { ViewModelProvider(this).get(DesignSettingsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Registered in onCreate with this fragment as lifecycle owner. The listeners sit on the
        // activity's fragment manager, so a result reaches them only if it is set there under the
        // same key.
        setResultListeners()
    }

    private fun setResultListeners()
    {
        // The result bundle is ignored. Passing null to updateOnlineEntryImage clears the image.
        requireActivity().supportFragmentManager.setFragmentResultListener("apply_changes", this) { _, _ ->
            viewModel.updateOnlineEntryImage(null)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("online_entry_design", this) { _, result ->
            val design: OnlineEntryDesign? = result.getParcelable("online_entry_design")
            // A missing or wrongly typed parcelable gives null and is dropped, leaving the current
            // design unchanged.
            if (design != null)
            {
                viewModel.updateOnlineEntryDesign(design)
            }
        }
    }

    override fun onResume()
    {
        super.onResume()

        disableDrawer()

        AnalyticsHelper.sendView("Дизайн онлайн-записи", this)
        getContext()?.setCurrentTitle(Beauty.getStr(R.string.text_onlinet_entry_design))

        // Runs on every resume, so the preview image reloads from the view model's current icon
        // after returning from another screen.
        setUpBackground()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDesignSettingsBinding.inflate(inflater, container, false)

        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // Both run only once the binding exists. The observer is tied to viewLifecycleOwner, so a
        // re-created view does not collect duplicate observers.
        setObservers()
    }

    private fun setListeners()
    {
        binding?.cvBackgroundChange?.setOnClickListener(this)
        binding?.cvSpecialists?.setOnClickListener(this)
        binding?.cvServices?.setOnClickListener(this)
        binding?.cvSave?.setOnClickListener(this)
        binding?.removeImage?.setOnClickListener(this)
        binding?.ivOnlineEntry?.setOnClickListener(this)
        binding?.tvChangeIconAndLinkColor?.setOnClickListener(this)
        binding?.tvChangeColorButton?.setOnClickListener(this)
    }

    private fun setObservers()
    {
        val providerOnlineEntry = viewModel.getProviderOnlineEntry()

        providerOnlineEntry.observe(viewLifecycleOwner) { onlineEntryDesign ->
            binding?.removeImage?.visibility = if (onlineEntryDesign?.icon?.id == 0L)
                View.GONE
            else View.VISIBLE

            binding?.tvTitleSpecialists?.text = onlineEntryDesign?.workersTitle?.value
            binding?.tvTitleServices?.text = onlineEntryDesign?.servicesTitle?.value
        }
    }

    override fun onClick(v: View?)
    {
        when(v?.id)
        {
            // Mode 2 selects icon and link colour, and mode 1 the button colour. Each picker gets
            // copy() rather than the view model's own instance.
            R.id.tvChangeIconAndLinkColor ->
            {
                val bundle = Bundle()
                bundle.putInt("mode", 2)
                bundle.putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                val fragment = ColorPickerFragment.newInstance(bundle)
                fragment.show(childFragmentManager)
            }
            R.id.tvChangeColorButton ->
            {
                val bundle = Bundle()
                bundle.putInt("mode", 1)
                bundle.putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                val fragment = ColorPickerFragment.newInstance(bundle)
                fragment.show(childFragmentManager)
            }
            R.id.removeImage ->
            {
                // The dialog receives string resource ids, not text, for its title and question.
                val dialog = ExitSaveDialog()
                val bundle = Bundle()
                bundle.putInt("title", R.string.text_title_remove)
                bundle.putInt("description", R.string.text_remove_image_question)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "ExitSaveDialog")
            }
            R.id.ivOnlineEntry ->
            {
                val onlineEntryImage = viewModel.onlineEntryDesign?.icon

                // Without a real image (null or id 0) there is nothing to open in the album.
                if (onlineEntryImage == null || onlineEntryImage.id == 0L) return

                // Opens the album at index 0 with a one-item list. The cast requires the icon type
                // to implement ImageAdapter.
                parent?.replaceFragment(AlbumFragment.newInstance(0, arrayListOf(onlineEntryImage as ImageAdapter)))
            }
            // Requests no permission itself. It only launches the image-only photo picker.
            R.id.cvBackgroundChange -> checkPermissionLogo()
            // Mode 1 edits the specialists title and mode 2 the services title, matching
            // tvTitleSpecialists and tvTitleServices.
            R.id.cvSpecialists ->
            {
                val bundle = Bundle()
                bundle.putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                bundle.putInt("mode", 1)
                parent?.replaceFragment(RecordTitleFragment.newInstance(bundle))
            }
            R.id.cvServices ->
            {
                val bundle = Bundle()
                bundle.putParcelable("online_entry_design", viewModel.onlineEntryDesign?.copy())
                bundle.putInt("mode", 2)
                parent?.replaceFragment(RecordTitleFragment.newInstance(bundle))
            }
            R.id.cvSave -> viewModel.save()
        }
    }

    private fun checkPermissionLogo()
    {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    // As a property initializer, this registers at construction, before the fragment is created,
    // as the Activity Result API requires. A null uri means nothing was picked. The crop is fixed
    // at a 16:9 aspect ratio.
    private val singlePhotoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            getContext()?.let { CropUtil.startCrop(uri, it, 16f, 9f) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
    {
        // Ignores the request code and grant results and simply relaunches the picker.
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    override fun setUpBackground()
    {
        binding?.ivOnlineEntry?.let { ivOnlineEntry ->

            getContext()?.let { context ->
                Glide.with(context)
                    .load( viewModel.onlineEntryDesign?.icon?.let {
                            // Source choice: id 0 or an empty big URL loads the placeholder
                            // drawable, any other icon loads its big URL, and a null icon passes
                            // null to Glide.
                            if (it.id == 0L)
                                Beauty.getDrwbl(R.drawable.online_entry_image_placeholder)
                            else if (it.big == "") Beauty.getDrwbl(R.drawable.online_entry_image_placeholder)
                            else it.big
                        })
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(Beauty.getDimen(R.dimen.badge_padding))
                        )
                    )
                    .into(ivOnlineEntry)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Only uCrop's request code is handled. Any other result is ignored.
        if (requestCode == UCrop.REQUEST_CROP) onImageReceived(resultCode, data)
    }

    private fun onImageReceived(resultCode: Int, result: Intent?)
    {
        when (resultCode)
        {
            Activity.RESULT_OK ->
            {
                // The crop output Uri's path is used as a local file path for the upload. A
                // missing output or path skips the upload silently.
                result?.let { UCrop.getOutput(it) }?.path?.let { imagePath ->
                    FileLoader(imagePath, createLoaderLogoListener(), viewModel).upload()
                }
            }
            UCrop.RESULT_ERROR ->
            {
                // Only RESULT_ERROR shows a toast. A cancelled crop (RESULT_CANCELED) matches
                // neither branch and does nothing.
                result?.let { UCrop.getError(it) }?.message?.let { message -> Beauty.showToast(message) }
            }
        }
    }

    override fun setGradientToButton(startColor: String, endColor: String)
    {
        // Color.parseColor accepts forms such as "#FF5722" or "#80FF5722". A string without '#',
        // such as "FF5722", throws IllegalArgumentException.
        val colors = intArrayOf(
            Color.parseColor(startColor), Color.parseColor(endColor)
        )

        // Runs from the start colour on the left to the end colour on the right. The 20f radius is
        // in pixels, not dp.
        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        gradient.cornerRadius = 20f
        binding?.clButton?.background = gradient
    }

    override fun setColorViews(color: String)
    {
        binding?.tvExample?.setTextColor(Color.parseColor(color))
        // SRC_IN keeps each icon's shape and alpha but replaces its pixels with the colour.
        binding?.ivArrowLeft?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN )
        binding?.ivArrowRight?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN )
        binding?.ivBackground?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN )
    }

    override fun onSuccessfulSave()
    {
        showMessage(R.string.changes_successful_saved)
        // Returns to the previous screen only after the confirmation message is shown.
        parent?.popBackStack()
    }

    private fun createLoaderLogoListener() : FileLoader.FilesLoadingListener = object : FileLoader.FilesLoadingListener
    {
        override fun onFilesLoaded(images: ArrayList<ServerFile>)
        {
            // Only the first uploaded file is used, and this expects at least one. images[0] on an
            // empty list throws IndexOutOfBoundsException.
            viewModel.updateOnlineEntryImage(images[0])
            hideProgressDialog()
        }
    }

    override fun onReloadView()
    {
        // Retrying from the error view re-runs the view model's initial load.
        viewModel.init()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    companion object
    {
        fun newInstance(): Fragment = DesignSettingsFragment().apply {
            arguments = Bundle()
        }
    }
}
