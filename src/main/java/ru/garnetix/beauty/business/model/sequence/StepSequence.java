/*
 * Base for step sequences: the constructor caches custom() first and then initSteps(), and the
 * getters expose the cached flag and list.
 */
package ru.garnetix.beauty.business.model.sequence;

import java.util.ArrayList;

public abstract class StepSequence {

    private ArrayList<Step> steps;
    private boolean custom;

    public StepSequence(){
        this.custom = custom();
        this.steps = initSteps();
    }

    public ArrayList<Step> getSteps() {
        return steps;
    }

    public boolean isCustom() {
        return custom;
    }

    /**
     * Returns 0 when initSteps() returned null, instead of throwing.
     */
    public int size(){
        return steps==null ? 0 : steps.size();
    }

    protected abstract ArrayList<Step> initSteps();
    protected abstract boolean custom();
}
