/*
 * Shows the remain screen as a Compose view inside an inflated binding, titled "На начало периода"
 * on resume. newInstance stores the position in the arguments, onCreate reads it back and sends it
 * as an InitParams intent, and onViewCreated redraws Remain for every state the view model
 * publishes.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.remain.composables.Remain
import ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi.RemainIntent

class RemainFragment: BaseAppFragment() {

    /**
     * Created lazily and scoped to this fragment, so it outlives configuration changes.
     */
    override val viewModel: RemainViewModel by lazy {
        ViewModelProvider(this)[RemainViewModel::class.java]
    }

    private var binding: FragmentComposeSalaryBinding? = null

    override fun onResume() {
        super.onResume()
        context?.run {
            setCurrentTitle("На начало периода")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the fragment was built without newInstance; the key must match the
        // one newInstance writes.
        val position = arguments?.getInt("POSITION") ?: 0
        sendIntent(RemainIntent.InitParams(position))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) {
            // Each emission calls setContent again; the copy swaps saldoItems only in what is
            // rendered and leaves the view model's state object unchanged.
            binding?.compose?.setContent {
                // Saldo items are filled from dummy data
                Remain(it.copy(saldoItems = DummyData.saldoItems))
            }
        }
    }

    private fun sendIntent(intent: RemainIntent) {
        // Runs in lifecycleScope, so a pending send is cancelled once the fragment is destroyed; a
        // null channel drops the intent.
        lifecycleScope.launch {
            viewModel.channel?.send(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(position: Int) =
            RemainFragment().apply {
                arguments = Bundle().apply {
                    putInt("POSITION", position)
                }
            }
    }

}
