/*
 * Two-step sequence, services then time, flagged as custom; StepSequence reads custom() before
 * initSteps() and caches both.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class ClientFreelancerSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        // List order is step order, so index 0 is CHOOSE_SERVICES and the sequence's size() is 2.
        steps.add(new Step(Beauty.getStr(R.string.services),Step.CHOOSE_SERVICES));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    protected boolean custom() {
        return true;
    }
}
