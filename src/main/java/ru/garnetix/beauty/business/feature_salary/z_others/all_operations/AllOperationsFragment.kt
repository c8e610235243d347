package ru.garnetix.beauty.business.feature_salary.z_others.all_operations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.z_others.all_operations.composables.AllOperations
import ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi.AllOperationsIntent

class AllOperationsFragment : BaseAppFragment() {

    fun newInstance() = AllOperationsFragment()

    override fun getViewModel(): AllOperationsViewModel {
        return viewModelLazy
    }

    /**
     * Created on first access and scoped to this fragment, so later reads return the same instance
     * and it survives configuration changes.
     */
    private val viewModelLazy: AllOperationsViewModel by lazy {
        ViewModelProvider(this).get(AllOperationsViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentComposeSalaryBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted state replaces the Compose content with AllOperations for that state;
        // observing through viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                AllOperations(state)
            }
        }
        // Sent after the observer is attached, so the loaded state reaches the screen; it runs on
        // every view creation, reloading the data each time.
        viewModel.sendIntent(AllOperationsIntent.LoadData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views, so later binding?. calls do nothing.
        binding = null
    }

}
