/*
 * Base screen for adding or editing one service of the currently checked project; subclasses
 * supply validation, the upload body and the updated service model. The toolbar's save item runs
 * validateService and then addService in ADD_MODE or editService in any other mode. Each server
 * answer goes to one of three listener factories; these pop the back stack and send a result code
 * with the service either to ServicesFragment through the ServicesWrapper parent or, for deletion,
 * to the host activity. The mode, service, project and checked workers are written to the saved
 * bundle, and restore reads them back when it is handed that bundle.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ServicesWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;

public abstract class AbsEditService extends ChildFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Values for currentMode; onMenuItemClick calls addService only for ADD_MODE and editService
     * for any other value, including the default 0.
     */
    public static final int ADD_MODE = 999;
    public static final int EDIT_MODE = 123;

    /**
     * Result codes: ADD_SERVICE and EDIT_SERVICE go to ServicesFragment via sendResultToParent,
     * DELETE_SERVICE goes straight to the activity's onActivityResult.
     */
    public static final int ADD_SERVICE = 1221;
    public static final int EDIT_SERVICE = 2112;
    public static final int DELETE_SERVICE = 2121;

    protected int currentMode;
    protected CategoryService service;
    protected Project project;
    protected ArrayList<Worker> checkedWorkers;

    public AbsEditService() {
        // The project is looked up by the checked project ID at construction, before any saved
        // state exists; restore may replace it later.
        project = ProjectsDao.getInstance().getProjectByID(Preferences.getInstance().getCheckedProjectID());
        checkedWorkers = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.worker_service_menu, menu);
        // Menu items are found by position: item 0 is treated as delete and item 1 as the second
        // entry of worker_service_menu, so reordering that resource changes which items hide.
        MenuItem delete = menu.getItem(0);

        // In add mode there is no stored service to delete; admin screens keep item 1, and other
        // screens hide it unless the project is in worker mode.
        if (currentMode == ADD_MODE) {
            delete.setVisible(false);
            if (this instanceof EditServiceAdmin) {
                return;
            }
            if (!project.isWorkerMode()) {
                menu.getItem(1).setVisible(false);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete) {
            showCancelDialog();
            return true;
        }

        if (id == R.id.save) {
            if (!validateService()) {
                // Nothing is sent when validation fails; any message to the user is left to the
                // subclass.
                return false;
            }
            if (currentMode == ADD_MODE) {
                addService();
            } else {
                editService();
            }
        }
        // Save also returns false after its request starts; only delete reports the click as
        // handled.
        return false;
    }

    private void showCancelDialog() {
        DeleteDialog dialog = new DeleteDialog();
        dialog.setHeader(getString(R.string.attention));
        dialog.setMessage(getString(R.string.delete_service_notification));
        dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering on the activity toolbar routes its save and delete clicks into
        // onMenuItemClick.
        getContext().getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in restore.
        outState.putInt("mode", currentMode);
        outState.putParcelable("service", service);
        outState.putParcelable("project", project);
        outState.putParcelableArrayList("checked", checkedWorkers);
    }

    public void restore(Bundle savedInstanceState) {
        currentMode = savedInstanceState.getInt("mode");
        service = savedInstanceState.getParcelable("service");
        project = savedInstanceState.getParcelable("project");
        checkedWorkers = savedInstanceState.getParcelableArrayList("checked");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 777 with RESULT_OK leads to deleteService; every other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 777) {
            deleteService();
        }
    }

    protected void sendResultToParent(int result) {
        Intent data = new Intent();
        // getUpdatedService builds the payload from the subclass's current state, so the caller
        // reports what was just accepted by the server.
        data.putExtra("service", getUpdatedService());
        getWrapper().sendResultToTarget(ServicesFragment.class, result, Activity.RESULT_OK, data);
    }

    protected abstract boolean validateService();

    protected void addService() {
        // A progress text is shown during the upload, and the answer goes to the createAddService
        // listener.
        new MultiPartQuery(Queries.createService(project.getID()), getContext(), createAddService(),
                createSaveParams(), Beauty.getStr(R.string.adding_service)).execute();
    }

    protected abstract HttpEntity createSaveParams();

    protected final HttpResponseListener createAddService() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // On admin screens the worker count is copied from the checked list before
                // reporting, e.g. three checked workers give a count of 3.
                if (AbsEditService.this instanceof EditServiceAdmin) {
                    service.setWorkerCount(checkedWorkers.size());
                }
                // The wrapper's back stack is popped by the tag of AllServicesFragment's simple
                // name, not just this screen.
                getWrapper().popBackStackInclusive(AllServicesFragment.class.getSimpleName());
                sendResultToParent(ADD_SERVICE);
            }

            @Override
            public void onError(String error, int errorCode) {
                // A null error shows no toast, so the screen stays open silently.
                if (error != null) {
                    Beauty.showToast(error);
                }
            }
        };
    }

    protected final HttpResponseListener createEditService() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                if (AbsEditService.this instanceof EditServiceAdmin) {
                    service.setWorkerCount(checkedWorkers.size());
                }
                // An edit closes only this screen before reporting EDIT_SERVICE.
                popBackStackImmediate();
                sendResultToParent(EDIT_SERVICE);
            }

            @Override
            public void onError(String error, int errorCode) {
                if (error != null) {
                    Beauty.showToast(error);
                }
            }
        };
    }

    protected final HttpResponseListener createDeleteService() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                popBackStackImmediate();
                Intent data = new Intent();
                // The deleted service is sent as held in the field, not rebuilt through
                // getUpdatedService.
                data.putExtra("service", service);
                getContext().onActivityResult(DELETE_SERVICE, Activity.RESULT_OK, data);
            }

            @Override
            public void onError(String error, int errorCode) {
                if (error != null) {
                    Beauty.showToast(error);
                }
            }
        };
    }

    protected abstract Service getUpdatedService();

    protected void editService() {

    }

    protected void deleteService() {
    }

    private HttpEntity createDeleteParams() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("service", String.valueOf(service.getID()));
        return entityBuilder.build();
    }

    @Override
    public ServicesWrapper getWrapper() {
        // The cast requires the parent fragment to be a ServicesWrapper; any other parent throws
        // ClassCastException.
        return (ServicesWrapper) getParentFragment();
    }
}
