/*
 * Shows editable permission parameters as a list of groups, and each group row holds a nested list
 * of inputs drawn as either a switch or a popup menu of values. The outer adapter keeps only
 * groups that have at least one input whose show(currentParams) is true, and each group's
 * GroupAdapter applies the same filter to its inputs. An edit writes straight into the entry of
 * currentParams.params with the matching key, then rebinds rows so that visibility and shown
 * values follow the new state. The infoParams setter reads currentParams, so setting currentParams
 * first lets the first submitted list reflect it.
 */
package ru.garnetix.beauty.business.feature_permission.edit.params

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.RoleParams
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemMenuBinding
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemParamBinding
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemSwitchBinding

class ParamsAdapter :
    ListAdapter<RoleParams.Group, BaseViewHolder>(
        GroupDiffCallback()
    ) {
    /**
     * Holds the values being edited; click handlers change its params entries in place, so any
     * holder of the same DefaultParams object sees the edits.
     */
    var currentParams: DefaultParams? = null
    var infoParams: RoleParams? = null
        set(value) {
            field = value
            // Each assignment re-filters and submits the list; a null infoParams submits null,
            // which ListAdapter treats as an empty list.
            submitList(shownGroups())
        }

    /**
     * A group is kept if any input shows; for example, a group with three inputs where only one
     * shows is still listed. Returns null when infoParams or its groups is null.
     */
    private fun shownGroups() = infoParams?.groups?.filter {
        it.inputs.map { inputItem ->
            inputItem.show(currentParams)
        }.contains(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParamsHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_param,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The count is recomputed from shownGroups instead of the submitted list, so it follows
     * currentParams at once.
     */
    override fun getItemCount(): Int {
        return shownGroups()?.size ?: 0
    }

    /**
     * Issues one change per group in the unfiltered infoParams list; each rebound row calls
     * render, which reassigns inputs, so inputs whose show() result changed appear or disappear.
     */
    fun update() {
        infoParams?.groups?.indices?.forEach { notifyItemChanged(it) }
    }

    /**
     * Full equality is used for both checks, so an edited group is diffed as a removal plus an
     * insertion rather than an in-place change.
     */
    class GroupDiffCallback : DiffUtil.ItemCallback<RoleParams.Group>() {
        override fun areItemsTheSame(
            oldItem: RoleParams.Group,
            newItem: RoleParams.Group
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: RoleParams.Group,
            newItem: RoleParams.Group
        ): Boolean {
            return oldItem == newItem
        }
    }

    class InputDiffCallback : DiffUtil.ItemCallback<RoleParams.Input>() {
        override fun areItemsTheSame(
            oldItem: RoleParams.Input,
            newItem: RoleParams.Input
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: RoleParams.Input,
            newItem: RoleParams.Input
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class ParamsHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = ListItemParamBinding.bind(containerView)

        /**
         * One GroupAdapter per holder, created on first render and reused when the holder is
         * rebound to another group.
         */
        private val groupAdapter by lazy {
            GroupAdapter()
        }

        override fun render(pos: Int) {
            // The row's group is taken from the shown groups, as getItemCount counts them.
            // Assigning inputs goes through the setter's show() filter. A missing group yields an
            // empty list.
            val group = shownGroups()?.get(pos)
            groupAdapter.inputs = group?.inputs ?: arrayListOf()
            with(binding) {
                rvGroup.adapter = groupAdapter
                tvGroupDescr.text = group?.text
                // The description view is hidden when the group has no text.
                tvGroupDescr.isGone =
                    group?.text == null
            }
        }
    }

    inner class GroupAdapter :
        ListAdapter<RoleParams.Input, BaseViewHolder>(
            InputDiffCallback()
        ) {
        /**
         * The setter stores only inputs that pass show(currentParams), so indices into inputs
         * match the adapter positions used by getItemViewType and the holders.
         */
        var inputs: ArrayList<RoleParams.Input> = arrayListOf()
            set(value) {
                field = ArrayList(value.filter {
                    it.show(currentParams)
                })
                submitList(field)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // The view type is the layout id itself, as returned by getItemViewType.
            return if (viewType == R.layout.list_item_menu) {
                MenuHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_menu,
                        parent,
                        false
                    )
                )
            } else {
                SwitchHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_switch,
                        parent,
                        false
                    )
                )
            }

        }

        override fun getItemViewType(position: Int): Int {
            // Boolean inputs get the switch row; every other input gets the menu row.
            return if (inputs[position].isBool()) R.layout.list_item_switch else R.layout.list_item_menu
        }

        override fun getItemCount(): Int {
            return inputs.size
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        inner class MenuHolder(override val containerView: View) :
            BaseViewHolder(containerView) {
            val binding = ListItemMenuBinding.bind(containerView)

            init {
                // Set once in init; the input is looked up at click time through
                // bindingAdapterPosition, so it is whichever input the holder is bound to then.
                binding.tvSingleValue.setOnClickListener {
                    val input = inputs[bindingAdapterPosition]
                    val wrapper = ContextThemeWrapper(containerView.context, R.style.PopupMenuStyle)
                    PopupMenu(
                        wrapper,
                        binding.tvSingleValue,
                        Gravity.END
                    ).run {
                        // Menu item ids are indices into input.values so the click handler can map
                        // back; the item whose value equals the current param value gets the
                        // marked title.
                        input.values.forEachIndexed { index, value ->
                            val item = menu.add(Menu.NONE, index, Menu.NONE, value.name)
                            val temp =
                                currentParams?.params?.find { it.key == input.key }?.value
                            if (temp == value.value) {
                                item.title = setMarkedStatus(item.title.toString())
                            }
                        }
                        setOnMenuItemClickListener {
                            // The item id indexes back into input.values; the chosen value is
                            // written only if a param with the input's key exists.
                            val value = input.values[it.itemId]
                            val inputParam =
                                currentParams?.params?.find { param -> param.key == input.key }
                            inputParam?.value = value.value
                            // Dependents are gathered from all groups, including hidden ones, by
                            // parentKey equal to the changed key.
                            val dependencyList =
                                infoParams?.groups?.flatMap { item -> item.inputs }
                                    ?.filter { dependency ->
                                        dependency.parentKey == inputParam?.key
                                    }
                            // Dependent inputs are allowed only while their parent is allowed
                            dependencyList?.forEach { dependency ->
                                currentParams?.params?.find { item -> item.key == dependency.key }?.apply {
                                    // For example, choosing "allow" sets each dependent param to
                                    // "allow", while any other value, such as "deny", sets them to
                                    // "deny_all".
                                    this.value = if (inputParam?.value == "allow") "allow" else "deny_all"
                                }
                            }
                            currentParams?.params?.filter { item -> item.key == inputParam?.key }
                                ?.forEach { }
                            // Rebinds this row so it shows the new value name, then rebinds all
                            // groups so dependents re-filter; returning false reports the click as
                            // not handled.
                            this@GroupAdapter.notifyItemChanged(bindingAdapterPosition)
                            this@ParamsAdapter.update()
                            false
                        }
                        show()
                    }
                }
            }

            /**
             * Colors and bolds the whole title to mark the current choice in the popup.
             */
            private fun setMarkedStatus(title: String): SpannableString {
                val spannable = SpannableString(title)
                spannable.setSpan(
                    ForegroundColorSpan(
                        Extensions.getClr(
                            containerView,
                            R.color.color_text
                        )
                    ),
                    0,
                    spannable.length,
                    0
                )
                spannable.setSpan(
                    StyleSpan(
                        Typeface.BOLD
                    ),
                    0,
                    spannable.length,
                    0
                )
                return spannable
            }

            override fun render(pos: Int) {
                val input = inputs[pos]
                // The separator is hidden only on the first row.
                binding.vSeparator.isVisible = pos != 0
                binding.tvSingleKey.text = input.title
                // Shows the name of the value matching the current param value, and null text if
                // the param or a matching value is missing.
                binding.tvSingleValue.text =
                    input.values.find {
                        it.value ==
                                currentParams?.params?.find { param ->
                                    param.key == input.key
                                }?.value
                    }?.name
            }
        }

        inner class SwitchHolder(override val containerView: View) :
            BaseViewHolder(containerView) {
            val binding = ListItemSwitchBinding.bind(containerView)

            init {
                // At click time isChecked already holds the new state: checked writes
                // values[1].value and unchecked writes values[0].value, so a boolean input needs
                // at least two values.
                binding.swBoolValue.setOnClickListener {
                    val input = inputs[bindingAdapterPosition]
                    currentParams?.params?.find { it.key == input.key }?.let{
                        it.value = if(binding.swBoolValue.isChecked)
                            input.values[1].value
                        else
                            input.values[0].value
                    }
                    // Only the outer list is rebound, since the switch already shows its new
                    // state.
                    this@ParamsAdapter.update()
                }

            }

            override fun render(pos: Int) {
                val input = inputs[pos]
                binding.vBoolSeparator.isVisible = pos != 0
                binding.tvBoolKey.text = input.title
                // The switch is checked only when the param's isBoolEnabled is true; a missing
                // param shows as unchecked.
                binding.swBoolValue.isChecked =
                    currentParams?.params?.find { it.key == input.key }?.isBoolEnabled == true
            }
        }

    }
}
