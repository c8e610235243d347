/*
 * Shows a list of photo requirements chosen by mode and by the worker flag, and a button that
 * opens the system photo picker. Both picker launchers are registered as property initializers,
 * which is before the fragment is created. In mode 99, the default, one image is picked and
 * cropped through CropUtil, and its path goes to the parent under "FRAGMENT_RESULT_CROP_LOGO". In
 * any other mode the picked images are put in cropQueue and cropped one after another. Each crop
 * outcome reaches onActivityResult, which adds the path to croppedPaths and calls
 * cropNextOrFinish. That method starts the next crop or, once the queue is empty, sends every path
 * under "GALLERY_CROP" and pops back.
 */
package ru.garnetix.beauty.business.common.base.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.adapter.RequirementsAdapter
import ru.garnetix.beauty.business.common.base.factory.RequirementsFactory
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.databinding.FragmentPictureRequirementsBinding
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.crop.CropUtil

class PictureRequirementsFragment : BaseAppFragment(), View.OnClickListener {
    // region Variables
    private var binding: FragmentPictureRequirementsBinding? = null
    /**
     * Read from the "worker" argument, which newInstance fills from isMaster.
     */
    private var worker: Boolean = false
    private val factory: RequirementsFactory by lazy { RequirementsFactory() }
    private val adapter: RequirementsAdapter by lazy { RequirementsAdapter() }
    /**
     * 99 is both the fallback before the arguments are read and the value that selects the
     * single-pick path in startPicker and onActivityResult.
     */
    private var mode: Int = 99
    /**
     * Caps the multi-pick selection; it stays 0 when the "count" argument is missing.
     */
    private var maxPossibleCount: Int = 0
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Output paths from the multi-pick flow, in the order the crops finished.
     */
    private val croppedPaths = ArrayList<String>()
    /**
     * Picked images that still wait for cropping; the head is removed before its crop starts.
     */
    private val cropQueue = ArrayDeque<android.net.Uri>()

    // Единственный выбор логотипа
    private val singlePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // A null uri means nothing was chosen, so no crop starts.
                startCropOne(uri)
            }
        }

    // Мультивыбор галереи
    private val multiPhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems = 10)) { uris ->
            if (uris.isEmpty()) return@registerForActivityResult
            // Example: 7 picked images with count 3 queue the first 3; a count of 0 or below
            // queues none, so cropNextOrFinish at once sends an empty list and pops back.
            val limited = uris.take(maxPossibleCount.coerceAtLeast(0))
            // Both collections are cleared so that a new selection never mixes with what was left
            // from an earlier, unfinished run.
            croppedPaths.clear()
            cropQueue.clear()
            cropQueue.addAll(limited)
            cropNextOrFinish()
        }

    private fun startCropOne(uri: android.net.Uri) {
        // Without a BaseActivity host no crop starts, so no crop result arrives for this uri.
        val host = activity as? BaseActivity ?: return // нужен BaseActivity
        // onActivityResult handles the outcome only under UCrop.REQUEST_CROP.
        CropUtil.startCrop(uri, host)
    }

    private fun cropNextOrFinish() {
        // removeFirstOrNull gives null on an empty queue, which is the signal that every image has
        // been handled.
        val next = cropQueue.removeFirstOrNull()
        if (next == null) {
            // Все обрезали -> возвращаем список путей
            parent?.apply {
                val bundle = Bundle().apply {
                    putStringArrayList(
                        "BUNDLE_KEY_CROPPED_IMAGE_PATHS",
                        croppedPaths
                    )
                }
                // The result is sent before the pop, while the parent is still reachable through
                // this fragment.
                sendResultToChildFragments("GALLERY_CROP", bundle)
            }
            try {
                parent?.popBackStack()
            } catch (_: IllegalStateException) {
            }
            return
        }
        startCropOne(next)
    }

    // endregion

    // region Life cycle
    override fun onResume() {
        super.onResume()
        // The drawer is only disabled when the hosting context implements DrawerImpl.
        if (context is DrawerImpl) {
            (context as DrawerImpl).disableDrawer()
        }
        context?.setCurrentTitle(App.getStr(R.string.pictures_requirements))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.setup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AnalyticsHelper.sendView("Требования к фото", this)
        binding = FragmentPictureRequirementsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nsvRequirements?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.choosePhotoButton?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        // The arguments are read here, so the picker callbacks and onActivityResult depend on
        // onViewCreated having run first.
        worker = arguments?.getBoolean("worker") ?: false
        mode = arguments?.getInt("mode", 99) ?: 99
        maxPossibleCount = arguments?.getInt("count") ?: 0
        binding?.requirementsList?.isNestedScrollingEnabled = false
        binding?.requirementsList?.adapter = adapter
        binding?.choosePhotoButton?.setOnClickListener(this)
        // Both the list items and the hint image come from the same mode and worker pair.
        val requirements = factory.createRequirements(mode, worker)
        adapter.setItems(requirements.requirementsArray)
        binding?.imageHint?.setImageResource(requirements.imageResId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored.
        if (requestCode == UCrop.REQUEST_CROP) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val uri = data?.let { UCrop.getOutput(it) }
                    // With no output path there is nothing to send or collect.
                    val path = uri?.path
                    if (path != null) {
                        when (mode) {
                            // Логотип — шлём и закрываем
                            99 -> {
                                parent?.apply {
                                    val bundle = Bundle().apply {
                                        putString("BUNDLE_KEY_CROPPED_IMAGE_PATH", path)
                                    }
                                    sendResultToChildFragments(
                                        "FRAGMENT_RESULT_CROP_LOGO",
                                        bundle
                                    )
                                }
                                try {
                                    parent?.popBackStack()
                                } catch (_: IllegalStateException) {
                                }
                            }
                            // мультивыбор — копим и продолжаем
                            else -> {
                                // Example: with queue [a, b, c], a succeeds and croppedPaths
                                // becomes [pa], then b is cancelled and skipped, then c succeeds,
                                // giving [pa, pc], and the empty queue triggers the send.
                                croppedPaths.add(path)
                                cropNextOrFinish()
                            }
                        }
                    } else {
                        // In multi mode a crop without an output path still moves the queue on so
                        // the flow can finish; in mode 99 the screen just stays open.
                        if (mode != 99) cropNextOrFinish()
                    }
                }

                UCrop.RESULT_ERROR -> {
                    val error = data?.let { UCrop.getError(it) }
                    // The crop error message is shown as a toast when there is one.
                    error?.message?.let { App.showToast(it) }
                    if (mode != 99) cropNextOrFinish()
                }

                Activity.RESULT_CANCELED -> {
                    if (mode != 99) cropNextOrFinish()
                }
            }
        }
    }

    private fun checkPermissionLogo() {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    private fun checkPermissionGallery() {
        startPicker()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // После ответа на запрос разрешений переоткрываем picker
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    override fun onClick(view: View) {
        if (view.id == R.id.choose_photo_button) {
            // startPicker chooses the single or the multi launcher from mode.
            startPicker()
        }
    }

    private fun startPicker() {
        if (mode == 99) {
            singlePhotoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        } else {
            // The limit of 10 is fixed when the launcher is registered; the count argument is
            // applied only after picking, in the launcher callback.
            multiPhotoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view; the nullable calls above tolerate its absence.
        binding = null
    }

    // endregion
    companion object {
        @JvmStatic
        fun newInstance(mode: Int, type: String?, isMaster: Boolean, count: Int): Fragment {
            return PictureRequirementsFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", mode)
                    putString("type", type)
                    putBoolean("worker", isMaster)
                    putInt("count", count)
                }
            }
        }
    }
}
