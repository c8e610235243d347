/*
 * Shows a screen of photo requirements. The list and hint image come from RequirementsFactory for
 * the mode and worker flags passed through newInstance. The button lets the user pick one image
 * with the system photo picker. A picked image goes to CropUtil.startCrop, and the crop result
 * arrives in onActivityResult, which passes it to CropUtil.handleCrop with the parent, tagged
 * "GALLERY_CROP" unless the mode is 99. Arguments are read in onViewCreated, and the binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.legacy.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.factory.RequirementsFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.CropUtil
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.RequirementsAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentPictureRequirementsBinding

/**
 * Экран требований к фото
 */

class PictureRequirementsFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Valid from onCreateView until onDestroyView sets it back to null, hence the safe calls
     * elsewhere.
     */
    private var binding: FragmentPictureRequirementsBinding? = null

    /**
     * Set from the "worker" argument and passed with mode to the factory.
     */
    private var worker = false

    /**
     * 99 is the default when no "mode" argument is given; it picks the direct picker call and the
     * untagged crop handling.
     */
    private var mode = 99
    private var maxPossibleCount = 0

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the fragment starts; a cancelled pick gives a null uri and nothing happens.
     */
    private val singlePhotoPickerLauncher = registerForActivityResult(PickVisualMedia()) { uri ->
        if (uri != null) {
            context?.let { CropUtil.startCrop(uri, it) }
        }
    }

    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private val factory by lazy { RequirementsFactory() }

    private val adapter by lazy { RequirementsAdapter() }

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only when the host context implements DrawerImpl.
        if (context is DrawerImpl) (context as DrawerImpl?)?.disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.pictures_requirements))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.setup()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Требования к фото", this)
        binding = FragmentPictureRequirementsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.worker = arguments?.getBoolean("worker") ?: false
        // The default of 99 covers a missing key, and the elvis covers a null bundle.
        this.mode = arguments?.getInt("mode", 99) ?: 99
        this.maxPossibleCount = arguments?.getInt("count") ?: 0

        binding?.requirementsList?.isNestedScrollingEnabled = false
        binding?.requirementsList?.adapter = adapter

        binding?.choosePhotoButton?.setOnClickListener(this)

        // requirementsArray fills the adapter and imageResId sets the hint image.
        val requirements = factory.createRequirements(mode, worker)

        adapter.setItems(requirements.requirementsArray)
        binding?.imageHint?.setImageResource(requirements.imageResId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // crop request code
        if (requestCode == 69) {
            // Results with any other request code are ignored; mode 99 calls handleCrop without
            // the extra "GALLERY_CROP" argument.
            if (mode == 99) {
                CropUtil.handleCrop(resultCode, data, parent)
            } else
                CropUtil.handleCrop(resultCode, data, parent, "GALLERY_CROP")
        }
    }

    private fun checkPermissionLogo() {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    private fun checkPermissionGallery() {
        startPicker()
    }

    /**
     * The picker opens whatever the request code or grant results are.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Both branches launch the same image-only picker: mode 99 calls it directly, other
            // modes go through startPicker.
            R.id.choose_photo_button -> if (mode == 99) checkPermissionLogo() else checkPermissionGallery()
        }
    }

    private fun startPicker() {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance(mode: Int, type: String?, isMaster: Boolean, count: Int): Fragment {
            val args = Bundle()
            args.putInt("mode", mode)
            args.putString("type", type)
            args.putBoolean("worker", isMaster)
            args.putInt("count", count)
            val fragment = PictureRequirementsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
