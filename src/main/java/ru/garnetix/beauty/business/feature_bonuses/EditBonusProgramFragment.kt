package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentEditBonusProgramBinding

/**
 * Bonus program card opened from the program list. An id of 0 means a new program; any other id
 * is loaded and its name shown.
 */
class EditBonusProgramFragment : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var binding: FragmentEditBonusProgramBinding? = null

    private val programId: Int
        get() = arguments?.getInt(Constants.Args.BONUS_PROGRAM_ID, 0) ?: 0

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(
            App.getStr(if (programId != 0) R.string.bonus_title_edit else R.string.bonus_title_add)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditBonusProgramBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (programId != 0) {
            viewModel.safeApiCall(
                call = { viewModel.repository.apiLoadBonusProgram(programId) },
                onSuccess = { response ->
                    viewModel.runOnUi {
                        binding?.nameText?.text = response.data.bonusProgram.name.orEmpty()
                    }
                },
                onError = { viewModel.onError(it) }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(programId: Int = 0): Fragment = EditBonusProgramFragment().apply {
            arguments = Bundle().apply { putInt(Constants.Args.BONUS_PROGRAM_ID, programId) }
        }
    }
}
