/*
 * Edits one worker (employee) of the currently checked project, or creates a new one, and syncs
 * the changes with the server through multipart queries. The fragment loads the worker by id, or
 * starts from an empty Worker when the id is 0. It fills the views from that in-memory Worker.
 * Dialogs and picker screens send their results back through onActivityResult, which writes them
 * into the Worker and redraws the matching section. Saving builds a multipart body from the Worker
 * and the switches, then reports the result to WorkersFragment through the WorkersWrapper parent.
 * Gallery images and the logo are uploaded first, and gallery images are then linked to the worker
 * by separate queries whose ids are tracked in mapIds.
 */
package ru.garnetix.beauty.business.fragment.workers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.profile.GalleryAdapter;
import ru.garnetix.beauty.business.adapter.profile.MinTimeRangeAdapter;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.dialog.worker.EditContactsDialog;
import ru.garnetix.beauty.business.dialog.worker.EditNameDialog;
import ru.garnetix.beauty.business.dialog.worker.EditPostDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.PictureRequirementsFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ServicesWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.model.CategoryWorker;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.permission.addedit.AddEditPermissionFragment;
import ru.garnetix.beauty.business.utils.BlurExecutor;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Hosted as a child of WorkersWrapper and acting as the click and toolbar-menu listener for its
 * own views. The field workerID drives which start-up path is taken: 0 means a new worker, a
 * positive value means an existing one, and -1 marks a new worker whose screen was left and shown
 * again.
 */
