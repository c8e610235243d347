/*
 * Shows the checked project's permissions as a list grouped under sticky category headers, and
 * keeps that list in step with the add, edit and delete screens. When items is empty after view
 * creation, the permissions are fetched from the server. Otherwise, for example after recreation,
 * they come back from the saved state and are pushed straight to the adapter. Tapping a row or the
 * add button opens EditPermissionFragment with the category list. Its results come back through
 * onActivityResult, which patches the local items list and then replaces the adapter's contents
 * with it.
 */
package ru.garnetix.beauty.business.fragment.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.PermissionAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Permission;
import ru.garnetix.beauty.business.model.PermissionCategory;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Класс для отображения списка прав и их редактирования
 */

public class PermissionFragment extends ChildFragment implements View.OnClickListener {
    /**
     * Created once in onCreate and reused across view recreations, so every new view attaches the
     * same adapter.
     */
    private PermissionAdapter adapter;
    /**
     * Kept in a field so onDestroyView can unregister the observer that setupListView registered
     * for the current view.
     */
    private RecyclerView.AdapterDataObserver headersObserver;
    /**
     * Request codes matched in onActivityResult. The three values differ, so at most one handler
     * runs for a given result.
     */
    public static final int ADD = 111;
    public static final int EDIT = 222;
    public static final int DELETE = 333;
    private View fragmentView;

    /**
     * Список категорий прав (роли)
     */
    private ArrayList<PermissionCategory> categoriesList = new ArrayList<>();

    /**
     * Список прав
     */
    private ArrayList<Permission> items = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Права доступа");
        Beauty.hideKeyboard(getActivity());
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).enableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.permission));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built before any view exists, so the adapter outlives onDestroyView and is reattached by
        // setupListView.
        adapter = new PermissionAdapter(createItemClick());
    }

    private SimpleItemClickListener createItemClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Editing is offered only when the tapped row's category allows it; otherwise a
                // no-rights toast is shown.
                if (items.get(position).getCategory().isAllowed()){
                    Bundle bundle = new Bundle();
                    // The editor gets the whole category list under "roles" plus the tapped
                    // permission under "permission".
                    bundle.putParcelableArrayList("roles", categoriesList);
                    bundle.putParcelable("permission", (Parcelable) items.get(position));
                    getWrapper().setFragment(new EditPermissionFragment(), bundle, true);
                }else {
                    Beauty.showToast(Beauty.getStr(R.string.no_rights));
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return fragmentView = inflater.inflate(R.layout.fragment_permission, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The project's ID selects which permissions the server returns.
        Project project = ProjectsDao.getInstance().getCheckedProject();
        if (savedInstanceState != null) {
            // Restoring replaces both lists before the emptiness check, so a restored non-empty
            // list skips the network request.
            restoreState(savedInstanceState);
        }
        setupListView();
        fragmentView.findViewById(R.id.fab_add_permission).setOnClickListener(this);
        // Example: on a first start items is empty and a request is sent; after rotation with five
        // saved permissions, updateAdapter shows them directly.
        if (items.isEmpty()) {
            new MultiPartQuery(
                    Queries.permissions(project.getID()),
                    createPermissionListener(),
                    fragmentView)
                    .execute();
        } else {
            updateAdapter();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in restoreState.
        outState.putParcelableArrayList("categories", categoriesList);
        outState.putParcelableArrayList("model", items);
    }

    /**
     * Метод для восстановления состояния фрагмента после уничтожения
     *
     * @param savedInstanceState - параметры сохранённого состояния
     */
    public void restoreState(Bundle savedInstanceState) {
        categoriesList = savedInstanceState.getParcelableArrayList("categories");
        items = savedInstanceState.getParcelableArrayList("model");
    }

    /**
     * Метод для настройки списка
     */
    private void setupListView() {
        RecyclerView rvPermissions = fragmentView.findViewById(R.id.rv_permissions);
        rvPermissions.setItemAnimator(new DefaultItemAnimator());
        rvPermissions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPermissions.setAdapter(adapter);
        // The decoration draws headers from the adapter, and the observer invalidates its cached
        // headers on onChanged so they follow later setAll or addAll calls.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rvPermissions.addItemDecoration(headersDecor);
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        };
        adapter.registerAdapterDataObserver(headersObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headersObserver != null) {
            // setupListView registers a new observer on the long-lived adapter for each created
            // view. Without unregistering, observers tied to discarded decorations would pile up.
            adapter.unregisterAdapterDataObserver(headersObserver);
            headersObserver = null;
        }
    }
    private HttpResponseListener createPermissionListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // Expected shape: "data" is an array of categories, each with an optional "roles"
                // array of permissions. Each permission keeps its PermissionCategory, and the list
                // is flattened in category order so each category's rows stay contiguous.
                JSONArray categories = new JSONArray(answer.getJSONArray("data"));
                for (int i = 0; i < categories.size(); i++) {
                    JSON category = categories.getJSONObject(i);
                    PermissionCategory permissionCategory = new PermissionCategory(category);
                    categoriesList.add(permissionCategory);
                    JSONArray permission = category.getArray("roles");
                    if (permission != null) {
                        for (int j = 0; j < permission.size(); j++) {
                            Permission permission1 = new Permission(permissionCategory, permission.getJSONObject(j));
                            items.add(permission1);
                        }
                    }
                }
                // Appends the parsed items, whereas the result handlers replace the adapter's
                // contents through setAll.
                adapter.addAll(items);
            }

            @Override
            public void onError(String errorMessage, int returnCode) {
                // A toast appears only when a message is present; returnCode is not used.
                if (errorMessage != null) {
                    Beauty.showToast(errorMessage);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_permission:
                Bundle bundle = new Bundle();
                // Same "roles" bundle as a row click, but with no "permission" entry.
                bundle.putParcelableArrayList("roles", categoriesList);
                getWrapper().setFragment(new EditPermissionFragment(), bundle, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored without touching the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ADD) {
            onAddCodeReceived(data);
        }
        if (requestCode == EDIT) {
            onEditCodeReceived(data);
        }
        if (requestCode == DELETE) {
            onDeleteCodeReceived(data);
        }
    }

    private void onDeleteCodeReceived(Intent data) {
        // If the extra is missing, the id falls back to 0, so only a permission whose id is 0
        // would be removed.
        int id = data.getIntExtra("permission_id", 0);
        removeItem(id);
        updateAdapter();
    }

    private void onEditCodeReceived(Intent data) {
        Permission permission = data.getParcelableExtra("permission");
        // An edit is a remove by id followed by a re-insert, so the edited permission moves to the
        // top of its category group, which may now be a different category.
        removeItem(permission.getId());
        addItem(permission);
        updateAdapter();
    }

    private void removeItem(int id) {
        // Only the first matching id is removed; an unknown id leaves the list unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id){
                items.remove(i);
                break;
            }
        }
    }

    private void onAddCodeReceived(Intent data) {
        Permission permission = data.getParcelableExtra("permission");
        addItem(permission);
        updateAdapter();
    }

    private void addItem(Permission permission) {
        boolean added = false;
        // Inserts before the first item of the same category. Example: [A(cat 1), B(cat 2), C(cat
        // 2)] plus D(cat 2) gives [A, D, B, C].
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCategory().getId() == permission.getCategory().getId()) {
                items.add(i, permission);
                added = true;
                break;
            }
        }
        if (!added) {
            // No item of that category yet, so the permission goes to the end of the list.
            items.add(permission);
        }
    }

    /**
     * Обновление адаптера списка
     */
    private void updateAdapter() {
        // Hands the full current list to the adapter after every local change.
        adapter.setAll(items);
    }
}
