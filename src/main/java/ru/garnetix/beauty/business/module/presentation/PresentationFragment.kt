/*
 * Shows a five-page onboarding carousel by building one SlideFragment per Slide and handing them
 * to PresentationAdapter inside the pager. A page-change callback keeps three things in step with
 * the current page: the shared lastPosition flag, the start button label and the indicator's
 * selected dot. The start button moves forward one page until the last page is reached. There, or
 * at any time through skip, it records in Repository that the presentation was shown and pops the
 * back stack. The view binding exists only between onCreateView and onDestroyView, so every access
 * to it goes through a null-safe call.
 */
package ru.garnetix.beauty.business.module.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.changeStatusBarColor
import ru.garnetix.beauty.business.databinding.FragmentPresentationBinding

class PresentationFragment : BaseAppFragment() {

    /**
     * Holds one page: background is a drawable resource id, and the Parcelable form lets it travel
     * in a fragment argument Bundle to SlideFragment.
     */
    @Parcelize
    data class Slide(val background: Int,
                     val title: String,
                     val description: String
    ) : Parcelable

    private var binding: FragmentPresentationBinding? = null

    /**
     * True only while the pager shows the final page, index 4. The page-change callback sets it,
     * and the start button reads it to choose between moving forward and finishing.
     */
    private var lastPosition: Boolean = false

    /**
     * Texts are resolved through App.getStr when this fragment instance is constructed. List order
     * is page order, and createFragments reads indices 0 to 4, so the list must keep at least five
     * entries.
     */
    private var slides: List<Slide> = listOf(
        Slide(
            R.drawable.splash_1,
            App.getStr(R.string.presentation_entry_title),
            App.getStr(R.string.presentation_entry_description)
        ),
        Slide(
            R.drawable.splash_2,
            App.getStr(R.string.presentation_turnout_title),
            App.getStr(R.string.presentation_turnout_description)
        ),
        Slide(
            R.drawable.splash_3,
            App.getStr(R.string.presentation_plan_work_title),
            App.getStr(R.string.presentation_plan_work_description)
        ),
        Slide(
            R.drawable.splash_4,
            App.getStr(R.string.presentation_monitor_title),
            App.getStr(R.string.presentation_monitor_description)
        ),
        Slide(
            R.drawable.splash_5,
            App.getStr(R.string.presentation_promote_title),
            App.getStr(R.string.presentation_promote_description)
        )
    )

    private val indicatorAdapter by lazy { IndicatorAdapter() }
    override val viewModel: BlankViewModel get() {
        val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
        return viewModel
    }

    /**
     * The status bar colour is applied again on every resume, so it is restored after another
     * screen has changed it.
     */
    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.changeStatusBarColor(R.color.drawer_item_background, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sends a screen view each time the view is created, so a recreated view is counted again.
        AnalyticsHelper.sendView("Стартовая презентация", this)
        binding = FragmentPresentationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupPager()

        // On the last page the button finishes the presentation; otherwise it moves one page
        // forward, e.g. from index 2 to 3. A null current item falls back to 0, which gives index
        // 1.
        binding?.startButton?.setOnClickListener {
            if (lastPosition) {
                Repository.getInstance().setPresentationShown(true)
                context?.popBackStack()
            } else {
                binding?.presentationPager?.viewPager2?.setCurrentItem(
                    (binding?.presentationPager?.viewPager2?.currentItem ?: 0) + 1
                )
            }
        }
        // Keeps the button 16dp clear of the navigation bar.
        binding?.startButton?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp)
        )

        // Moved below the status bar; skip ends the presentation from any page, with the same
        // Repository flag and back-stack pop as the last-page button.
        binding?.skip?.applyStatusBarInset()
        binding?.skip?.setOnClickListener {
            Repository.getInstance().setPresentationShown(true)
            context?.popBackStack()
        }
    }

    private fun setupPager() {
        binding?.presentationPager?.viewPager2?.adapter =
            PresentationAdapter(
                fragment = this,
                createFragments()
            )
        // Index 4 is the fifth and last slide and must match the count built in createFragments.
        // Each selection, including a swipe back from the end, resets the flag and the button
        // label and moves the indicator highlight.
        binding?.presentationPager?.viewPager2?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position == 4) {
                        lastPosition = true
                        binding?.startButton?.setText(R.string.start)
                    } else {
                        lastPosition = false
                        binding?.startButton?.setText(R.string.next)
                    }
                    indicatorAdapter.selectedPosition = position
                }
            }
        )
    }

    private fun setupRecyclerView() {
        indicatorAdapter.marginBetween = App.getDimen(R.dimen.margin_4dp)
        // The count of 5 mirrors the five slides; spacing and height come from dimension
        // resources.
        indicatorAdapter.itemsCount = 5
        indicatorAdapter.itemHeight = App.getDimen(R.dimen.margin_8dp)
        indicatorAdapter.selectedColor = App.getClr(R.color.white)

        binding?.pagerIndicator?.adapter = indicatorAdapter
        // Consumes every touch, so the user cannot scroll or tap the indicator list; it only
        // reflects the pager.
        binding?.pagerIndicator?.setOnTouchListener { _, _ -> true }

    }

    /**
     * Builds one SlideFragment for each slide index from 0 to 4, each carrying its Slide as an
     * argument; an index past the end of slides would throw IndexOutOfBoundsException.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val fragments: ArrayList<Fragment> = ArrayList()

        for (i in 0..4) {
            val fragment: Fragment = SlideFragment.newInstance(
                slides[i]
            )
            fragments.add(fragment)
        }
        return fragments
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held, since the fragment can
        // outlive its view.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment =
                PresentationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
