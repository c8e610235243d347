/*
 * Hosts a Compose screen inside a view-based fragment. onCreate reads the type string from the
 * arguments, onCreateView inflates the binding, and onViewCreated passes that type to
 * RemainAndOverpaymentWorker as the compose content. The view model is resolved lazily through a
 * ViewModelProvider scoped to this fragment. The binding is cleared in onDestroyView so the
 * destroyed view hierarchy is not kept alive.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables.RemainAndOverpaymentWorker

class RemainAndOverpaymentFragment : BaseAppFragment() {
    private var binding: FragmentComposeSalaryBinding? = null

    /**
     * Lazy, so the provider is not queried until viewModel is first read, when the fragment
     * already exists.
     */
    private val viewModelLazy by lazy { ViewModelProvider(this)[RemainAndOverpaymentViewModel::class.java] }

    override val viewModel: RemainAndOverpaymentViewModel
        get() = viewModelLazy

    /**
     * Stays null when there are no arguments or no TYPE entry, and is handed to the worker
     * unchanged.
     */
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString(TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            compose.apply {
                setContent {
                    RemainAndOverpaymentWorker(type)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Builds a separate fragment, not this one, and stores the type under TYPE so that fragment's
     * onCreate can read it back.
     */
    fun newInstance(type: String? = null) =
        RemainAndOverpaymentFragment().apply {
            arguments = Bundle().apply {
                putString(TYPE, type)
            }
        }

    companion object {
        const val TYPE = "TYPE"
        const val TYPE_REMAIN = "remain"
        const val TYPE_OVERPAYMENT = "overpayment"
    }
}
