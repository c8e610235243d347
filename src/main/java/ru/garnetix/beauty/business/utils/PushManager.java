/*
 * Routes push payloads to project screens in BeautyActivity. Each payload carries a project id
 * under "p" and a type under "t". postPush delivers a live push to the matching project fragments
 * and may show a snackbar, while performOpenAction and the snackbar action move the UI to the
 * project and section the push names. A project's position in the activity's list serves as the
 * index for both the drawer selection and getFragmentAt.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.factory.PushFactory;
import ru.garnetix.beauty.business.firebase.message.Push;
import ru.garnetix.beauty.business.fragment.ProjectFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;

/**
 * Push manager which helps to make main push actions
 */
public class PushManager {

    private final BeautyActivity activity;
    private final PushFactory pushFactory;

    public PushManager(BeautyActivity activity) {
        this.activity = activity;
        pushFactory = new PushFactory();
    }

    public void postPush(JSON data, String message) {
        int projectId = data.getInt("p");
        String type = data.getString("t");

        // The snackbar needs a message and a type that PushFactory marks for a snack. It is shown
        // before the null-type return and before the push is built.
        if (message != null && type != null && PushFactory.isNeedSnack(type)) {
            showSnackBar(data, message);
        }

        if (type == null)
            return;

        Push push = pushFactory.createPush(data);
        // A type that PushFactory cannot turn into a Push ends processing after any snackbar.
        if (push == null)
            return;

        ArrayList<Project> projects = activity.getProjects();

        // There is no break, so every position with this id gets the push, except positions whose
        // fragment is null.
        for (int i = 0; i < projects.size(); i++) {
            if (projectId == projects.get(i).getID()) {
                ProjectFragment fragment = activity.getFragmentAt(i);
                if (fragment != null)
                    push.send(fragment);
            }
        }
    }

    public void performOpenAction(JSON data) {
        if (data == null)
            return;

        String type = data.getString("t");
        if (type == null)
            return;

        int projectId = data.getInt("p");
        // The project id is stored before the projects query, and the query's listener finishes
        // the navigation once projects are known.
        Preferences.getInstance().setCheckedProjectId(projectId);
        new MultiPartQuery(Queries.projects(), createActionListener(data)).execute();
    }

    private void showSnackBar(JSON data, String message) {
        if (message == null)
            return;

        Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.main_parent_view), message, Snackbar.LENGTH_LONG);
        // The action runs on tap, so it reads the projects list as it is at that moment.
        snackbar.setAction(R.string.go_to_entry, (view) -> snackAction(data));
        snackbar.show();
    }

    private void snackAction(JSON data) {
        String type = data.getString("t");
        if (type == null)
            return;

        int projectId = data.getInt("p");
        Push push = pushFactory.createPush(data);

        ArrayList<Project> projects = activity.getProjects();

        for (int i = 0; i < projects.size(); i++) {
            if (projectId == projects.get(i).getID()) {
                // For the first matching project, the back stack is cleared and the drawer
                // selection moved before the fragment is fetched. Only review and entry types
                // navigate further.
                activity.clearBackStack();
                selectProject(i);
                ProjectFragment fragment = activity.getFragmentAt(i);

                if (PushFactory.isReview(type)) {
                    selectPartition(fragment, 16);
                }
                if (PushFactory.isEntry(type)) {
                    fragment.openEntry(push.getArguments());
                }
                return;
            }
        }
    }

    private HttpResponseListener createActionListener(JSON data) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSONArray projectsArray = new JSONArray(json.getJSONArray("data"));
                int projectId = data.getInt("p");

                // Projects the activity already holds are reused. The fetched array is parsed only
                // when that list is empty.
                ArrayList<Project> projects = readProjectsArray(projectsArray);

                for (int i = 0; i < projects.size(); i++) {
                    if (projectId == projects.get(i).getID()) {
                        selectProject(i);
                        ProjectFragment fragment = activity.getFragmentAt(i);
                        selectPartitionAfterProjectsInit(fragment, data);
                        break;
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                // On failure the splash view is hidden.
                activity.findViewById(R.id.splash).setVisibility(View.GONE);
            }
        };
    }

    private void selectPartitionAfterProjectsInit(ProjectFragment fragment, JSON data) {
        String type = data.getString("t");

        Push push = pushFactory.createPush(data);

        // Each type maps to a fixed partition number, and message and dialog types also pass the
        // push arguments as start args. A type matching none of these leaves the project selected
        // but opens no section.
        if (PushFactory.isNotification(type)) {
            activity.startInactivePartition(fragment, 20);
        } else if (PushFactory.isMessage(type) || PushFactory.isDialog(type)) {
            activity.startInactivePartition(fragment, 21);
            fragment.setStartArgs(push.getArguments());
        } else if (PushFactory.isReview(type)) {
            activity.startInactivePartition(fragment, 16);
        } else if (PushFactory.isEntry(type)) {
            openList(fragment, push);
        }
    }

    private void openList(ProjectFragment fragment, Push push) {
        final Bundle args = push.getArguments();
        // "mode" is set to 0 in the push's arguments before partition 8 is started and those
        // arguments are passed as start args.
        args.putInt("mode", 0);
        activity.startInactivePartition(fragment, 8);
        fragment.setStartArgs(args);
    }

    private void selectPartition(ProjectFragment fragment, int partition) {
        // A visible fragment switches section through startActivePartition. A hidden one goes
        // through startInactivePartition with the fragment.
        if (fragment.isVisible()) {
            activity.startActivePartition(partition);
        } else {
            activity.startInactivePartition(fragment, partition);
        }
    }

    private ArrayList<Project> readProjectsArray(JSONArray array) {
        ArrayList<Project> projects = activity.getProjects();
        if (projects.isEmpty()) {
            activity.readProjects(array);
            return activity.getProjects();
        } else {
            return projects;
        }
    }

    private void selectProject(int position) {
        // The drawer is left alone when it already shows this position.
        if (activity.getDrawerFragment().getSelectedProject() != position) {
            activity.getDrawerFragment().selectProject(position);
        }
    }
}
