/*
 * Requests the partner screen makes of its presenter: load the agent info, or create an agent.
 */
package ru.garnetix.beauty.business.fragment.partnerProgram;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface PartnerProgramMvpPresenter<V extends PartnerProgramMvpView> extends MvpPresenter<V> {
    void getAgentInfo();
    void doCreateAgent();
}
