package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.sequence.Step
import ru.garnetix.beauty.business.common.entity.sequence.StepSequence
import ru.garnetix.beauty.business.feature_appointment.R

/**
 * RecyclerView адаптер для отображения прогресс бара пошаговой записи (прогресс бар).
 * Нажатие на ячейку обрабатывается только при bindingAdapterPosition != RecyclerView.NO_POSITION,
 * иначе обращение к steps по индексу -1 вызовет IndexOutOfBoundsException.
 * @param listener слушатель нажатий на ячейку.
 */

class ProgressEntryAdapter(private val listener: StepClickListener)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index of the current step. Cells up to and including it accept clicks, and later cells do
     * not. The initial 0 makes the first step current.
     */
    private var step = 0
    /**
     * Compared with step: below it, the current cell gets a green ring instead of solid blue, and
     * the past cell at this index gets the checked icon.
     */
    private var selectedStep = 0
    private var steps: ArrayList<Step> = arrayListOf()

    /**
     * Создание ViewHolder
     * @param parent родительская вьюха
     * @param viewType [Int] - тип вьюхи, не используется
     * @return [BaseViewHolder]
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_progress_entry, parent, false)
        return ViewHolderProgress(view)
    }

    /**
     * Привязывает данные к конкретному ViewHolder
     * @param holder [BaseViewHolder]
     * @param position [Int]
     */

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.render(position)

    /**
     * Получает размер массива исходных данных.
     * @return [Int]
     */

    override fun getItemCount() = steps.size

    /**
     * ViewHolder для вывода данных о шаге пошаговой записи (прогресс бар).
     */

    inner class ViewHolderProgress(override val containerView: View)
        : BaseViewHolder(containerView) {

        val left = containerView.findViewById<View>(R.id.left_indicator)
        val right = containerView.findViewById<View>(R.id.right_indicator)
        val number = containerView.findViewById<TextView>(R.id.step_number)
        val label = containerView.findViewById<TextView>(R.id.step_label)

        init {
            itemView.setOnClickListener {
                // Guarding against NO_POSITION keeps steps from being indexed with -1. The upper
                // bound makes future steps ignore taps.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION && bindingAdapterPosition <= step) {
                    listener.onStepClickListener(bindingAdapterPosition, steps[bindingAdapterPosition].fragmentID)
                }
            }
        }

        /**
         * Логика для отображения ячейки с прогресс баром
         * @param pos [Int]
         */

        override fun render(pos: Int) {
            // The outer connectors are hidden so the line stops at the first and last cells. With
            // a single step both are hidden.
            left.visibility = if (pos == 0) View.INVISIBLE else View.VISIBLE
            right.visibility = if(pos == steps.size-1) View.INVISIBLE else View.VISIBLE

            // The three comparisons cover every case, so each cell gets exactly one style.
            when {
                step == pos -> setupCurrentStep(pos)
                step < pos -> setupFutureStep(pos)
                step > pos -> setupPastStep(pos)
            }

            label.text = steps[pos].label
        }

        /**
         * Логика для отображения ячейки с данными о текущем шаге.
         * @param position [Int] - позиция шага.
         */

        private fun setupCurrentStep(position: Int) {
            number.text = (position + 1).toString()

            // Example: with step = 3 and selectedStep = 1, cell 3 shows a green ring and cell 1
            // shows the checked icon.
            if (selectedStep < step) {
                number.background = containerView.getDrwbl(R.drawable.background_ring_stroke_green)
                number.setTextColor(containerView.getClr(R.color.green))
                label.setTextColor(containerView.getClr(R.color.color_text))
            } else {
                number.background = containerView.getDrwbl(R.drawable.background_ring_solid_blue)
                number.setTextColor(containerView.getClr(R.color.white))
                label.setTextColor(containerView.getClr(R.color.blue))
            }
        }

        /**
         * Логика для отображения ячейки со следующим шагом.
         * @param position [Int] - позиция шага.
         */

        private fun setupFutureStep(position: Int) {
            number.text = (position + 1).toString()
            number.background = containerView.getDrwbl(R.drawable.background_circle_step_future)
            number.setTextColor(containerView.getClr(R.color.gray_5))
            label.setTextColor(containerView.getClr(R.color.gray_5))
        }

        /**
         * Логика для отображения ячейки с отметкой прохождения шага.
         * @param position [Int] - позиция шага.
         */

        private fun setupPastStep(position: Int) {
            // Past cells show an icon instead of a number. The text is cleared because a recycled
            // holder may still hold a number.
            number.text = ""

            val icon = if (selectedStep == position) R.drawable.icon_completed_checked
                else R.drawable.icon_completed_step

            number.background = containerView.getDrwbl(icon)
            label.setTextColor(containerView.getClr(R.color.color_text))
        }
    }

    /**
     * Устанавливает текущий шаг записи
     * @param step [Int]
     */

    fun setStep(step: Int) {
        this.step = step
        // Any step change can restyle every cell, so the whole list is rebound.
        notifyDataSetChanged()
    }

    /**
     * Передает всю цепочку шагов записи
     * @param stepSequence [StepSequence]
     */

    fun setSequence(stepSequence: StepSequence) {
        // The steps list here replaces the old one, and getItemCount follows its size.
        steps = stepSequence.steps
        notifyDataSetChanged()
    }

    /**
     * Устанавливает текущий выбранный шаг записи.
     * @param selectedStep [Int]
     */

    fun setSelectedStep(selectedStep: Int) {
        this.selectedStep = selectedStep
        notifyDataSetChanged()
    }
}
