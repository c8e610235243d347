/*
 * Shows the schedule hint screen. Once the view exists, it marks the hint as shown in the
 * repository, loads two hint images through Glide and picks the top image and first description
 * from the checked project's isNeedBuildAdminJournal flag. One button pops the parent back stack;
 * the other opens Api.main plus "link/schedule/" in a browser tab. The binding exists only between
 * onCreateView and onDestroyView, so every access is null-safe.
 */
package ru.garnetix.beauty.business.feature_schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.feature_schedule.databinding.FragmentScheduleHintBinding

class ScheduleHintFragment : BaseAppFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ScheduleHintFragment().apply {
            arguments = Bundle()
        }
    }

    private var binding: FragmentScheduleHintBinding? = null

    /**
     * Lazy, so the fragment-scoped ViewModel is created on first access from onResume or
     * onViewCreated.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        viewModel.hideProgressDialog()
        context?.setCurrentTitle(R.string.schedule)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentScheduleHintBinding.inflate(inflater, container, false).also {
            binding = it
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set as soon as the view is built, so the hint counts as shown even if the user leaves
        // without pressing either button.
        viewModel.repository.isScheduleHintShown = true

        // Example: with the flag true, the top image uses key "schedule" and the text is
        // schedule_first_descr; with it false, they are "time_2" and schedule_first_descr_2.
        if (viewModel.repository.checkedProject.isNeedBuildAdminJournal) {
            setUpImage(binding?.ivHint, "schedule")
        } else {
            setUpImage(binding?.ivHint, "time_2")
        }
        setUpImage(binding?.ivHint1, "time")

        binding?.ivHint?.adjustViewBounds = true

        binding?.tvDescr1?.text = App.getStr(
            if (viewModel.repository.checkedProject.isNeedBuildAdminJournal)
                R.string.schedule_first_descr
            else
                R.string.schedule_first_descr_2
        )

        binding?.btnUnderstand?.setOnClickListener {
            viewModel.repository.isScheduleHintShown = true

            parent?.popBackStack()
        }

        binding?.btnWatch?.setOnClickListener {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it, Api.main + "link/schedule/")
            }
        }
    }

    private fun setUpImage(imageView: ImageView?, name: String) {
        // With no view or no context (fragment detached), loading is skipped without error.
        imageView ?: return

        context?.let {
            Glide.with(it)
                .load(ImageResourceMapper.getImageFromKey(name))
                .apply(RequestOptions.noTransformation())
                .into(imageView)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the fragment from holding the destroyed view hierarchy while the fragment itself
        // lives on.
        binding = null
    }
}
