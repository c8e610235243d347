/*
 * Draws a step indicator for a StepSequence: each position is a numbered circle with a label and
 * connector bars on both sides. Two fields drive the look. step is the progress reached, and
 * selectedStep is the step being viewed; every position is compared with them. Positions before
 * step are shown as completed, the one equal to step as current, and later ones as future.
 * setSequence must be called before the list is laid out, because steps is null until then. Taps
 * are reported only for steps up to the current one.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.StepClickListener;
import ru.garnetix.beauty.business.model.sequence.Step;
import ru.garnetix.beauty.business.model.sequence.StepSequence;

public class ProgressEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final StepClickListener listener;
    private ArrayList<Step> steps;
    /**
     * Both default to 0 until their setters run, so before then position 0 is drawn as the current
     * step.
     */
    private int step,
            selectedStep;

    public ProgressEntryAdapter(StepClickListener listener) {

        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress_entry, parent, false);

        return new ViewHolderProgress(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderProgress progressHolder = (ViewHolderProgress) holder;

        //Выключаем левую палочку у элемента, если он находится в самом начале
        progressHolder.left.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        //Выключаем правую палочку у элемента, если он находится в самом конце
        progressHolder.right.setVisibility(position == steps.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // Example with step = 2: positions 0 and 1 are past, position 2 is current, and position 3
        // onward is future. The final else-if is always true when it is reached.
        if (step == position) {

            setupCurrentStep(progressHolder, position);

        } else if (step < position) {

            setupFutureStep(progressHolder, position);

        } else if (step > position) {

            setupPastStep(progressHolder, position);

        }

        progressHolder.label.setText(steps.get(position).getLabel());

    }

    private void setupCurrentStep(ViewHolderProgress progressHolder, int position) {

        progressHolder.number.setText(String.valueOf(position + 1));

        // The current step gets the outlined style when the selection is on an earlier step, and
        // the filled accent style otherwise. With step = 2, selectedStep = 0 gives outlined and
        // selectedStep = 2 gives filled.
        if (selectedStep < step) {

            progressHolder.number.setBackground(Beauty.getImage(R.drawable.background_circle_step_current));
            progressHolder.number.setTextColor(Beauty.getClr(R.color.current_step));
            progressHolder.label.setTextColor(Beauty.getClr(R.color.body_text_1));

        } else {

            progressHolder.number.setBackground(Beauty.getImage(R.drawable.background_round_accent));
            progressHolder.number.setTextColor(Beauty.getClr(R.color.white));
            progressHolder.label.setTextColor(Beauty.getClr(R.color.theme_accent_2));

        }

    }

    private void setupFutureStep(ViewHolderProgress progressHolder, int position) {

        //Если это будущий шаг, значит нужно отобразить номер шага
        progressHolder.number.setText(String.valueOf(position + 1));

        //устанавливаем фон кружочка
        progressHolder.number.setBackground(Beauty.getImage(R.drawable.background_circle_step_future));

        //Устанавливаем цвет будущего шага
        progressHolder.number.setTextColor(Beauty.getClr(R.color.process_disabled_color));

        // The label takes the same disabled colour as the number, so the whole future step appears
        // greyed out.
        progressHolder.label.setTextColor(Beauty.getClr(R.color.process_disabled_color));

    }

    private void setupPastStep(ViewHolderProgress progressHolder, int position) {

        // Completed steps show no number; the background icon shows the state, and the checked
        // variant marks the selected step.
        progressHolder.number.setText("");

        if (selectedStep == position) {

            progressHolder.number.setBackground(Beauty.getImage(R.drawable.icon_completed_checked));

        } else {

            progressHolder.number.setBackground(Beauty.getImage(R.drawable.icon_completed_step));

        }

        progressHolder.label.setTextColor(Beauty.getClr(R.color.body_text_1));

    }

    @Override
    public int getItemCount() {
        // steps is only assigned in setSequence, so this is only valid after that call.
        return steps.size();
    }

    public void setStep(int step) {

        this.step = step;
        notifyDataSetChanged();

    }

    public void setSequence(StepSequence sequence) {

        steps = sequence.getSteps();
        notifyDataSetChanged();

    }

    public void setSelectedStep(int selectedStep) {

        this.selectedStep = selectedStep;
        notifyDataSetChanged();

    }

    class ViewHolderProgress extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View left, right;
        private final TextView number, label;

        ViewHolderProgress(View itemView) {

            super(itemView);

            itemView.setOnClickListener(this);

            left = itemView.findViewById(R.id.left_indicator);
            right = itemView.findViewById(R.id.right_indicator);
            number = itemView.findViewById(R.id.step_number);
            label = itemView.findViewById(R.id.step_label);

        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            // The NO_POSITION check skips taps during layout changes, and position <= step ignores
            // future steps. With step = 2, tapping position 3 does nothing.
            if (position != RecyclerView.NO_POSITION && position <= step)
                listener.onStepClickListener(position, steps.get(position).getFragmentID());

        }
    }
}
