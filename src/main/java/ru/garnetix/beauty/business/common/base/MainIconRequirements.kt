/*
 * Shows photo requirements text and a button that opens the system photo picker for images only. A
 * picked image goes to CropUtil.startCrop with a 16:9 aspect, and the crop result arriving in
 * onActivityResult goes to CropUtil.handleCrop. The fragment result key passed to handleCrop is
 * chosen by mode. Arguments are expected from newInstance; onViewCreated reads them.
 */
package ru.garnetix.beauty.business.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.databinding.FragmentDiscountPhotoBinding
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.crop.CropUtil

class MainIconRequirements : BaseAppFragment() {
	companion object {
		/**
		 * A mode of 99 sends the crop result to FRAGMENT_RESULT_CROP_LOGO, and any other mode
		 * sends it to FRAGMENT_RESULT_CROP_GALLERY.
		 */
		fun newInstance(mode: Int, count: Int): Fragment {
			val bundle = Bundle()
			bundle.putInt("mode", mode)
			bundle.putInt("count", count)
			val f: Fragment = MainIconRequirements()
			f.arguments = bundle
			return f
		}
	}

	override val viewModel: BlankViewModel
		get() = viewModelHolder

	/**
	 * Scoped to this fragment through ViewModelProvider(this) and created on first access.
	 */
	private val viewModelHolder: BlankViewModel by lazy {
		ViewModelProvider(this)[BlankViewModel::class.java]
	}

	private var binding: FragmentDiscountPhotoBinding? = null

	private var mode = 99
	private var maxPossibleCount: Int = 0

	/**
	 * Registered as a field initializer because AndroidX requires result launchers to be
	 * registered before the fragment is started. A cancelled pick delivers null and nothing
	 * happens.
	 */
	private val singlePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
		registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
			if (null != uri) {
				context?.let { CropUtil.startCrop(uri, it, 16f, 9f) }
			}
		}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		FragmentDiscountPhotoBinding.inflate(inflater, container, false).let {
			binding = it
			return it.root
		}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Missing arguments or a missing key both fall back to 99, the logo mode.
		mode = arguments?.getInt("mode", 99) ?: 99

		binding?.choosePhotoButton?.applyNavigationBarMargin(
			App.getDimen(R.dimen.margin_16dp),
			App.getDimen(R.dimen.margin_16dp)
		)

		// Falls back to 0 when no count argument was supplied.
		maxPossibleCount = arguments?.getInt("count") ?: 0

		// The requirements string is formatted with the accent color and rendered as HTML. Tapping
		// it opens the requirements page in a custom tab, casting the context to Activity.
		binding?.requirements?.text = Html.fromHtml(App.getStr(R.string.discount_requirements, Constants.ACCENT_COLOR))
		binding?.requirements?.setOnClickListener { context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, Constants.DISCOUNTS_REQUIREMENTS) } }
		binding?.choosePhotoButton?.setOnClickListener { startPicker() }
	}

	@Suppress("UnusedPrivateMember")
	@SuppressLint("InlinedApi")
	private fun startPicker() {
		singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
	}

	/**
	 * Any permission result, granted or denied, relaunches the picker.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		startPicker()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// Only UCrop's request code is handled here; results with other request codes are
			// ignored.
			UCrop.REQUEST_CROP -> CropUtil.handleCrop(resultCode, data, parent, if (mode == 99) "FRAGMENT_RESULT_CROP_LOGO" else "FRAGMENT_RESULT_CROP_GALLERY")
		}
	}
}
