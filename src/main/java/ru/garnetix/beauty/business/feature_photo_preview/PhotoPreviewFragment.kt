/*
 * Shows photos in a swipeable pager, opening at a chosen index and setting the screen title to
 * "position/total". newInstance puts the list and start index into the arguments, and onCreate
 * reads them back. onViewCreated connects the adapter, jumps to the start page and registers a
 * page callback that updates the title. onResume sets the title again when the screen comes back.
 * The view model is a blank one.
 */
package ru.garnetix.beauty.business.feature_photo_preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_photo_preview.adapter.PhotoAdapter
import ru.garnetix.beauty.business.feature_photo_preview.databinding.FragmentPhotoPreviewBinding

class PhotoPreviewFragment : BaseAppFragment() {

    /**
     * Set in onCreateView; every later use goes through safe calls, so nothing happens while it is
     * null.
     */
    private var binding: FragmentPhotoPreviewBinding? = null

    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    private var photoList: List<PhotoUi> = listOf()
    /**
     * Zero-based; the title shows this value plus one.
     */
    private var startIndex: Int = 0
    private val photoAdapter: PhotoAdapter = PhotoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the list stays empty and the start index stays 0.
        arguments?.let {
            photoList = Extensions.getParcelableArrayListExtra(requireArguments(), "BUNDLE_KEY_PHOTO_LIST", PhotoUi::class.java)
            startIndex = requireArguments().getInt("BUNDLE_KEY_PHOTO_LIST_START_INDEX", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhotoPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imagePager?.adapter = photoAdapter
        photoAdapter.submitList(photoList)
        // Passing false jumps straight to the start page with no scroll animation.
        binding?.imagePager?.setCurrentItem(startIndex, false)

        binding?.imagePager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, page position 2 of 5 photos shows "3/5".
                context?.setCurrentTitle("${position + 1}/${photoList.size}")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Uses the currently shown page, falling back to startIndex.
        val position = binding?.imagePager?.currentItem ?: startIndex
        context?.setCurrentTitle("${position + 1}/${photoList.size}")
    }

    companion object {
        fun newInstance(photoList: List<PhotoUi>, startIndex: Int): PhotoPreviewFragment =
            PhotoPreviewFragment().apply {
                arguments = Bundle().apply {
                    //Выбранные фотографии
                    if (photoList.isNotEmpty()) {
                        putParcelableArrayList("BUNDLE_KEY_PHOTO_LIST", ArrayList(photoList))
                        putInt("BUNDLE_KEY_PHOTO_LIST_START_INDEX", startIndex)
                    }
                }
            }

    }
}
