/*
 * Shows the cash box list and returns the one the user picks. The fragment gets its view model
 * from ViewModelProvider, and that view model also handles the adapter's row clicks. Each list the
 * view model emits is pushed into the adapter. When the view model calls checkCashBox, the
 * fragment posts the choice as a fragment result on the activity's fragment manager and pops its
 * parent's back stack. The view binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.databinding.FragmentFinanceCashboxBinding

class CashboxFragment : BaseAppFragment(), CashboxView {

    override val viewModel: CashboxViewModel by lazy { ViewModelProvider(this).get(CashboxViewModel::class.java) }
    /**
     * The adapter is created once per fragment instance and is reused if the view is recreated.
     */
    val adapter by lazy { CashboxAdapter(viewModel) }
    private var binding: FragmentFinanceCashboxBinding? = null


    override fun onResume() {
        super.onResume()
        context?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        context?.setCurrentTitle(R.string.account_cahsbox)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentFinanceCashboxBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCashbox?.adapter=adapter
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // receives the latest list again when a new view is created.
        viewModel.providerResponse.observe(viewLifecycleOwner, { bindOperations(binding?.rvCashbox,it)})
    }

    private fun bindOperations(rv: RecyclerView?, it:List<CashBox>?){
        // If the RecyclerView or the list is null, the adapter keeps its current items.
        if (rv!=null&&it!=null) (rv.adapter as CashboxAdapter).items = it as ArrayList<CashBox>
    }

    override fun checkCashBox(cashBox: CashBox?) {
        // Listeners registered on the activity's fragment manager for the key "CASHBOX" receive
        // the bundle, and cashBox may be null.
        requireActivity().supportFragmentManager.setFragmentResult("CASHBOX",
        Bundle().apply { putParcelable("cashbox", cashBox) })
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        fun newInstance(): Fragment = CashboxFragment().apply {
            arguments = Bundle()
        }
    }
}
