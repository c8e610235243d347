/*
 * Shows one presentation page. newInstance stores a Slide in the arguments Bundle under the key
 * "slide", and onViewCreated reads it back and fills the image, title and description views. The
 * binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.legacy.databinding.FragmentSlideBinding

class SlideFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentSlideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSlideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If nothing was stored under this key, the let block is skipped and the views keep their
        // layout defaults.
        val arguments = arguments?.getParcelable<PresentationFragment.Slide>("slide")
        arguments?.let {
            binding?.splash?.setImageResource(it.background)
            binding?.tvTitle?.text = it.title
            binding?.tvDescription?.text = it.description
        }
    }

    companion object {

        fun newInstance(slide: PresentationFragment.Slide): SlideFragment {
            val args = Bundle()
            // Passing the slide through arguments rather than a constructor lets it survive the
            // system recreating the fragment.
            args.putParcelable("slide", slide)
            val fragment = SlideFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
