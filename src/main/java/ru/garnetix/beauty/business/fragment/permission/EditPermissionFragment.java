/*
 * Lets the user create, change or delete a project access permission made of a phone number, a
 * role and optionally a worker or a display name. Arguments or saved state supply the permission
 * being edited (null when adding), the role list and the project's workers, then onActivityCreated
 * binds and fills the views. The role and worker spinners keep roleID and checkedWorker current
 * and switch which inputs are visible, while a phone watcher reveals the permission area once the
 * number is complete. Saving or deleting sends a multipart request, and each success handler
 * passes the outcome to PermissionFragment under its own request code and pops this screen.
 */
package ru.garnetix.beauty.business.fragment.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.EditValueDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Permission;
import ru.garnetix.beauty.business.model.PermissionCategory;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.PhoneField;

public class EditPermissionFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Id of the role currently chosen in the roles spinner; it decides which fields the form shows
     * and which parts createAddParams sends.
     */
    private int roleID;
    private Spinner userGroup;
    private LinearLayout permissionArea;
    private Project project;

    /**
     * Workers offered in the workers spinner; initParams puts a blank Worker at index 0, so
     * position 0 means no worker is picked.
     */
    private ArrayList<Worker> workersList = new ArrayList<>();
    private ArrayList<PermissionCategory> roleList;

    /**
     * Permission being edited, or null when adding; this null check picks add versus edit, hides
     * the delete button and decides whether the phone is sent.
     */
    private Permission permission;
    private View fragmentView;
    private PhoneField phoneField;
    private TextView rightHint;

    private TextView name;
    private LinearLayout workerArea;

    /**
     * Maps a role id to its hint text; a role with no entry, such as 6, makes get return null and
     * the hint view shows nothing.
     */
    private SparseArray<String> roleHints;

    private Spinner workers;
    /**
     * Worker last reported by the workers spinner's listener, or restored from saved state;
     * createAddParams reads its id and username.
     */
    private Worker checkedWorker;
    private LinearLayout nameField;

    private HttpResponseListener createAddListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // The data object carries the saved permission including its role id; code 111
                // marks the result as an addition for PermissionFragment.
                JSON json = new JSON(response.getJSONObject("data"));
                sendResult(111, json);
            }

            @Override
            public void onError(String response, int code) {
                // On failure only the server message is shown, when there is one, and the form
                // stays open so the user can try again.
                if (response != null) {
                    Beauty.showToast(response);
                }
            }
        };
    }

    private HttpResponseListener createEditListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));
                // Same handling as for adding, but code 222 tells PermissionFragment that an
                // existing entry changed.
                sendResult(222, json);
            }

            @Override
            public void onError(String response, int code) {
                if (response != null) {
                    Beauty.showToast(response);
                }
            }
        };
    }

    /**
     * Rebuilds the Permission from the response and the matching role category, hands it to
     * PermissionFragment and closes this screen. For example a response with role 4 is paired with
     * the category whose id is 4; if no category in roleList matches, nothing is sent and the
     * screen stays open.
     */
    private void sendResult(int code, JSON json) {
        int roleID = json.getInt("role");
        for (PermissionCategory permission : roleList) {
            if (permission.getId() == roleID) {
                Permission result = new Permission(permission, json);
                Intent intent = new Intent();
                intent.putExtra("permission", result);
                getWrapper().sendResultToTarget(PermissionFragment.class, code, Activity.RESULT_OK, intent);
                popBackStackImmediate();
                break;
            }
        }
    }

    private HttpResponseListener createDeleteListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                Intent intent = new Intent();
                // Only the id goes back, with code 333, so PermissionFragment can drop that entry.
                intent.putExtra("permission_id", permission.getId());
                getWrapper().sendResultToTarget(PermissionFragment.class, 333, Activity.RESULT_OK, intent);
                popBackStackImmediate();
            }

            @Override
            public void onError(String response, int code) {
                if (response != null) {
                    Beauty.showToast(response);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.access));
        // Reports this screen to analytics under a fixed screen name on each resume.
        GoogleAnalyticsHelper.sendView("Изменение прав доступа");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hints shown for each role ID
        roleHints = new SparseArray<>();
        roleHints.put(1, Beauty.getStr(R.string.hint_creator_rights));
        roleHints.put(2, Beauty.getStr(R.string.hint_admin_rights));
        roleHints.put(3, Beauty.getStr(R.string.hint_worker_only_read));
        roleHints.put(4, Beauty.getStr(R.string.hint_worker_edit_rights));
        roleHints.put(5, Beauty.getStr(R.string.hint_guest_rights));

        // Without this the fragment's options menu, and with it the save item, would not be
        // created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Routes toolbar item clicks to onMenuItemClick, where the save item is handled.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.edit_permission_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_add_edit_permission, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a fresh start the arguments, the DAO and the project fragment are read; after
        // recreation the saved values are used instead. The views are bound and filled in both
        // cases because they are recreated with the fragment.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            initParams();
        }
        initViews();
        setupViews();
    }

    /**
     * Reads back the keys written by onSaveInstanceState; a key renamed in one method must be
     * renamed in the other.
     */
    public void restore(Bundle savedInstanceState) {
        permission = savedInstanceState.getParcelable("permission");
        workersList = savedInstanceState.getParcelableArrayList("workers");
        checkedWorker = savedInstanceState.getParcelable("worker");
        roleID = savedInstanceState.getInt("role_id");
        project = savedInstanceState.getParcelable("project");
        roleList = savedInstanceState.getParcelableArrayList("roles");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("permission", permission);
        outState.putParcelableArrayList("workers", workersList);
        outState.putParcelable("worker", checkedWorker);
        outState.putInt("role_id", roleID);
        outState.putParcelable("project", project);
        outState.putParcelableArrayList("roles", roleList);
    }

    /**
     * Returns the spinner position of the worker with this id, or 0, the blank entry, when none
     * matches; for example with workers [blank, id 7, id 9], id 9 gives 2.
     */
    private int findWorkerPositionByID(int workerID) {
        for (Worker worker : workersList) {
            if (worker.getID() == workerID) {
                int index = workersList.indexOf(worker);
                return index;
            }
        }
        return 0;
    }

    /**
     * Same search over roleList; an unknown role id falls back to position 0, the first role.
     */
    private int findRolePositionByID(int roleID) {
        for (PermissionCategory role : roleList) {
            if (role.getId() == roleID) {
                int index = roleList.indexOf(role);
                return index;
            }
        }
        return 0;
    }

    /**
     * Opens a text dialog prefilled with the current name; 23341 is the request code that
     * onActivityResult checks before applying the entered value.
     */
    private void showNameDialog() {
        EditValueDialog dialog = new EditValueDialog();
        Bundle args = new Bundle();
        args.putString("value", name.getText().toString());
        args.putString("hint", Beauty.getStr(R.string.user_name));
        args.putString("title", Beauty.getStr(R.string.input_user_name));
        args.putInt("request_code", 23341);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), EditValueDialog.class.getSimpleName());
    }

    private void initParams() {
        project = ProjectsDao.getInstance().getCheckedProject();
        permission = getArguments().getParcelable("permission");
        // Workers are copied before the blank Worker is inserted, so the blank always lands at
        // index 0.
        workersList.addAll(getProjectFragment().getWorkers());
        workersList.add(0, new Worker());
        roleList = getArguments().getParcelableArrayList("roles");
    }

    private void initViews() {
        workerArea = (LinearLayout) fragmentView.findViewById(R.id.worker_area);
        phoneField = (PhoneField) fragmentView.findViewById(R.id.phone_field);

        nameField = (LinearLayout) fragmentView.findViewById(R.id.article_field);
        userGroup = (Spinner) fragmentView.findViewById(R.id.roles);
        workers = (Spinner) fragmentView.findViewById(R.id.workers);
        permissionArea = (LinearLayout) fragmentView.findViewById(R.id.permission_area);
        rightHint = (TextView) fragmentView.findViewById(R.id.right_hint);
        phoneField.hideLabel(true);
        name = (TextView) fragmentView.findViewById(R.id.name);
        // A new permission has nothing to delete, so the button is hidden; the click listener is
        // still attached for the edit case.
        if (permission == null) {
            fragmentView.findViewById(R.id.delete).setVisibility(View.GONE);
        }
        fragmentView.findViewById(R.id.delete).setOnClickListener(this);
        nameField.setOnClickListener(this);
    }

    private void setupViews() {
        // Adapters and the phone watcher are installed before the saved values below are applied,
        // so setting the phone already fires the watcher and shows the permission area for a
        // complete number.
        setupWorkerSpinner();
        setupRolesSpinner();
        setupPhone();

        if (permission != null) {
            phoneField.setText(permission.getPhone());
            userGroup.setSelection(findRolePositionByID(permission.getCategory().getId()));
            // A permission whose category requires a master, or that already has a worker, is
            // shown with the worker picker instead of the name field.
            if (permission.getCategory().isRequireMaster() || permission.getWorkerID() > 0) {
                workerArea.setVisibility(View.VISIBLE);
                workers.setSelection(findWorkerPositionByID(permission.getWorkerID()));
                nameField.setVisibility(View.GONE);
            } else {
                workerArea.setVisibility(View.GONE);
                nameField.setVisibility(View.VISIBLE);
                name.setText(permission.getName());
            }
        }
    }

    private void setupPhone() {
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The permission area appears only while the typed length equals the phone field's
                // limit, so it hides again as soon as a digit is removed.
                permissionArea.setVisibility(s.length() == phoneField.getLimit() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupWorkerSpinner() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, workersList);
        workers.setAdapter(adapter);
        workers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank worker, so the name field is shown for typing a name by
                // hand; any real worker hides it.
                checkedWorker = workersList.get(position);
                if (position > 0) {
                    nameField.setVisibility(View.GONE);
                } else {
                    nameField.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupRolesSpinner() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, roleList);
        userGroup.setAdapter(adapter);
        userGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                roleID = roleList.get(position).getId();
                // Roles 3 and 4 are tied to a worker; roles 2 and 6 may have a worker and a name
                if (roleID == 3 || roleID == 4) {
                    workerArea.setVisibility(View.VISIBLE);
                    nameField.setVisibility(View.GONE);
                } else if (roleID == 2 || roleID == 6) {
                    workerArea.setVisibility(View.VISIBLE);
                    nameField.setVisibility(View.VISIBLE);
                } else {
                    workerArea.setVisibility(View.GONE);
                    nameField.setVisibility(View.VISIBLE);
                }
                // Uses the role id as the hint key; for example role 5 shows hint_guest_rights.
                rightHint.setText(roleHints.get(roleID));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 777 starts the delete request whatever its result code, while
        // the name result is applied only on RESULT_OK.
        if (requestCode == 777) {
            deletePermission();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23341) {
                onNameCodeReceived(data);
            }
        }
    }

    private void onNameCodeReceived(Intent data) {
        String article = data.getStringExtra("value");
        name.setText(article);
    }

    private void addPermission() {
        // Posts to the project's add endpoint with the fields built by createAddParams; the
        // response goes to the add listener.
        new MultiPartQuery(Queries.addPermission(project.getID()), getContext(), createAddListener(), createAddParams(), Beauty.getStr(R.string.adding_permission)).execute();
    }

    private HttpEntity createAddParams() {
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        // Role is sent on every request; the phone is sent only when adding, so an edit leaves the
        // number unchanged.
        multipartEntityBuilder.addTextBody("role", String.valueOf(roleID));
        if (permission == null) {
            multipartEntityBuilder.addTextBody("phone", FormatUtils.getDigits(phoneField.getPhone()));
        }
        // Roles 3 and 4 send the worker id and take the name from that worker's username, ignoring
        // the typed name.
        if (roleID == 3 || roleID == 4) {
            multipartEntityBuilder.addTextBody("master", String.valueOf(checkedWorker.getID()));
            addNameToParams(multipartEntityBuilder, checkedWorker.getUsername());
        } else if (roleID == 2 || roleID == 6) {
            multipartEntityBuilder.addTextBody("master", String.valueOf(checkedWorker.getID()));
            if (!TextUtils.isEmpty(checkedWorker.getUsername())) {
                addNameToParams(multipartEntityBuilder, checkedWorker.getUsername());
            } else if (!TextUtils.isEmpty(name.getText().toString())) {
                addNameToParams(multipartEntityBuilder, name.getText().toString());
            }
        } else {
            // Any other role sends the typed name, even when it is empty.
            addNameToParams(multipartEntityBuilder, name.getText().toString());
        }
        HttpEntity entity = multipartEntityBuilder.build();
        return entity;
    }

    private void addNameToParams(MultipartEntityBuilder multipartEntityBuilder, String name) {
        try {
            // The name goes as UTF-8 bytes in a binary part; every Java platform supports UTF-8,
            // so the catch branch, which would leave the name out, is not expected to run.
            multipartEntityBuilder.addBinaryBody("name", name.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showCancelDialog() {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setHeader(getString(R.string.attention));
        deleteDialog.setMessage(getString(R.string.delete_permission_notification));
        deleteDialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // An invalid phone stops the save and returns false, leaving the click unconsumed.
            if (!phoneField.testPhone()) {
                return false;
            }
            // Both paths build the same fields with createAddParams; only the endpoint and the
            // listener differ.
            if (permission == null) {
                addPermission();
            } else {
                editPermission();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            showCancelDialog();
        }
        if (v.getId() == R.id.article_field) {
            showNameDialog();
        }
    }

    private void editPermission() {
        // Targets the existing permission by project id and permission id; createAddParams leaves
        // the phone out here because permission is non-null.
        new MultiPartQuery(Queries.editPermission(project.getID(), permission.getId()), getContext(), createEditListener(), createAddParams(), Beauty.getStr(R.string.editing_permission)).execute();
    }

    private void deletePermission() {
        // Deletion sends no body, only the project and permission ids in the request address.
        new MultiPartQuery(Queries.deletePermission(project.getID(), permission.getId()), getContext(), createDeleteListener(), null, Beauty.getStr(R.string.deleting_permission)).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen.
        Beauty.hideKeyboard(getContext());
    }
}
