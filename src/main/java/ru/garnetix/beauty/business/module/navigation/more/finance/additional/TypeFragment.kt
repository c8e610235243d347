/*
 * Shows a list of SimpleItem choices passed in through the fragment arguments and returns the
 * tapped one through the "TYPE" fragment result. newInstance stores the list under "type".
 * onCreate copies it into the view model's providerItems LiveData, and onViewCreated observes that
 * LiveData to fill the adapter. A tap goes through the adapter to the view model, which forwards
 * the chosen item to this fragment's checkType. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.databinding.FragmentFinanceTypeBinding

class TypeFragment : BaseAppFragment(), TypeView {

  override val viewModel: TypeViewModel by lazy { ViewModelProvider(this).get(TypeViewModel::class.java) }
  var binding: FragmentFinanceTypeBinding? = null
  /**
   * The cast holds because TypeViewModel implements TypeVMInterface, which extends
   * SimpleItemClickListener.
   */
  val adapter by lazy { TypeAdapter(viewModel as SimpleItemClickListener) }

  override fun onResume() {
    super.onResume()
    // Toolbar color, back icon and title are set on every resume, so they are applied again
    // whenever this screen comes back to the foreground.
    context?.setToolbarColor(Beauty.getClr(R.color.gray_7))
    context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.black))
    context?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    context?.setCurrentTitle(R.string.choose_type)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If there are no arguments or no "type" entry, the value becomes null and bindPayTypes later
    // skips binding.
    viewModel.providerItems.value = arguments?.getParcelableArrayList("type")
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    binding = FragmentFinanceTypeBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.rvTypes?.adapter = adapter
    // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears the
    // binding.
    viewModel.providerItems.observe(viewLifecycleOwner) {
      bindPayTypes(binding?.rvTypes, it)
    }
  }

  private fun bindPayTypes(rv: RecyclerView?, type: List<SimpleItem>?) {
    // Nothing happens while the view is gone or the list is null.
    if (rv != null && type != null) {
      (rv.adapter as TypeAdapter).setItems(type as ArrayList<SimpleItem>)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
    binding = null
  }

  // Hands the chosen type back to the caller as the "TYPE" fragment result
  override fun checkType(item: SimpleItem?) {
    Bundle().run {
      putParcelable("type", item)
      requireActivity().supportFragmentManager.setFragmentResult("TYPE", this)
    }
    // The result is set before popping, so the listener receives it when this screen closes.
    parent?.popBackStack()
  }

  companion object {
    /**
     * The list is kept in arguments, so the view model is filled again in onCreate whenever the
     * fragment is recreated.
     */
    fun newInstance(items: ArrayList<SimpleItem>): Fragment {
      return TypeFragment().apply {
        arguments = Bundle().apply {
          putParcelableArrayList("type", items)
        }
      }
    }
  }
}
