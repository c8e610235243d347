/*
 * Shows a five-page onboarding pager of SlideFragment pages built from the slides list, with a dot
 * indicator, a start/next button and a skip button. onViewCreated sets up the indicator first and
 * then the pager. The pager's page-change callback keeps the button label, the lastPosition flag
 * and the selected dot in step. Pressing skip, or the button on the last page, sets
 * presentationShown on the repository singleton and pops the back stack; otherwise the button
 * advances one page. The status bar colour is switched on resume and set back on pause.
 */
package ru.garnetix.beauty.business.legacy.fragment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.changeStatusBarColor
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.PresentationAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentPresentationBinding

class PresentationFragment : BaseAppFragment(), View.OnClickListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Sets the status bar to the presentation background colour each time the fragment becomes
     * visible; onPause sets it back.
     */
    override fun onResume() {
        super.onResume()
        val color = R.color.drawer_item_background
        context?.changeStatusBarColor(color, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
    }

    private var binding: FragmentPresentationBinding? = null
    /**
     * Built when the fragment object is constructed, so the strings are resolved at that point;
     * list order is page order, and index 4 is the last page that the pager callback checks for.
     */
    private var slides = listOf(
        Slide(
            R.drawable.splash_1,
            Beauty.getStr(R.string.presentation_entry_title),
            Beauty.getStr(R.string.presentation_entry_description),
        ),
        Slide(
            R.drawable.splash_2,
            Beauty.getStr(R.string.presentation_turnout_title),
            Beauty.getStr(R.string.presentation_turnout_description),
        ),
        Slide(
            R.drawable.splash_3,
            Beauty.getStr(R.string.presentation_plan_work_title),
            Beauty.getStr(R.string.presentation_plan_work_description),
        ),
        Slide(
            R.drawable.splash_4,
            Beauty.getStr(R.string.presentation_monitor_title),
            Beauty.getStr(R.string.presentation_monitor_description),
        ),
        Slide(
            R.drawable.splash_5,
            Beauty.getStr(R.string.presentation_promote_title),
            Beauty.getStr(R.string.presentation_promote_description),
        ),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports a screen view each time the view is created, including when the fragment comes
        // back from the back stack.
        AnalyticsHelper.sendView("Стартовая презентация", this)
        binding = FragmentPresentationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator is configured before the pager so it is ready when page-change callbacks
        // start setting its selected position.
        setupRecyclerView()
        setupPager()
        binding?.presentation?.applyStatusBarInset()
        binding?.startButton?.setOnClickListener(this)
        binding?.skip?.setOnClickListener(this)
    }

    /**
     * True only while the pager shows the last slide; decides whether the button finishes the
     * presentation or moves forward a page.
     */
    private var lastPosition = false

    private fun setupPager() {
        binding?.presentationPager?.viewPager2?.adapter = PresentationAdapter(this, createFragments())
        binding?.presentationPager?.viewPager2?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Index 4 is the last of the five slides, so the button reads start there and next
                // on pages 0 to 3; swiping back from 4 to 3 restores next.
                if (position == 4) {
                    lastPosition = true
                    binding?.startButton?.setText(R.string.start)
                } else {
                    lastPosition = false
                    binding?.startButton?.setText(R.string.next)
                }
                indicatorAdapter.selectedPosition = position
            }
        })
    }

    private fun setupRecyclerView() {
        indicatorAdapter.apply {
            marginBetween = Beauty.getDimen(R.dimen.margin_4dp)
            itemsCount = 5
            itemHeight = Beauty.getDimen(R.dimen.margin_8dp)
            selectedColor = Beauty.getClr(R.color.white)
        }
        binding?.pagerIndicator?.adapter = indicatorAdapter

        // Returning true consumes every touch, so the dots cannot be scrolled or tapped and only
        // follow the pager.
        binding?.pagerIndicator?.setOnTouchListener { _, _ -> true }
    }

    /**
     * Lazy, so it is created on first use in setupRecyclerView, and the pager callback later
     * updates that same instance.
     */
    private val indicatorAdapter by lazy { IndicatorAdapter() }

    private fun createFragments(): ArrayList<Fragment> {
        val list = arrayListOf<Fragment>()
        // Indices 0 to 4 match the five entries of slides, one SlideFragment per slide.
        for (i in 0..4)
            list.add(SlideFragment.newInstance(slides[i]))
        return list
    }

    /**
     * Carries one page's image resource and texts to SlideFragment through its arguments Bundle,
     * which is why it is Parcelable.
     */
    data class Slide(
        val background: Int,
        val title: String,
        val description: String,
    ) : Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; the non-null assertions hold
         * because title and description are non-null when written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(background)
            parcel.writeString(title)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Slide> = object : Parcelable.Creator<Slide> {
                override fun createFromParcel(parcel: Parcel): Slide {
                    return Slide(parcel)
                }

                override fun newArray(size: Int): Array<Slide?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Skip always ends the presentation; the start button ends it only on the last page and
     * otherwise moves one page forward.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.skip) {
            RepositoryImpl.getInstance().presentationShown = true
            context?.popBackStack()
        }
        if (view.id == R.id.startButton) {
            if (lastPosition) {
                RepositoryImpl.getInstance().presentationShown = true
                context?.popBackStack()
            } else {
                // Adds one to the current page, e.g. from page 2 to page 3; lastPosition stops
                // this from running on page 4.
                binding?.presentationPager?.viewPager2?.setCurrentItem((binding?.presentationPager?.viewPager2?.currentItem ?: 0) + 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        context?.changeStatusBarColor(R.color.color_window, GlobalScope.isDarkAppThemeOn)
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = PresentationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not held while the fragment itself may stay
        // alive in the back stack.
        binding = null
    }
}
