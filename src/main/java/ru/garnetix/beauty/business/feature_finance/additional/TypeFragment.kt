/*
 * Shows a list of SimpleItem choices passed in through the fragment arguments and returns the
 * tapped one to the caller as a fragment result. newInstance stores the list under "type",
 * onCreate copies it into the view model's LiveData, and onViewCreated observes that LiveData to
 * fill the TypeAdapter. A row tap goes to the view model, which calls checkType back here.
 * checkType posts the item under the "TYPE" result key and pops the back stack. The binding exists
 * only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceTypeBinding

class TypeFragment : BaseAppFragment(), TypeView {

    override val viewModel: TypeViewModel by lazy {
        ViewModelProvider(this).get(TypeViewModel::class.java)
    }
    val adapter by lazy { TypeAdapter(viewModel) }
    var binding: FragmentFinanceTypeBinding? = null

    override fun onResume() {
        super.onResume()
        context?.setToolbarColor(App.getClr(R.color.gray_7))
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.black))
        context?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        context?.setCurrentTitle(R.string.choose_type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments this sets null, and bindPayTypes then ignores the update. The copy
        // runs again whenever the fragment is created, so it overwrites whatever the view model
        // held.
        viewModel.providerItems.value = arguments?.getParcelableArrayList("type")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = FragmentFinanceTypeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvTypes?.adapter = adapter
        binding?.rvTypes?.applyClipToPadding()
        // Observing with viewLifecycleOwner drops the observer with the view, matching the binding
        // being cleared in onDestroyView.
        viewModel.providerItems.observe(viewLifecycleOwner) {
            bindPayTypes(binding?.rvTypes, it)
        }
    }


    private fun bindPayTypes(rv: RecyclerView?, type: List<SimpleItem>?) {
        // Skips the update when the view is gone or the list is null. The cast relies on the
        // TypeAdapter attached in onViewCreated.
        if (rv != null && type != null) {
            (rv.adapter as TypeAdapter).items = type as ArrayList<SimpleItem>
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment holds no views while it has none.
        binding = null
    }

    companion object {
        fun newInstance(items: ArrayList<SimpleItem>): Fragment {
            val bundle = Bundle()
            val fragment = TypeFragment()
            bundle.putParcelableArrayList("type", items)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun checkType(item: SimpleItem?) {
        val bundle = Bundle()
        bundle.putParcelable("type", item)
        // The result goes to the activity's fragment manager, so a listener must be registered
        // there under "TYPE". The item sits under key "type" inside the bundle.
        requireActivity().supportFragmentManager.setFragmentResult("TYPE", bundle)
        parent?.popBackStack()
    }
}
