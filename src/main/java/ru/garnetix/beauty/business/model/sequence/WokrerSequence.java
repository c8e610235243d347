/*
 * Three-step custom sequence: services, time, then client, built once per instance through the
 * StepSequence constructor.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class WokrerSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        // This is SimpleServiceSequence without its workers step, and it is flagged as custom
        // where that one is not.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.services), Step.CHOOSE_SERVICES));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.client), Step.CHOOSE_CLIENT));
        return steps;
    }

    @Override
    protected boolean custom() {
        return true;
    }
}