public class EditWorkerFragment extends ChildFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Request codes dispatched in onActivityResult, one for each dialog whose result is copied
     * into the worker.
     */
    public static final int REQUEST_NAME_CODE = 12;
    public static final int REQUEST_POST_CODE = 122;
    public static final int REQUEST_CONTACTS_CODE = 132;
    private static final int REQUEST_DESCRIPTION_CODE = 21312;
    private static final int REQUEST_COUNT_CODE = 2121;
    /**
     * Views bound by ButterKnife in onCreateView; they can be touched only between that bind and
     * the unbind in onDestroyView.
     */
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.logo_area)
    RelativeLayout logoArea;
    @BindView(R.id.logo_background)
    ImageView logoBackground;
    @BindView(R.id.name)
    TextView nameText;
    @BindView(R.id.edit_name_phone)
    ImageView editNamePhone;
    @BindView(R.id.online)
    SwitchCompat online;
    @BindView(R.id.tv_role)
    TextView role;
    @BindView(R.id.is_master)
    SwitchCompat isMaster;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.add_new_example)
    ImageView addNewExample;
    @BindView(R.id.gallery)
    RecyclerView gallery;
    @BindView(R.id.gallery_hint)
    TextView galleryHint;
    @BindView(R.id.services)
    TextView services;
    @BindView(R.id.gallery_area)
    LinearLayout galleryArea;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.edit_description)
    TextView editDescription;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.priority_duration)
    SwitchCompat priorityDuration;
    @BindView(R.id.min_time_spinner)
    AppCompatSpinner minTimeSpinner;
    @BindView(R.id.edit_post_area)
    LinearLayout editPost;
    @BindView(R.id.worker_alerts_button)
    RelativeLayout workerAlertsButton;
    @BindView(R.id.worker_services_button)
    RelativeLayout workerServicesButton;
    @BindView(R.id.edit_contacts_area)
    LinearLayout editContacts;
    @BindView(R.id.access_area)
    RelativeLayout accessArea;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Taken from ProjectsDao when the fragment is built and replaced by the saved copy in restore;
     * its id scopes every query.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();
    private Worker worker;
    /**
     * Local file of a logo picked in this session; while set, it takes priority over the worker's
     * server image in setupBitmap.
     */
    private File changedImage;
    private GalleryAdapter galleryAdapter;
    private CategoryWorker categoryWorker;
    /**
     * Zero for a new worker, the server id for an existing one, and -1 after onPause for a new
     * worker, so that onActivityCreated skips reading the arguments.
     */
    private int workerID;
    private boolean isTouched;
    private int deletedID;
    // uploaded image id -> id of its link to the worker
    private Map<Long, Long> mapIds = new HashMap<>();
    private int galleryCounter;
    /**
     * Cleared after picking a logo or gallery photos, so a recreated view is filled from the
     * Worker in memory instead of being refetched, which would replace the local edits.
     */
    private boolean needQuery = true;
    /**
     * True for a plain save, which pops this screen after success; false when saving on the way to
     * the access or alerts screens.
     */
    private boolean needBackStack = true;
    /**
     * Set when the access screen is requested for an unsaved worker, so the add response opens the
     * permission screen once the server id exists.
     */
    private boolean openAccessAfterAdd;
    /**
     * File id of the worker's icon, from the loaded worker or from a new logo upload; sent on save
     * only when non-zero.
     */
    private long iconId;
    /**
     * Roles passed in the arguments; changeRoles shortens this same list in place.
     */
    private ArrayList<Role> roles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        PhotoClickListener listener = createPhotoClickListener();
        galleryAdapter = new GalleryAdapter(listener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_worker, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This fragment handles its own menu clicks through the toolbar listener rather than
        // onOptionsItemSelected.
        if (getContext() != null)
            getContext().getToolbar().setOnMenuItemClickListener(this);

        inflater.inflate(R.menu.edit_worker_menu, menu);
        // For a new worker, the stored service count is reset to 0 so setupServices shows zero
        // services, and the first menu item is hidden.
        if (workerID == 0) {
            ServicesPreferencesImpl.getInstance().setWorkerServicesCount(0);
            menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // A plain save leaves the screen after a successful response; testValue returns true
            // when a field check fails, in which case nothing is sent.
            needBackStack = true;
            if (testValue())
                return true;

            saveWorker();
            return true;

        } else if (item.getItemId() == R.id.delete) {
            showDeleteDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After process recreation the state comes from the bundle, and views are filled later in
        // onResume, which runs setupViews whenever a worker is present.
        if (savedInstanceState != null)
            restore(savedInstanceState);
        else {
            // A returning new worker already has its Worker in memory, so the arguments are not
            // read again.
            if (workerID == -1) {
                setupViews();
                workerServicesButton.setVisibility(View.GONE);

            } else if (getArguments() != null) {
                workerID = getArguments().getInt("worker_id");
                roles = getArguments().getParcelableArrayList("roles");
            }

            // A new worker has no server copy, so it starts empty and the services button is
            // hidden until an id exists.
            if (workerID == 0) {
                worker = new Worker();
                setupViews();
                workerServicesButton.setVisibility(View.GONE);

            } else if (needQuery) getWorker(workerID);
            else setupViews();
        }
        initClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();

        if (getContext() != null)
            getContext().setCurrentTitle(Beauty.getStr(R.string.employee));
        // The screen view is reported to analytics on every resume.
        GoogleAnalyticsHelper.sendView("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0430\u0441\u0442\u0435\u0440\u0430");

        // Redraws everything after any return to this screen, which also picks up a service count
        // changed elsewhere through setupServices.
        if (worker != null)
            setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getWorker(int workerID) {
        // The response arrives asynchronously through createGetResponse; views are filled only
        // then.
        MultiPartQuery query = new MultiPartQuery(Queries.getWorker(workerID, project.getID()), getContext(), createGetResponse());
        query.execute();
    }

    private HttpResponseListener createGetResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // A response arriving after the fragment was detached is dropped, because its
                // views are gone.
                if (!isAdded()) return;
                JSON object = new JSON(response.getJSONObject("data"));

                worker = new Worker(object, false);
                // Keeps the existing icon id, so a later save resends it unless a new logo
                // replaces it.
                iconId = worker.getIconId();
                setupViews();
            }

            @Override
            public void onError(String error, int code) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    private void setupBitmap() {
        // Resets the logo view first, so a previously shown image does not remain when neither
        // branch below applies.
        ImageLoader.getInstance().displayImage(null, logo, Beauty.getLogoOptions());

        // The server image goes into the logo at its big size and, blurred, into a 160-high
        // background; a locally picked file is drawn through setupCheckedImage instead.
        if (changedImage == null && worker.getImage() != null) {
            ImageLoader.getInstance().displayImage(worker.getImage().getBig(), logo, Beauty.getLogoOptions());
            BlurExecutor blurExecutor = new BlurExecutor(logoBackground);
            blurExecutor.setImageHeight(160);
            blurExecutor.execute(worker.getImage().getBig());

        } else if (changedImage != null)
            setupCheckedImage();
    }

    /**
     * Draws the picked file as a circle with a white border one density unit wide, and uses a
     * cropped band of the same file, made by createSource, as the header background.
     */
    private void setupCheckedImage() {
        logo.setImageDrawable(
                new CircleBitmapDisplayer.CircleDrawable(
                        BitmapFactory.decodeFile(changedImage.getPath()),
                        Beauty.getClr(R.color.white),
                        1.0f * Beauty.getDensity()
                )
        );
        Bitmap src = BitmapFactory.decodeFile(changedImage.getPath());
        // createSource returns null when the file cannot be decoded, which leaves the background
        // view empty.
        Bitmap bitmap = createSource(src);
        logoBackground.setImageBitmap(bitmap);
    }

    /**
     * Gallery item callbacks: a tap opens the album at that position with the whole gallery list,
     * and a delete tap removes the image on the server.
     */
    private PhotoClickListener createPhotoClickListener() {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int pos) {
                Bundle bundle = new Bundle();
                bundle.putInt("clicked_pos", pos);
                bundle.putSerializable("images_list", worker.getGallery());
                getWrapper().setFragment(new AlbumFragment(), bundle, true);
            }

            @Override
            public void onDeleteClick(int position) {
                // Images uploaded in this session are keys in mapIds, and their link id is sent
                // for removal; images loaded from the server are removed by their own id. For
                // example, with mapIds {40 -> 7}, deleting image 40 sends 7.
                if (!mapIds.isEmpty() && mapIds.containsKey(worker.getGallery().get(position).getId()))
                    callRemoveImage(mapIds.get(worker.getGallery().get(position).getId()));
                else
                    callRemoveImage(worker.getGallery().get(position).getId());
            }
        };
    }

    /**
     * The gallery is changed only after the server confirms, in createRemoveImageListener.
     */
    private void callRemoveImage(long imageId) {
        MultiPartQuery query = new MultiPartQuery(Queries.removeWorkerImage(project.getID()),
                createRemoveImageListener(imageId), createDeleteParams(imageId));
        query.execute();
    }

    /**
     * Sends the id to remove together with the worker id as text parts.
     */
    private HttpEntity createDeleteParams(long imageId) {
        return MultipartEntityBuilder.create()
                .addTextBody("file", String.valueOf(imageId))
                .addTextBody("worker", String.valueOf(worker.getID()))
                .build();
    }

    private HttpResponseListener createRemoveImageListener(final long imageId) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                removeImageById(imageId);
                setupGallery();
            }

            @Override
            public void onError(String error, int code) {
                Beauty.showToast(error);
            }
        };
    }

    /**
     * Maps a link id back to its image id before searching, since gallery entries carry image ids.
     * Continuing the example, removeImageById(7) finds 7 among the values, gets key 40, and
     * removes the entry with id 40; only the first match is removed.
     */
    private void removeImageById(long imageId) {
        if (!mapIds.isEmpty() && mapIds.containsValue(imageId))
            imageId = getKey(imageId);

        ArrayList<ImageAdapter> images = worker.getGallery();
        for (int i = 0; i < images.size(); i++)
            if (images.get(i).getId() == imageId) {
                images.remove(i);
                break;
            }
    }

    /**
     * Reverse lookup in mapIds by value; it returns 0 when nothing matches, but the caller checks
     * containsValue first.
     */
    private long getKey(long imageId) {
        for (Map.Entry<Long, Long> entry : mapIds.entrySet())
            if (entry.getValue().equals(imageId))
                return entry.getKey();
        return 0;
    }

    private void setupGallery() {
        // An unsaved worker has no id to link images to, so the whole gallery area stays hidden
        // until the first save.
        if (worker.getID() == 0) {
            galleryArea.setVisibility(View.GONE);
            return;
        }

        // An empty gallery shows the hint and a different add button background.
        if (worker.getGallery().isEmpty()) {
            galleryHint.setVisibility(View.VISIBLE);
            addNewExample.setBackground(Beauty.getImage(R.drawable.add_profile_album));
        } else {
            galleryHint.setVisibility(View.GONE);
            addNewExample.setBackground(Beauty.getImage(R.drawable.ic_add_new_example));
        }

        galleryAdapter.setImages(worker.getGallery());
    }

    /**
     * Reads every key that onSaveInstanceState writes; a saved -1 becomes 0, so a restored unsaved
     * worker counts as new again.
     */
    public void restore(Bundle savedInstanceState) {
        roles = savedInstanceState.getParcelableArrayList("roles");
        project = savedInstanceState.getParcelable("project");
        deletedID = savedInstanceState.getInt("deleted_id");
        changedImage = (File) savedInstanceState.getSerializable("file");
        worker = savedInstanceState.getParcelable("worker");
        categoryWorker = savedInstanceState.getParcelable("workers");
        galleryCounter = savedInstanceState.getInt("count");
        isTouched = savedInstanceState.getBoolean("touched");
        workerID = Math.max(0, savedInstanceState.getInt("worker_id"));
        iconId = savedInstanceState.getLong("icon_id");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("roles", roles);
        outState.putParcelable("project", project);
        outState.putInt("deleted_id", deletedID);
        outState.putSerializable("file", changedImage);
        outState.putParcelable("worker", worker);
        outState.putParcelable("workers", categoryWorker);
        outState.putInt("count", galleryCounter);
        outState.putBoolean("touched", isTouched);
        outState.putInt("worker_id", workerID);
        outState.putLong("icon_id", iconId);
    }

    private void setupViews() {
        // A new layout manager is created on each call, because setupViews runs again on every
        // resume and after every load.
        gallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gallery.setAdapter(galleryAdapter);
        // The switches are set from the worker, but their current state is read directly in
        // createWorkerEntity at save time.
        online.setChecked(worker.isOnline());
        isMaster.setChecked(worker.isMaster());
        priorityDuration.setChecked(worker.isUsePriorityDuration());

        // The order only matters for setupServices, which may notify WorkersFragment before
        // anything else is drawn.
        setupServices();
        setupDescription();
        setupPost();
        setupName();
        setupAccess();
        setupContacts();
        setupGallery();
        setupBitmap();
        setupMinTimeSpinner();
    }

    private void setupDescription() {
        description.setText(worker.getDescription());
    }

    private void setupPost() {
        String categoryName = worker.getCategory();
        category.setText(categoryName);
        post.setText(worker.getPost());
    }

    private void setupName() {
        nameText.setText(worker.getUsername());
    }

    private void setupAccess() {
        // The role label is set only for enabled access; otherwise it keeps whatever text it had.
        if (worker.getAccess() != null && worker.getAccess().getEnabled() == 1)
            role.setText(worker.getAccess().getRole());
    }

    private void setupContacts() {
        email.setText(worker.getEmail());
        // The phone is shown through FormatUtils; the raw value stays in the worker and is what
        // gets sent.
        phone.setText(FormatUtils.getUIPhone(worker.getPhone()));
    }

    private void initClickListeners() {
        addNewExample.setOnClickListener(this);
        workerServicesButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        editNamePhone.setOnClickListener(this);
        logoArea.setOnClickListener(this);
        editContacts.setOnClickListener(this);
        editDescription.setOnClickListener(this);
        editPost.setOnClickListener(this);
        workerAlertsButton.setOnClickListener(this);
        accessArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks are independent ifs, so each click runs only the branch that matches the view id.
        // Code 99 picks the logo and code 88 picks gallery photos, matching the codes handled in
        // onActivityResult.
        if (v.getId() == R.id.logo_area) {
            startImage(99);
            // After a logo pick, the view must not be refetched, which would drop the selected
            // image.
            needQuery = false;
        }

        if (v.getId() == R.id.add_new_example)
            startImage(88);

        if (v.getId() == R.id.edit_name_phone)
            showEditNameDialog();

        if (v.getId() == R.id.worker_services_button)
            startServices();

        if (v.getId() == R.id.edit_description)
            showDescription();

        if (v.getId() == R.id.name)
            showEditNameDialog();

        if (v.getId() == R.id.edit_contacts_area)
            showEditContactsDialog();

        if (v.getId() == R.id.edit_post_area)
            showEditPostDialog();

        if (v.getId() == R.id.worker_alerts_button)
            openAlerts();

        if (v.getId() == R.id.access_area)
            openAccess();
    }

    /**
     * Opening access saves the worker first without leaving the screen. A new worker has no id
     * yet, so the permission screen waits for the add response; an existing worker with no access,
     * or with access disabled, gets a blank permission, and otherwise the existing permission is
     * fetched first.
     */
    private void openAccess() {
        needBackStack = false;
        if (testValue()) return;
        saveWorker();
        // A new worker gets its permission screen once the server has returned its id.
        if (worker.getID() == 0) {
            openAccessAfterAdd = true;
            return;
        }

        if (worker.getAccess() == null || worker.getAccess().getEnabled() == 0) {
            Permission permission = new Permission();
            Bundle bundle = new Bundle();
            permission.setRoles(changeRoles());
            permission.setMasterId(worker.getID());
            bundle.putBoolean("mode", true);
            getWrapper().setFragment(AddEditPermissionFragment.newInstance(permission), null, true);

        } else {
            MultiPartQuery query = new MultiPartQuery(Queries.getPermission(project.getID(), worker.getAccess().getId()), createAccessListener());
            query.execute();
        }
    }

    /**
     * Used by the add response once the new worker has an id to bind the permission to.
     */
    private void openNewPermission() {
        Permission permission = new Permission();
        permission.setRoles(changeRoles());
        permission.setMasterId(worker.getID());
        getWrapper().setFragment(AddEditPermissionFragment.newInstance(permission), null, true);
    }

    /**
     * Opens the permission editor filled with the server's permission data and the filtered roles.
     */
    private HttpResponseListener createAccessListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON object = new JSON(response.getJSONObject("data"));
                Permission permission = new Permission(object);

                Bundle bundle = new Bundle();
                permission.setRoles(changeRoles());
                bundle.putBoolean("mode", true);
                getWrapper().setFragment(AddEditPermissionFragment.newInstance(permission), null, true);
            }

            @Override
            public void onError(String error, int code) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    /**
     * Removes in place every role whose bind-worker flag is 0, stepping the index back after each
     * removal so the next role is not skipped. For example, flags [1,0,0,1] become [1,1]. The
     * field list itself is shortened, so later saves of state carry the filtered list.
     */
    private ArrayList<Role> changeRoles() {
        for (int i = 0; i < roles.size(); i++) {
            Role role = roles.get(i);
            if (role.getBindWorker() == 0) {
                roles.remove(role);
                i--;
            }
        }
        return roles;
    }

    /**
     * Opens the picture requirements screen with the mode that becomes the request code, and with
     * the number of free gallery slots out of 10. For example, 4 images give a count of 6.
     */
    private void startImage(int number) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", number);
        bundle.putString("type", getClass().getSimpleName());
        bundle.putBoolean("worker", true);
        bundle.putInt("count", 10 - worker.getGallery().size());
        getWrapper().setFragment(
                new PictureRequirementsFragment(),
                bundle, true);
    }

    /**
     * Saves first without popping, then opens the notifications screen with the worker as it is in
     * memory at that moment.
     */
    private void openAlerts() {
        needBackStack = false;
        if (testValue()) return;
        saveWorker();

        Bundle bundle = new Bundle();
        bundle.putParcelable("worker", worker);
        getWrapper().setFragment(new WorkerNotificationsFragment(), bundle, true);
    }

    private void showEditPostDialog() {
        Bundle bundle = new Bundle();
        // The category list is forwarded only when the original arguments carried one.
        if (getArguments() != null)
            bundle.putParcelableArrayList("categories",
                    getArguments().getParcelableArrayList("categories"));

        bundle.putString("category_id", worker.getCategory());
        bundle.putString("post", worker.getPost());
        EditPostDialog dialog = new EditPostDialog();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), EditPostDialog.class.getSimpleName());
    }

    private void showEditContactsDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", worker.getPhone());
        bundle.putString("email", worker.getEmail());

        EditContactsDialog dialog = new EditContactsDialog();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), EditContactsDialog.class.getSimpleName());
    }

    private void showEditNameDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("name", worker.getName());
        bundle.putString("last_name", worker.getSurname());
        EditNameDialog dialog = new EditNameDialog();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), EditNameDialog.class.getSimpleName());
    }

    private void showDescription() {
        Bundle bundle = new Bundle();
        bundle.putString("description", worker.getDescription());
        DescriptionDialog descriptionDialog = new DescriptionDialog();
        descriptionDialog.setCustomMessage(Beauty.getStr(R.string.leave_worker_description));
        descriptionDialog.setArguments(bundle);
        descriptionDialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    /**
     * Guards against a tap before the worker has loaded.
     */
    private void startServices() {
        if (worker == null) return;

        Bundle bundle = new Bundle();
        bundle.putBoolean("drawer_state", false);
        bundle.putInt("worker_id", worker.getID());
        bundle.putString("name", worker.getSurname());
        bundle.putParcelable("service", worker.getService());
        // Passes the project's worker list from the parent project fragment, along with this
        // worker's id, surname and service.
        bundle.putParcelableArrayList("worker_list", getProjectFragment().getWorkers());
        getWrapper().setFragment(new ServicesWrapper(), bundle, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 88)
            onGalleryReceived(data);
        if (requestCode == 99)
            onLogoReceived(data);
        if (requestCode == 777)
            removeWorker();
        if (requestCode == REQUEST_DESCRIPTION_CODE)
            onDescriptionReceived(data);
        if (requestCode == REQUEST_NAME_CODE)
            onNameCodeReceived(data);
        if (requestCode == REQUEST_CONTACTS_CODE)
            onContactsCodeReceived(data);
        if (requestCode == REQUEST_POST_CODE)
            onPostCodeReceived(data);
        if (requestCode == REQUEST_COUNT_CODE)
            onCountCodeReceived(data);
    }

    /**
     * The picked file is shown at once through changedImage and uploaded in parallel; the icon id
     * arrives later in the listener and is sent only with the next save.
     */
    private void onLogoReceived(Intent data) {
        String changed = data.getStringExtra("image");
        if (changed != null) changedImage = new File(changed);

        FileLoader fileLoader = new FileLoader(changed, createLoaderLogoListener());
        fileLoader.upload(project.getFileStorage());
    }

    private FileLoader.FilesLoadingListener createLoaderLogoListener() {
        return new FileLoader.FilesLoadingListener() {
            @Override
            public void onFilesLoaded(ArrayList<ServerImage> files) {
                // The logo is uploaded alone, so only the first returned file is used.
                iconId = files.get(0).getId();
            }
        };
    }

    /**
     * Uploads the picked photos with a progress dialog; each uploaded file is then linked to the
     * worker in createLoaderListener.
     */
    private void onGalleryReceived(Intent data) {
        ArrayList<String> photos = data.getStringArrayListExtra("images");

        FileLoader fileLoader = new FileLoader(photos, createLoaderListener());
        fileLoader.setLoadingWrapper(new ProgressDialogLoader());
        fileLoader.upload(project.getFileStorage());

        // Keeps the uploaded images in memory when the view is recreated, instead of refetching
        // the worker.
        needQuery = false;
    }

    private FileLoader.FilesLoadingListener createLoaderListener() {
        return new FileLoader.FilesLoadingListener() {
            @Override
            public void onFilesLoaded(ArrayList<ServerImage> files) {
                // Link queries start first, but the images are added to the gallery right away; a
                // failed link removes its image again in createLinkListener.
                connectWithWorker(files);
                worker.addGallery(files);
                setupGallery();
            }
        };
    }

    /**
     * One link query per file, each carrying its own image id for rollback on error.
     */
    private void connectWithWorker(ArrayList<ServerImage> files) {
        for (ServerImage image : files) {
            MultiPartQuery query = new MultiPartQuery(Queries.addWorkerImage(project.getID()),
                    createLinkListener(image.getId()), createAddParams(image.getId()));
            query.execute();
        }
    }

    private HttpEntity createAddParams(long imageId) {
        return MultipartEntityBuilder.create()
                .addTextBody("file", String.valueOf(imageId))
                .addTextBody("worker", String.valueOf(worker.getID()))
                .build();
    }

    /**
     * On success, records image id -> link id in mapIds, which delete uses to send the link id.
     */
    private HttpResponseListener createAddImageListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON object = new JSON(response.getJSONObject("data"));
                long id = object.getLong("id");
                long imageId = object.getLong("image_id");
                mapIds.put(imageId, id);
            }

            @Override
            public void onError(String error, int code) {

            }
        };
    }

    /**
     * Delegates success to the mapIds recorder; on error, shows the message and takes the unlinked
     * image back out of the gallery.
     */
    private HttpResponseListener createLinkListener(final long imageId) {
        final HttpResponseListener listener = createAddImageListener();
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                listener.onAnswerReceived(response);
            }

            @Override
            public void onError(String error, int code) {
                if (error != null)
                    Beauty.showToast(error);
                removeImageById(imageId);
                setupGallery();
            }
        };
    }

    private void removeWorker() {
        // The id is stored before the query so that the delete response can report which worker
        // went away.
        deletedID = worker.getID();
        MultiPartQuery query = new MultiPartQuery(Queries.removeWorker(worker.getID(), Preferences.getInstance().getCheckedProjectID()),
                getContext(), createDeleteResponse(), null, Beauty.getStr(R.string.removing_worker));
        query.execute();
    }

    /**
     * The stored preference holds the service count set elsewhere. When it differs from the
     * worker's, the worker adopts it and WorkersFragment is sent the updated worker with code
     * 1231. For example, a worker with 3 services and a stored 5 becomes 5, and the list is told.
     */
    private void setupServices() {
        int serviceCount = ServicesPreferencesImpl.getInstance().getWorkerServicesCount();
        if (worker.getServiceCount() != serviceCount) {
            worker.setServiceCount(serviceCount);
            Intent data = new Intent();
            data.putExtra("worker", worker);
            getWrapper().sendResultToTarget(WorkersFragment.class.getSimpleName(), 1231, Activity.RESULT_OK, data);
        }
        services.setText(Beauty.getStr(R.string.worker_services_with_colon, String.valueOf(worker.getServiceCount())));

        // Zero services are shown in the failure text color.
        if (worker.getServiceCount() == 0)
            services.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        else
            services.setTextColor(Beauty.getClr(R.color.body_text_2));
    }

    /**
     * Ignores a count meant for another worker, or one that arrives before the worker has loaded;
     * missing extras default to 0.
     */
    private void onCountCodeReceived(Intent data) {
        int id = data.getIntExtra("worker_id", 0);
        int countServices = data.getIntExtra("service_count", 0);
        if (worker == null) return;
        if (worker.getID() != id) return;

        worker.setServiceCount(countServices);
        setupServices();
    }

    private void onPostCodeReceived(Intent data) {
        // The chosen category object is kept, because its id is sent on save while only its name
        // goes into the worker.
        categoryWorker = data.getParcelableExtra("category_id");
        String newPost = data.getStringExtra("post");

        worker.setCategory(categoryWorker.getSingleName());
        worker.setPost(newPost);

        setupPost();
    }

    private void onContactsCodeReceived(Intent data) {
        String newPhone = data.getStringExtra("phone");
        String newEmail = data.getStringExtra("email");

        worker.setPhone(newPhone);
        worker.setEmail(newEmail);

        setupContacts();
    }

    private void onNameCodeReceived(Intent data) {
        String name = data.getStringExtra("name");
        String lastName = data.getStringExtra("last_name");

        // The display name is the last name and then the first name, separated by a space; for
        // example, name "Ann" with last name "Lee" gives "Lee Ann".
        worker.setName(name);
        worker.setSurname(lastName);
        worker.setUsername(lastName + " " + name);
        setupName();
    }

    private void onDescriptionReceived(Intent data) {
        String description = data.getStringExtra("description");
        worker.setDescription(description);
        setupDescription();
    }

    /**
     * Leaves the screen and tells WorkersFragment the removed id with code 23123.
     */
    private HttpResponseListener createDeleteResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                Intent data = new Intent();
                data.putExtra("worker_id", deletedID);

                popBackStackImmediate();
                getWrapper().sendResultToTarget(WorkersFragment.class.getSimpleName(), 23123, Activity.RESULT_OK, data);
            }

            @Override
            public void onError(String error, int code) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    /**
     * A save with id 0 creates the worker on the server; the progress message is shown by the
     * query.
     */
    private void addWorker() {
        MultiPartQuery query = new MultiPartQuery(Queries.saveWorker(0, Preferences.getInstance().getCheckedProjectID()),
                getContext(), createAddResponse(), createWorkerEntity(), Beauty.getStr(R.string.saving));
        query.execute();
    }

    private HttpResponseListener createAddResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // The server copy, now with its new id, replaces the local worker.
                JSON data = new JSON(response.getJSONObject("data"));
                Worker worker = new Worker(data, false);
                EditWorkerFragment.this.worker = worker;

                Bundle bundle = new Bundle();
                // Rewrites the arguments with the new id and the roles, so a later rebuild of this
                // fragment loads the saved worker instead of starting a new one.
                workerID = worker.getID();

                bundle.putInt("worker_id", worker.getID());
                bundle.putParcelableArrayList("roles", roles);
                setArguments(bundle);

                Intent intent = new Intent();
                intent.putExtra("worker", worker);

                if (needBackStack) popBackStackImmediate();
                // Code 3522 tells WorkersFragment that a worker was added.
                getWrapper().sendResultToTarget(WorkersFragment.class.getSimpleName(), 3522, Activity.RESULT_OK, intent);
                // Resumes the access flow requested before the worker had an id; the flag is
                // cleared first so it fires only once.
                if (openAccessAfterAdd) {
                    openAccessAfterAdd = false;
                    openNewPermission();
                }
            }

            @Override
            public void onError(String error, int code) {
                // A failed add also cancels any pending access screen.
                openAccessAfterAdd = false;
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    private void editWorker() {
        MultiPartQuery query = new MultiPartQuery(Queries.saveWorker(worker.getID(), Preferences.getInstance().getCheckedProjectID()),
                getContext(), createEditResponse(), createWorkerEntity(), Beauty.getStr(R.string.saving));
        query.execute();
    }

    /**
     * Unlike the add response, the local worker is not replaced; the server copy is only forwarded
     * to WorkersFragment with code 1231.
     */
    private HttpResponseListener createEditResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON data = new JSON(response.getJSONObject("data"));
                Worker worker = new Worker(data, false);

                Intent intent = new Intent();
                intent.putExtra("worker", worker);
                if (needBackStack) popBackStackImmediate();
                getWrapper().sendResultToTarget(WorkersFragment.class.getSimpleName(), 1231, Activity.RESULT_OK, intent);
            }

            @Override
            public void onError(String error, int code) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    /**
     * The worker id alone decides between create and update.
     */
    private void saveWorker() {
        if (worker.getID() == 0) addWorker();
        else editWorker();
    }

    /**
     * Returns true when a check fails, after showing a toast. The check reads the displayed texts,
     * not the worker fields, and an empty name or empty category blocks saving.
     */
    private boolean testValue() {
        if (nameText.getText().toString().equals("")) {
            Beauty.showToast(Beauty.getStr(R.string.name_field_cant_empty));
            return true;
        }

        if (category.getText().toString().equals("")) {
            Beauty.showToast(Beauty.getStr(R.string.no_category));
            return true;
        }

        return false;
    }

    private void showDeleteDialog() {
        DeleteDialog dialog = new DeleteDialog();
        dialog.setHeader(Beauty.getStr(R.string.attention));
        dialog.setMessage(Beauty.getStr(R.string.delete_worker_notification));
        dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    /**
     * Copies the priority switch and the spinner value into the worker first, so the worker in
     * memory matches what is sent. Name, surname, post and description are sent as UTF-8 bytes and
     * must be non-null, because their methods are called directly.
     */
    private HttpEntity createWorkerEntity() {
        worker.setUsePriorityDuration(priorityDuration.isChecked() ? 1 : 0);
        worker.setMintime(getMinutes(minTimeSpinner.getSelectedItemPosition()));

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        try {
            builder.addBinaryBody("name", worker.getName().getBytes("UTF-8"));
            builder.addBinaryBody("surname", worker.getSurname().getBytes("UTF-8"));
            builder.addBinaryBody("post", worker.getPost().getBytes("UTF-8"));
            // The category id is known only after a post dialog result or a restore, so without
            // one the category part is left out.
            if (categoryWorker != null)
                builder.addTextBody("category", String.valueOf(categoryWorker.getId()));

            builder.addTextBody("phone", worker.getPhone());
            builder.addTextBody("email", worker.getEmail());

            // An empty description is omitted from the request.
            if (!worker.getDescription().isEmpty())
                builder.addBinaryBody("description", worker.getDescription().getBytes("UTF-8"));

            builder.addTextBody("use_priority_duration", String.valueOf(priorityDuration.isChecked() ? 1 : 0));
            builder.addTextBody("mintime", String.valueOf(getMinutes(minTimeSpinner.getSelectedItemPosition())));

            builder.addTextBody("online", String.valueOf(online.isChecked() ? 1 : 0));
            builder.addTextBody("is_master", String.valueOf(isMaster.isChecked() ? 1 : 0));
            // Zero means no icon is known, so the icon part is left out.
            if (iconId != 0)
                builder.addTextBody("icon", String.valueOf(iconId));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    @Override
    public WorkersWrapper getWrapper() {
        return (WorkersWrapper) getParentFragment();
    }

    /**
     * Scales the bitmap to a square as wide as the screen, then cuts a band 160 density units high
     * that starts 37 units above the middle. For example, width 1080 at density 3 gives a band
     * from row 429 (540 - 111) that is 480 rows high. It returns null when decoding failed.
     */
    private Bitmap createSource(Bitmap src) {
        int width = Beauty.getWidth();
        int maxHeight = (int) (160 * Beauty.getDensity());
        if (src == null) return null;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, width, width, true);
        return Bitmap.createBitmap(
                scaledBitmap,
                0,
                scaledBitmap.getHeight() / 2 - (int) (Beauty.getDensity() * 37.0f),
                width,
                maxHeight
        );
    }

    private void setupMinTimeSpinner() {
        // A new adapter is set each time, and the selection is mapped from the worker's minimal
        // time.
        minTimeSpinner.setAdapter(new MinTimeRangeAdapter(getContext()));
        minTimeSpinner.setSelection(getSpinnerPosition(worker.getMintime()));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard left open by a dialog or edit.
        Beauty.hideKeyboard(getActivity());
        // a new worker that was left keeps its already shown views on return
        if (workerID == 0)
            workerID = -1;
    }

    // spinner position -> minimal time in minutes
    private int getMinutes(int selectedItemPosition) {
        // Inverse of getSpinnerPosition; position 7 stands for 1 minute, and position 0 or any
        // unknown position gives 0.
        switch (selectedItemPosition) {
            case 1:
                return 60;
            case 2:
                return 120;
            case 3:
                return 180;
            case 4:
                return 360;
            case 5:
                return 720;
            case 6:
                return 1440;
            case 7:
                return 1;
            default:
                return 0;
        }
    }

    // minimal time in minutes -> spinner position
    private int getSpinnerPosition(int mintime) {
        // Maps minutes back to the spinner position, for example 360 -> 4 -> 360 round trip; any
        // other value selects position 0.
        switch (mintime) {
            case 1:
                return 7;
            case 60:
                return 1;
            case 120:
                return 2;
            case 180:
                return 3;
            case 360:
                return 4;
            case 720:
                return 5;
            case 1440:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Loading callback for gallery uploads; onCreate must run first, because it creates the dialog
     * the other two methods use.
     */
    class ProgressDialogLoader implements FileLoader.LoadingCallback {

        private ProgressDialog dialog;

        @Override
        public void onCreate(int count) {
            dialog = new ProgressDialog(getContext());
            // Starts at zero of the total count and cannot be dismissed by touching outside.
            dialog.setMessage(Beauty.getStr(R.string.loading_count, "0", String.valueOf(count)));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        public void onProgress(int uploadedCount, int overallCount) {
            // Shows uploaded versus total, as reported by the loader.
            dialog.setMessage(Beauty.getStr(R.string.loading_count,
                    String.valueOf(uploadedCount),
                    String.valueOf(overallCount)));
        }

        @Override
        public void onDestroy() {
            dialog.dismiss();
        }
    }

}
