/*
 * Two-step custom sequence: services, then client, with no time step of its own.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class TimeSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        // CHOOSE_CLIENT is at index 1 here, so size() is 2.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.services), Step.CHOOSE_SERVICES));
        steps.add(new Step(Beauty.getStr(R.string.client), Step.CHOOSE_CLIENT));
        return steps;
    }

    @Override
    protected boolean custom() {
        return true;
    }
}
