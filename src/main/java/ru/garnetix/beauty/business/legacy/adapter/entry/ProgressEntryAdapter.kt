/*
 * An adapter that draws one row per Step of a StepSequence, styling each row relative to step and
 * selectedStep. Rows before step look completed, the row at step looks current, and later rows
 * look pending. Clicks are accepted only up to step and are forwarded with the step's fragmentID.
 * Each setter triggers a full rebind.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.sequence.Step
import ru.garnetix.beauty.business.common.entity.sequence.StepSequence
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.listener.StepClickListener

class ProgressEntryAdapter(private val listener: StepClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    private var steps: ArrayList<Step> = ArrayList()
    /**
     * This is the index of the current step. Rows with a smaller index are drawn as past and are
     * clickable.
     */
    private var step = 0
    /**
     * This chooses which past row shows the checked icon. It also decides whether the current row
     * gets a green ring (selectedStep below step) or a solid blue fill.
     */
    private var selectedStep = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ViewHolderProgress(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_progress_entry, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    fun setStep(step: Int) {
        this.step = step
        notifyDataSetChanged()
    }

    /**
     * Replacing the steps does not reset step or selectedStep.
     */
    fun setSequence(stepSequence: StepSequence) {
        this.steps = stepSequence.steps
        notifyDataSetChanged()
    }

    fun setSelectedStep(selectedStep: Int) {
        this.selectedStep = selectedStep
        notifyDataSetChanged()
    }

    inner class ViewHolderProgress(override val containerView: View) : BaseViewHolder(containerView) {
        val left: View = containerView.findViewById(R.id.left_indicator)
        val right: View = containerView.findViewById(R.id.right_indicator)
        val number: TextView = containerView.findViewById(R.id.step_number)
        val label: TextView = containerView.findViewById(R.id.step_label)

        init {
            // The NO_POSITION check avoids indexing steps while the row is being removed.
            // Positions above step are ignored. For example, with step 2, rows 0 to 2 respond and
            // row 3 does not.
            itemView.setOnClickListener { if (bindingAdapterPosition != RecyclerView.NO_POSITION && bindingAdapterPosition <= step)
                listener.onStepClickListener(bindingAdapterPosition, steps[bindingAdapterPosition].fragmentID) }
        }

        override fun render(pos: Int) {
            // Connectors are hidden on the outer sides of the first and last rows. A single step
            // hides both.
            left.visibility = if (pos == 0) View.INVISIBLE else View.VISIBLE
            right.visibility = if (pos == steps.size - 1) View.INVISIBLE else View.VISIBLE

            // Each row falls into exactly one of the three branches.
            if (step == pos)
                setupCurrentStep(pos)
            else if (step < pos)
                setupFutureStep(pos)
            else if (step > pos)
                setupPastStep(pos)

            label.text = steps[pos].label
        }


        private fun setupCurrentStep(position: Int) {
            number.text = (position + 1).toString()

            // When the user has gone back to an earlier step, the current step is drawn as a green
            // outlined ring instead of a solid blue fill. For example, with step 3 and
            // selectedStep 1, the ring is green.
            if (selectedStep < step) {
                number.background = Extensions.getDrwbl(containerView, R.drawable.background_ring_stroke_green)
                number.setTextColor(Extensions.getClr(containerView, R.color.green))
                label.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            } else {
                number.background = Extensions.getDrwbl(containerView, R.drawable.background_ring_solid_blue)
                number.setTextColor(Extensions.getClr(containerView, R.color.white))
                label.setTextColor(Extensions.getClr(containerView, R.color.blue))
            }
        }

        private fun setupFutureStep(position: Int) {
            number.text = (position + 1).toString()
            number.background = Extensions.getDrwbl(containerView, R.drawable.background_circle_step_future)
            number.setTextColor(Extensions.getClr(containerView, R.color.gray_5))
            label.setTextColor(Extensions.getClr(containerView, R.color.gray_5))
        }

        private fun setupPastStep(position: Int) {
            // Past steps show an icon instead of their number. The one equal to selectedStep gets
            // the checked variant. The number's text color is not changed here.
            number.text = ""
            number.background = Extensions.getDrwbl(containerView, if (selectedStep == position) R.drawable.icon_completed_checked else R.drawable.icon_completed_step)
            label.setTextColor(Extensions.getClr(containerView, R.color.color_text))
        }

    }

}
