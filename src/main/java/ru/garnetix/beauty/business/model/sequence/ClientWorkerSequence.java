/*
 * Three-step sequence that is not custom and starts from workers: CHOOSE_WORKERS, then
 * SERVICES_MULTIPLE, then TIME_MULTIPLE.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class ClientWorkerSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        // List order is the step order, so getSteps().get(0).getFragmentID() is CHOOSE_WORKERS,
        // 21, and size() is 3.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.workers), Step.CHOOSE_WORKERS));
        steps.add(new Step(Beauty.getStr(R.string.services), Step.SERVICES_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    protected boolean custom() {
        return false;
    }
}
