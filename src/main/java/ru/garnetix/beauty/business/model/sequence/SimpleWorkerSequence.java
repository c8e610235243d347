/*
 * Four-step sequence that is not custom and begins with choosing workers: workers, services, time,
 * then client.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class SimpleWorkerSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        // This matches ClientWorkerSequence plus a trailing CHOOSE_CLIENT step, so getFragmentID()
        // at index 3 returns 26 and size() is 4.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Beauty.getStr(R.string.workers), Step.CHOOSE_WORKERS));
        steps.add(new Step(Beauty.getStr(R.string.services), Step.SERVICES_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.time), Step.TIME_MULTIPLE));
        steps.add(new Step(Beauty.getStr(R.string.client), Step.CHOOSE_CLIENT));
        return steps;
    }

    @Override
    protected boolean custom() {
        return false;
    }
}
