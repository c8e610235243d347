/*
 * Four-step sequence that is not custom: services, workers, time, and then a client choice as the
 * last step.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class SimpleServiceSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        // The first three steps match ClientServiceSequence, with CHOOSE_CLIENT appended. So
        // size() is 4 and the last index, 3, holds the client step.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.services), Step.CHOOSE_SERVICES));
        steps.add(new Step(Beauty.getStr(R.string.workers), Step.WORKERS_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.client), Step.CHOOSE_CLIENT));
        return steps;
    }

    @Override
    protected boolean custom() {
        return false;
    }
}
