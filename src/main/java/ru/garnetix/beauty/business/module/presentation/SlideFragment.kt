/*
 * Displays one presentation page. newInstance stores a Slide in the argument Bundle under the key
 * "slide", and onViewCreated reads it back to set the background image, title and description. If
 * the argument is missing or cannot be read, the views keep their layout defaults. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.databinding.FragmentSlideBinding

class SlideFragment : BaseAppFragment() {
    private var binding: FragmentSlideBinding? = null
    override val viewModel: BlankViewModel get() {
        val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSlideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one written in newInstance. getParcelableExtra is a project
        // extension that takes the target class.
        val slide = arguments?.getParcelableExtra("slide", PresentationFragment.Slide::class.java)
        if (slide != null) {
            binding?.splash?.setImageResource(slide.background)
            binding?.tvTitle?.text = slide.title
            binding?.tvDescription?.text = slide.description
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is gone, so later calls reach no stale views.
        binding = null
    }

    companion object {
        fun newInstance(slide: PresentationFragment.Slide): SlideFragment {
            val args = Bundle()
            // Passing the slide through arguments instead of a field lets the framework restore it
            // when it recreates the fragment.
            args.putParcelable("slide", slide)
            val fragment =
                SlideFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
