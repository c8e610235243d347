/*
 * Hosts the clients list and adds a banner flag when it is shown inside a project screen. The
 * project is looked up from the checked project id when the fragment object is built. On first
 * creation ClientsFragment gets the wrapper's arguments, with show_banner set when the parent is a
 * ProjectFragment and the project has an access entry for 24. Results for codes 2662 and 567 are
 * forwarded to ClientFilterFragment.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ProjectFragment;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientFilterFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientsFragment;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ClientsWrapper extends WrapperFragment {

    /**
     * Resolved once, when the instance is constructed, so a later change of the checked project
     * does not update this field.
     */
    private final Project project = ProjectsDao.getInstance().getProjectByID(Preferences.getInstance().getCheckedProjectID());

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        if (state == null) {
            Bundle args = getArguments();
            if (getParentFragment() instanceof ProjectFragment)
                if (project.getAccessFor(24) != null) {
                    // With no arguments supplied, a new bundle is made only to carry the banner
                    // flag; otherwise the flag is added to the existing arguments.
                    if (args == null) args = new Bundle();
                    args.putBoolean("show_banner", true);
                }
            setFragment(new ClientsFragment(), args, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int act, Intent data) {
        // Both handled codes go to the same filter fragment, and every other code is ignored.
        if (requestCode == 2662)
            sendResultToTarget(ClientFilterFragment.class, requestCode, act, data);
        if (requestCode == 567)
            sendResultToTarget(ClientFilterFragment.class, requestCode, act, data);
    }
}
