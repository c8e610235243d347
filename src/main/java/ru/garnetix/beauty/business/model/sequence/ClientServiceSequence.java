/*
 * Three-step sequence that is not custom: choose services, then WORKERS_MULTIPLE, then
 * TIME_MULTIPLE, each labelled with its string resource.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class ClientServiceSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        // Services come first here, while ClientWorkerSequence uses the same three labels with
        // workers chosen first.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.services), Step.CHOOSE_SERVICES));
        steps.add(new Step(Beauty.getStr(R.string.workers), Step.WORKERS_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    protected boolean custom() {
        return false;
    }
}
