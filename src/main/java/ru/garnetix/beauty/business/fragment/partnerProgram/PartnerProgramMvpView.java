/*
 * Callbacks through which the presenter hands agent info to the partner screen or reports that the
 * request failed.
 */
package ru.garnetix.beauty.business.fragment.partnerProgram;

import ru.garnetix.beauty.business.data.model.AgentInfoResponse;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface PartnerProgramMvpView extends MvpView {
    void init(AgentInfoResponse response);
    void showError();
}
