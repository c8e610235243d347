/*
 * Shows one client's profile card and acts on it. On a fresh start it reads the client, entries
 * and workers from the arguments, or asks the server for the client and their records. It then
 * loads the client's photo gallery and fills the name, contact, statistics, entries and black-list
 * views. From this screen the client can be edited, deleted, called or messaged, booked for a new
 * entry, and given gallery photos. Results from dialogs, the picker and child screens come back
 * through onActivityResult by request code. Edits and deletions are passed to sibling fragments
 * through the wrapper's sendResultToChilds.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;

import droidninja.filepicker.FilePickerBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.clients.EntriesClientAdapter;
import ru.garnetix.beauty.business.adapter.profile.GalleryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.CallDialog;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.entry.PreCreateEntryDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.fragment.bonus.BonusOperationFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.EntryWrapper;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.CreateDialogUtil;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;

/**
 * One fragment serves as the toolbar's menu-item listener and as the click listener for all of its
 * own buttons. onClick picks the action by view id.
 */
public class ClientFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    public static final int ADD_CODE = 7770;
    /**
     * Result code sent to sibling fragments with the deleted client's id once the server confirms
     * the deletion.
     */
    public static final int DELETE_CODE = 666;
    /**
     * Used both ways: onActivityResult accepts it with an edited client, and sendEdit broadcasts
     * it with the current client.
     */
    public static final int EDIT_CLIENT = 378;
    @BindView(R.id.iv_avatar_client)
    ImageView avatar;
    @BindView(R.id.tv_gallery_hint)
    TextView galleryHint;
    @BindView(R.id.rv_gallery_photo)
    RecyclerView gallery;
    @BindView(R.id.iv_add_example)
    ImageView addNewExample;
    @BindView(R.id.gallery_area)
    RelativeLayout galleryArea;
    /**
     * Root of the inflated layout. Every findViewById lookup goes through it, so view-touching
     * methods may only run after onCreateView.
     */
    private View fragmentView;
    private EntriesClientAdapter adapter;
    private TextView nameField, phoneField, comment, discount, birthdayField;
    private SwitchCompat blackList;
    Unbinder unbinder;
    /**
     * Set when an EDIT_CLIENT result arrives. onDestroy then sends the edited client to sibling
     * fragments.
     */
    private boolean wasEdit;
    private Client client;
    /**
     * Sent as client_id in the info and gallery requests, and used to pick the fixed avatar
     * background colour. It comes from the client argument or, when that is absent, from the
     * "worker_id" argument.
     */
    private long clientID;
    private GalleryAdapter galleryAdapter;
    /**
     * The single gallery list shared with galleryAdapter and the album screen. It is cleared and
     * refilled in place rather than replaced, and the picker limit is 10 minus its size.
     */
    ArrayList<ImageAdapter> imagesGallery = new ArrayList<>();
    private Project project;
    /**
     * Full list of the client's records. The adapter shows either all of them or only the first
     * two, depending on expand.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    private boolean expand = false;
    /**
     * Maps the uploaded file id (icon_id) to the link id the server returned when that file was
     * attached to the client. Deletion uses it to translate between the two ids.
     */
    private Map<Long, Long> mapIds = new HashMap<>();

    /**
     * On success this first pops this screen, then, only when hosted in a wrapper, tells the
     * sibling fragments which client id was deleted. On error it shows the server message, or a
     * fixed text when the message is null.
     */
    private HttpResponseListener createDeleteAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                popBackStackImmediate();
                if (getWrapper() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("client_id", client.getId());
                    getWrapper().sendResultToChilds(DELETE_CODE, Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onError(String message, int errCode) {
                Beauty.showToast(message == null ? Beauty.getStr(R.string.error_duting_client_deleting) : message);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Клиент");
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.client));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the delete item never appears.
        setHasOptionsMenu(true);
        // Taken from the checked project on creation. A restore later replaces it with the saved
        // copy.
        this.project = ProjectsDao.getInstance().getCheckedProject();
        // Both adapters are created once per fragment instance, so they outlive view recreation.
        // setupContentViews reattaches them to the new RecyclerViews.
        adapter = new EntriesClientAdapter(createClientClick());
        galleryAdapter = new GalleryAdapter(createPhotoClickListener());
    }

    /**
     * Filled from the host activity on a fresh start, or from saved state after a restore. It is
     * passed on to every entry screen opened from here.
     */
    private ArrayList<Worker> workers;

    /**
     * A BeautyActivity host supplies all workers. Any other host is cast to EntryActivity and
     * asked for its worker list.
     */
    private ArrayList<Worker> getWorkers() {
        if (getContext() instanceof BeautyActivity) return ((BeautyActivity) getContext()).getAllWorkers();
        else return ((EntryActivity) getContext()).getWorkerList();
    }

    /**
     * The more button toggles expand and swaps the adapter between the full list and the first two
     * entries. Any other click opens entries.get(position). Because the collapsed list is a prefix
     * of entries, the position means the same record in both modes.
     */
    private SimpleItemClickListener createClientClick() {
        return (view, position) -> {
            if (view.getId() == R.id.more_button) {
                expand = !expand;
                adapter.setExpanded(expand);
                adapter.setEntries(expand ? entries : getEntriesForList());
            } else {
                openEntry(entries.get(position));
            }
        };
    }

    private void editClient() {
        // Does nothing until the client has loaded. Otherwise it sends the whole client as built
        // by addEditParams, not just the changed field.
        if (client != null)
            new MultiPartQuery(Queries.editClient(client.getId(), project.getID()),
                    getContext(),
                    createEditAction(),
                    addEditParams()).execute();
    }

    private HttpResponseListener createEditAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                // After a successful save, the black-list label is redrawn from the client and
                // siblings are told about the edit. The success toast is shown even when client is
                // null.
                if (client != null) {
                    setupBlackList();
                    sendEdit();
                }
                Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved));
            }

            @Override
            public void onError(String message, int errCode) {
                if (message == null)
                    Beauty.showToast(Beauty.getStr(R.string.error_during_client_updating));
                else Beauty.showToast(message);
            }
        };
    }


    /**
     * Name, surname and comment go as raw byte bodies of the platform default charset, while the
     * other fields go as text bodies. blacklist is sent as "1" or "0" from isBlocked.
     */
    public HttpEntity addEditParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        // name is sent without a null check, so it must be set. Other missing values
        // are sent as empty fields, and only icon_id is left out when absent.
        builder.addBinaryBody("name", client.getName().getBytes());
        builder.addBinaryBody("surname", client.getSurname() == null ? "".getBytes() : client.getSurname().getBytes());
        builder.addTextBody("email", client.getEmail() == null ? "" : client.getEmail());
        builder.addTextBody("sex", String.valueOf(client.getSex()));
        builder.addTextBody("discount", String.valueOf(client.getDiscount()));
        builder.addTextBody("phone", client.getPhone() == null ? "" : client.getPhone());
        builder.addBinaryBody("comment", client.getComment() == null ? "".getBytes() : client.getComment().getBytes());
        builder.addTextBody("birthday", client.getBirthDay() != null ? client.getBirthDay() : "");
        builder.addTextBody("blacklist", client.isBlocked() ? "1" : "0");
        if (client.getIconId() != null) {
            builder.addTextBody("icon_id", client.getIconId());
        }

        return builder.build();
    }

    /**
     * The worker is looked up by the entry's worker id among workers. The request code is 333 for
     * a reserved entry and 222 otherwise.
     */
    private void openEntry(Entry entry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("worker", BeautyUtils.findWorkerByID(entry.getWorkerId(), workers));
        bundle.putParcelable("entry", entry);
        bundle.putParcelableArrayList("worker_list", workers);
        Beauty.startEntry(getContext(), bundle, entry.isReserved() ? 333 : 222);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_client, container, false);
        // The Unbinder kept here is released in onDestroy, which clears the bound view fields
        // again.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved state wins over the arguments, so a recreated screen keeps the edited client and
        // the expand state instead of the original arguments.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            workers = getWorkers();
            Client c = getArguments().getParcelable("client");

            // A client argument is kept only when an "entries" list comes with it. A client passed
            // without entries leaves client null, so its records are fetched through queryClient
            // below.
            if (getArguments().getParcelableArrayList("entries") != null) {
                entries = getArguments().getParcelableArrayList("entries");
                client = c;
            }

            if (c != null) {
                clientID = c.getId();
            } else {
                // Without a client argument, the long under "worker_id" is used as the client id
                // for the requests.
                clientID = getArguments().getLong("worker_id");
            }

        }
        // The text fields and switch must be looked up before setupContentViews, or the
        // clientInfoListener it feeds, writes to them.
        initContentViews();
        // The retry button is wired here for every user, unlike the buttons in setupListeners,
        // which depend on access.
        fragmentView.findViewById(R.id.bt_retry).setOnClickListener(this);

        // After a restore the saved client is shown without a new client request, and only the
        // gallery is fetched. A null client, on a
        // fresh start or after a restore, triggers a new fetch.
        if (client == null) {
            queryClient();
        } else {
            setupContentViews();
            setupGallery();
            queryGallery();
        }
    }

    /**
     * Reads back exactly the keys written in onSaveInstanceState. Renaming a key in one method
     * without the other loses that value on recreation.
     */
    public void restore(Bundle savedInstanceState) {
        wasEdit = savedInstanceState.getBoolean("edit");
        client = savedInstanceState.getParcelable("client");
        clientID = savedInstanceState.getLong("client_id");
        entries = savedInstanceState.getParcelableArrayList("entries");
        expand = savedInstanceState.getBoolean("expand");
        project = savedInstanceState.getParcelable("project");
        workers = savedInstanceState.getParcelableArrayList("workers");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("edit", wasEdit);
        outState.putParcelable("client", client);
        outState.putLong("client_id", clientID);
        outState.putParcelableArrayList("entries", entries);
        outState.putBoolean("expand", expand);
        outState.putParcelable("project", project);
        outState.putParcelableArrayList("workers", workers);
    }

    /**
     * The response goes to clientInfoListener, which also starts the gallery request. The retry
     * button repeats this call.
     */
    private void queryClient() {
        new MultiPartQuery(Queries.clientInfo(project.getID()),
                clientInfoListener(),
                createPostParams(),
                fragmentView).execute();
    }

    /**
     * Identifies both the client and the signed-in user from Preferences.
     */
    public HttpEntity createPostParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("client_id", String.valueOf(clientID));
        builder.addTextBody("user_id", String.valueOf(Preferences.getInstance().getUserId()));

        return builder.build();
    }

    private HttpResponseListener clientInfoListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                // The client and its records come from the "data" object. The records array is
                // optional: when it is missing, the existing entries list is kept.
                JSON response = new JSON(data.getJSONObject("data"));
                client = new Client(response);
                JSONArray array = response.getArray("records");
                if (array != null) {
                    entries = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each entry is built with a reference to the freshly parsed client.
                        Entry entry = new Entry(array.getJSONObject(i), client);
                        entries.add(entry);
                    }
                }

                // The gallery request goes out before the views are filled. Its own listener
                // refreshes the gallery whenever it returns.
                queryGallery();

                setupContentViews();
            }

            @Override
            public void onError(String message, int errCode) {
                // On failure the progress area is made visible again; onRetry shows the same area
                // before querying again.
                fragmentView.findViewById(R.id.progress_area).setVisibility(View.VISIBLE);
                Beauty.showToast(message);
            }
        };
    }

    private void setupContentViews() {
        // gallery is a ButterKnife field and becomes null after unbinding. A response that arrives
        // after onDestroy therefore changes no views.
        if (gallery == null) return;
        gallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gallery.setAdapter(galleryAdapter);

        // Access is checked before the areas are filled; it decides whether setupListeners wires
        // the buttons at all.
        setupAccess();
        fragmentView.findViewById(R.id.client_layout).setVisibility(View.VISIBLE);
        setupMainArea();
        setupEntriesArea();
        setupStat();

        // The phone text is only set when a phone exists; setupMainArea hides the whole phone area
        // otherwise.
        if (client.getPhone() != null)
            phoneField.setText(FormatUtils.getUIPhone(client.getPhone()));

        comment.setText(client.getComment());
        discount.setText(String.valueOf(client.getDiscount()));
        blackList.setChecked(client.isBlocked());
        // Toggling stores the new value through client.setChecked and then sends the whole client
        // with editClient. On the first call the listener is attached after setChecked, so showing
        // the loaded state sends no request.
        blackList.setOnCheckedChangeListener((buttonView, isChecked) -> {
            client.setChecked(isChecked);
            editClient();
        });
        setupBlackList();
    }

    /**
     * Asks only for the client's images by client_id. clientGalleryListener rebuilds imagesGallery
     * from the answer.
     */
    private void queryGallery() {
        new MultiPartQuery(Queries.getClientGallery(project.getID()),
                clientGalleryListener(),
                createGalleryParams(),
                fragmentView).execute();
    }

    public HttpEntity createGalleryParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("client_id", String.valueOf(clientID));

        return builder.build();
    }

    private HttpResponseListener clientGalleryListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                // The shared list is cleared and refilled, so the adapter and any open album keep
                // referring to the same instance. Every server item is built as an Image with the
                // flag set to true.
                JSONArray array = new JSONArray(data.getJSONArray("data"));
                imagesGallery.clear();
                for (int i = 0; i < array.size(); i++)
                    imagesGallery.add(new Image(array.getJSONObject(i), true));
                setupGallery();
            }

            @Override
            public void onError(String message, int errCode) {
                Beauty.showToast(message);
            }
        };
    }

    /**
     * Only reached through setupAccess when the project has an access list for key 14. Without it
     * none of these views get a click handler.
     */
    private void setupListeners() {
        fragmentView.findViewById(R.id.write_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.edit_name_phone).setOnClickListener(this);
        fragmentView.findViewById(R.id.call_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.invite_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.new_entry_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.comment_area).setOnClickListener(this);
        fragmentView.findViewById(R.id.invite_button_1).setOnClickListener(this);
        fragmentView.findViewById(R.id.invite_button_2).setOnClickListener(this);
        fragmentView.findViewById(R.id.entries_button).setOnClickListener(this);
        fragmentView.findViewById(R.id.bonus).setOnClickListener(this);
        addNewExample.setOnClickListener(this);
        avatar.setOnClickListener(this);
    }

    private void setupBlackList() {
        fragmentView.findViewById(R.id.black_list_label).setVisibility(client.isBlocked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the statistics block from the client object: spent, average bill via setAverageBill,
     * entries per month, bonus and balance.
     */
    private void setupStat() {
        TextView averageBill = (TextView) fragmentView.findViewById(R.id.average_bill);
        TextView averageEntry = (TextView) fragmentView.findViewById(R.id.average_entry);
        TextView spentText = (TextView) fragmentView.findViewById(R.id.spent_text);
        TextView bonusAccount = (TextView) fragmentView.findViewById(R.id.bonus_account);
        TextView customerBalance = (TextView) fragmentView.findViewById(R.id.customer_balance);

        spentText.setText(String.valueOf(client.getSpent()));
        averageBill.setText(String.valueOf(client.setAverageBill()));
        averageEntry.setText(Beauty.getStr(R.string.per_month, String.valueOf(client.getAverageEntries())));
        bonusAccount.setText(String.valueOf(client.getBonus()));
        customerBalance.setText(String.valueOf(client.getBalance()));
    }

    private void setupMainArea() {
        // The phone area follows the presence of a phone, so the call and message actions inside
        // it stay hidden for clients without one.
        fragmentView.findViewById(R.id.phone_area).setVisibility(client.getPhone() == null ? View.GONE : View.VISIBLE);

        final TextView icon = (TextView) fragmentView.findViewById(R.id.client_icon);
        // The fallback icon shows two letters taken from the full name. Its background is derived
        // from clientID, so the same client always gets the same colour.
        icon.setText(FormatUtils.getShortName(client.getFullName(), 2));
        icon.setBackground(ColorUtils.createFixedBackground(clientID));

        // An icon URL shows the loaded avatar and hides the initials; without one, only the
        // initials are shown.
        if (client.getIcon() != null) {
            ImageLoader.getInstance().displayImage(client.getIcon(), avatar, Beauty.getPhotoOptions());
            avatar.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
        }

        nameField.setText(client.getFullName());

        if (client.getBirthDay() != null) {
            birthdayField.setText(DateUtil.createUiDateWithoutTime(client.getBirthDay()));
            birthdayField.setVisibility(View.VISIBLE);
        } else birthdayField.setVisibility(View.GONE);


    }


    /**
     * Three cases are handled. With loaded entries the label hides, and the list shows all of them
     * when there are two or fewer, else the first two. With no entries and a server count of zero,
     * the info block is replaced by an invite button. With no entries but a nonzero count, only
     * the label shows.
     */
    private void setupEntriesArea() {
        setupEntriesList();
        setupEntriesLabel();
        View label = fragmentView.findViewById(R.id.entries_label);
        if (!entries.isEmpty()) {
            label.setVisibility(View.GONE);
            // The size check keeps getEntriesForList, which needs at least two items, from running
            // on a shorter list. For example, 5 entries show entries 1 and 2 with expand enabled,
            // while 2 entries show both with no expand.
            adapter.setEntries(entries.size() <= 2 ? entries : getEntriesForList());
        } else if (client.getEntryCount() == 0) {
            fragmentView.findViewById(R.id.entries_info).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.invite_button_1).setVisibility(View.VISIBLE);
        } else label.setVisibility(View.VISIBLE);
    }

    private void setupEntriesList() {
        // Expansion is only offered when more than two records were loaded. The overall count
        // shown by the adapter is the loaded list size, not the server's entry count.
        adapter.setCanExpanded(entries.size() > 2);
        adapter.setOverallCount(entries.size());
        adapter.setWorkers(workers);
        adapter.setFreelancer(project.isFreelancer());
        RecyclerView list = (RecyclerView) fragmentView.findViewById(R.id.entries_list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    private void setupEntriesLabel() {
        TextView overall = (TextView) fragmentView.findViewById(R.id.overall_entries);
        overall.setText(Beauty.getStr(R.string.overall_entries, String.valueOf(client.getEntryCount())));
        TextView visit = (TextView) fragmentView.findViewById(R.id.tv_last_visit_time);

        // An empty formatted date falls back to the no-data text inside the same last-visit
        // string.
        String res = DateUtil.createUiDateFromString(client.getLastVisitDate());
        if (!res.isEmpty()) {
            visit.setText(Beauty.getStr(R.string.last_visit, res));
        } else {
            visit.setText(Beauty.getStr(R.string.last_visit, Beauty.getStr(R.string.no_data)));
        }

    }

    /**
     * Returns a subList view over the first two entries, not a copy. It throws when entries holds
     * fewer than two items, so callers only use it after a size check or from the expand toggle.
     */
    private List<Entry> getEntriesForList() {
        return entries.subList(0, 2);
    }


    /**
     * These views are looked up by hand, separately from the ButterKnife-bound fields, and are not
     * cleared on unbind.
     */
    private void initContentViews() {
        nameField = (TextView) fragmentView.findViewById(R.id.name);
        phoneField = (TextView) fragmentView.findViewById(R.id.phone);
        comment = (TextView) fragmentView.findViewById(R.id.comment_field);
        discount = (TextView) fragmentView.findViewById(R.id.discount);
        birthdayField = (TextView) fragmentView.findViewById(R.id.birthday);
        blackList = (SwitchCompat) fragmentView.findViewById(R.id.block);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_name_phone)
            startClientFragment();

        if (v.getId() == R.id.call_button)
            showCallPopup(v, R.menu.client_call_menu);

        if (v.getId() == R.id.invite_button
                ||
                v.getId() == R.id.invite_button_1
                ||
                v.getId() == R.id.invite_button_2) {
            showSms();
        }

        if (v.getId() == R.id.write_button)
            showWritePopup(v, R.menu.client_write_menu);

        if (v.getId() == R.id.bt_retry) onRetry();

        if (v.getId() == R.id.new_entry_button) showCreateEntryDialog();

        if (v.getId() == R.id.comment_area) {
            showCommentDialog();
        }
        if (v.getId() == R.id.entries_button) {
            startEntries();
        }

        if (v.getId() == R.id.bonus) {
            startBonusFragment();
        }

        if (v.getId() == R.id.iv_add_example)
            checkPermissionGallery();

        if (v.getId() == R.id.iv_avatar_client) onPhotoClick();
    }

    /**
     * call open full image
     */
    public void onPhotoClick() {
        // Only works inside a wrapper. The client's icon URL is wrapped as a one-item image list,
        // and the album opens at position 0.
        if (getWrapper() == null) return;

        ArrayList<ImageAdapter> singleImage = new ArrayList<>();
        Image image = new Image(client.getIcon());
        singleImage.add(image);
        Bundle bundle = new Bundle();
        bundle.putInt("clicked_pos", 0);
        bundle.putSerializable("images_list", singleImage);
        getWrapper().setFragment(new AlbumFragment(), bundle, true);
    }

    /**
     * Permission request codes matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL = 33;
    private static final int READ_EXTERNAL = 55;

    private void checkPermissionGallery() {
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(getContext(),
                    WRITE_EXTERNAL,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external));
        } else {
            startPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The picker opens once the permission matching either request code is reported as
        // granted; a denial does nothing.
        if (requestCode == WRITE_EXTERNAL && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startPicker();
        }
        if (requestCode == READ_EXTERNAL && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startPicker();
        }
    }

    /**
     * Call picker for choose photo
     */
    private void startPicker() {
        // The host is flagged before the picker activity starts.
        getContext().setCustomActivityStart(true);
        FilePickerBuilder.getInstance()
                .setMaxCount(10 - imagesGallery.size())
                .setActivityTheme(R.style.Theme_Garnetix_Base)
                .pickPhoto(this);
    }

    /**
     * Same navigation pattern as the other child screens. Outside a wrapper the host activity
     * switches fragments, and inside one the wrapper does.
     */
    private void startBonusFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", client);
        if (getWrapper() == null)
            getContext().setFragment(new BonusOperationFragment(), bundle, true);
        else getWrapper().setFragment(new BonusOperationFragment(), bundle, true);
    }

    public void startClientFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", client);
        // The current client is handed to the edit screen. onActivityResult accepts an edited
        // client back under the EDIT_CLIENT code.
        EditClientFragment fragment = new EditClientFragment();
        if (getWrapper() == null)
            getContext().setFragment(fragment, bundle, true);
        else getWrapper().setFragment(fragment, bundle, true);
    }

    private void startEntries() {
        Bundle bundle = new Bundle();
        // The full records list is passed along with the client and workers, not the collapsed
        // two-item view.
        bundle.putParcelableArrayList("entries", entries);
        bundle.putParcelable("client", client);
        bundle.putParcelableArrayList("worker_list", workers);
        if (getWrapper() == null)
            getContext().setFragment(new ClientsEntryFragment(), bundle, true);
        else getWrapper().setFragment(new ClientsEntryFragment(), bundle, true);
    }

    private void showCreateEntryDialog() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", client);
        bundle.putParcelableArrayList("worker_list", workers);

        // Freelancers and projects bound to a worker id skip the pre-create dialog and open the
        // entry screen directly. The first worker is used, with create mode 33 and request code
        // 222. This requires workers to be non-empty.
        if (project.isFreelancer() || (project.isWorker() && project.getWorkerID() != 0)) {
            bundle.putParcelable("worker", workers.get(0));
            bundle.putInt("create_mode", 33);
            Beauty.startEntry(getContext(), bundle, 222);
        } else {
            PreCreateEntryDialog dialog = new PreCreateEntryDialog();
            Bundle args = new Bundle();
            // The dialog gets the prepared bundle nested under "bundle".
            // startEntryByServicesOrWorker reads a bundle extra of the same key from the 2212221
            // result.
            args.putBundle("bundle", bundle);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), PreCreateEntryDialog.class.getSimpleName());
        }
    }

    private void onRetry() {
        // Shows the progress area again before repeating the client request.
        fragmentView.findViewById(R.id.progress_area).setVisibility(View.VISIBLE);
        queryClient();
    }

    private void showSms() {
        // The invite text gets a "to me" or "to us" wording depending on whether the project is a
        // freelancer's, and is addressed to the formatted client phone.
        Beauty.showSms(Beauty.getStr(R.string.garnetix_invite_text,
                project.isFreelancer() ? Beauty.getStr(R.string.to_me) : Beauty.getStr(R.string.to_us)),
                FormatUtils.getUIPhone(client.getPhone()),
                getContext());
    }

    private void showWritePopup(View v, int res) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.getMenuInflater().inflate(res, popupMenu.getMenu());
        // The chat item is hidden when the client has no linked user id (0), since openChat builds
        // a User from the client.
        if (client.getUserId() == 0) popupMenu.getMenu().findItem(R.id.chat).setVisible(false);
        popupMenu.setOnMenuItemClickListener(createWritePopupClick());

        // Force icons to be shown in the popup via reflection
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> clazz = Class.forName(menuPopupHelper.getClass().getName());
                    clazz.getMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            popupMenu.show();
        }

    }

    private PopupMenu.OnMenuItemClickListener createWritePopupClick() {
        return item -> {
            // Ids are checked independently. WhatsApp here opens the same writeCallWhatsapp action
            // as in the call popup.
            int id = item.getItemId();
            if (id == R.id.chat) {
                openChat();
            }
            if (id == R.id.sms) {
                startSms();
            }
            if (id == R.id.viber) {
                startWriteViber();
            }
            if (id == R.id.whatsapp) {
                startWhatsapp();
            }
            return false;
        };
    }

    private void startSms() {
        Beauty.showSms("", FormatUtils.getUIPhone(client.getPhone()), getContext());
    }

    private void startChat(Bundle bundle) {
        getContext().setFragmentWithoutTransition(new ChatWrapper(), bundle, true);
    }

    private void startWriteViber() {
        Beauty.writeViber(FormatUtils.getUIPhone(client.getPhone()), getContext());
    }

    private void startWhatsapp() {
        Beauty.writeCallWhatsapp(FormatUtils.getUIPhone(client.getPhone()), getContext());
    }

    /**
     * Same menu building and icon-forcing reflection as showWritePopup, but without the chat
     * check.
     */
    private void showCallPopup(View v, int res) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.getMenuInflater().inflate(res, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(createCallPopupClick());

        // Force icons to be shown in the popup via reflection
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> clazz = Class.forName(menuPopupHelper.getClass().getName());
                    clazz.getMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            popupMenu.show();
        }
    }

    private PopupMenu.OnMenuItemClickListener createCallPopupClick() {
        return item -> {
            int id = item.getItemId();
            // The phone item opens CallDialog with the raw stored phone, while Viber and WhatsApp
            // get the UI-formatted phone.
            if (id == R.id.phone)
                openCallDialog();
            if (id == R.id.viber)
                openCallViber();
            if (id == R.id.whatsapp)
                startWhatsapp();
            return false;
        };
    }

    private void openCallDialog() {
        final CallDialog callDialog = new CallDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", client.getPhone());
        callDialog.setArguments(bundle);
        // Shown on the activity's fragment manager, unlike the comment, delete and pre-create
        // dialogs, which use the child fragment manager.
        callDialog.show(getActivity().getSupportFragmentManager(), CallDialog.class.getSimpleName());
    }

    private void openCallViber() {
        Beauty.callViber(FormatUtils.getUIPhone(client.getPhone()), getContext());
    }

    /**
     * The current comment goes in as "description". onDescriptionReceived reads the same key from
     * the 21312 result.
     */
    private void showCommentDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("description", client.getComment());
        DescriptionDialog dialog = new DescriptionDialog();
        dialog.setCustomTitle(Beauty.getStr(R.string.comment));
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_comment));
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    private void setupAccess() {
        // Without an access list for key 14 the text fields and switch are disabled and
        // setupListeners is never called, so the action buttons stay inert.
        if (project.getAccessFor(14) == null) {
            nameField.setEnabled(false);
            phoneField.setEnabled(false);
            comment.setEnabled(false);
            blackList.setEnabled(false);
        } else {
            setupListeners();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Redirects the shared toolbar's item clicks to this fragment each time the menu is built.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        ArrayList<Boolean> access = project.getAccessFor(14);
        inflater.inflate(R.menu.delete_menu, menu);
        MenuItem delete = menu.findItem(R.id.delete);

        // Inside an EntryWrapper the delete item is always hidden. Otherwise, with no access list
        // it stays visible. With an access list it is hidden when the first flag is false: for
        // example, flags [false, true] hide it and [true, ...] keep it.
        if (getWrapper() instanceof EntryWrapper) delete.setVisible(false);
        if (access == null) return;

        if (delete == null) {
            return;
        }
        if (!access.get(0)) {
            delete.setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // The keyboard is hidden for every item. Only delete is consumed, and it asks for
        // confirmation instead of deleting at once.
        Beauty.hideKeyboard(getActivity());
        if (id == R.id.delete) {
            showDeleteDialog();
            return true;
        }
        return false;
    }

    private void showDeleteDialog() {
        // onActivityResult treats request 777 with RESULT_OK as the confirmation that leads to
        // deleteClient.
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setHeader(Beauty.getStr(R.string.attention));
        deleteDialog.setMessage(Beauty.getStr(R.string.delete_client_notification));
        deleteDialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Each known request code is checked on its own, and
        // unknown codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 777) deleteClient();
            if (requestCode == 21312)
                onDescriptionReceived(data);
            if (requestCode == 2212221)
                startEntryByServicesOrWorker(data);
            if (requestCode == EDIT_CLIENT) {
                // The edited client replaces the current one and the views are redrawn. wasEdit
                // makes onDestroy tell sibling fragments about the change.
                wasEdit = true;
                client = data.getParcelableExtra("client");
                setupContentViews();
            }
            if (requestCode == 233) {
                onGalleryReceived(data);
            }
        }
    }

    private void openChat() {
        // The client is converted to a User for CreateDialogUtil. Its callback bundle opens a
        // ChatWrapper without a transition.
        User user = new User(client);
        new CreateDialogUtil(user).createDialog(bundle -> startChat(bundle));
    }

    private void startEntryByServicesOrWorker(Intent data) {
        Bundle bundle = data.getBundleExtra("bundle");
        // The result must carry a "bundle" extra; the worker list is added to it before the entry
        // screen opens with request code 222.
        bundle.putParcelableArrayList("worker_list", workers);
        Beauty.startEntry(getContext(), bundle, 222);
    }

    private void onDescriptionReceived(Intent data) {
        String result = data.getStringExtra("description");
        // The comment is updated locally and on screen first, then the whole client is sent. A
        // failed request leaves the local text changed.
        client.setComment(result);
        comment.setText(client.getComment());
        editClient();
    }

    private void deleteClient() {
        // Sends no body, only the ids in the query. A progress message is shown while the request
        // runs.
        new MultiPartQuery(Queries.deleteClient(client.getId(), project.getID()),
                getContext(),
                createDeleteAction(),
                null,
                Beauty.getStr(R.string.client_deleteng)).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        Beauty.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the edited client once more on destroy, after an EDIT_CLIENT result. Unbinding
        // then nulls the ButterKnife fields that setupContentViews and setupGallery test.
        if (wasEdit) sendEdit();
        if (unbinder != null) unbinder.unbind();
    }

    private void sendEdit() {
        // Only fragments inside a wrapper broadcast; elsewhere an edit reaches no siblings.
        if (getWrapper() == null) return;
        Intent intent = new Intent();
        intent.putExtra("client", client);
        intent.putExtra("client_id", client.getId());
        getWrapper().sendResultToChilds(EDIT_CLIENT, Activity.RESULT_OK, intent);
    }

    /**
     * Call on photo click
     *
     * @return listener
     */
    private PhotoClickListener createPhotoClickListener() {
        // Clicking a photo opens the album on the whole shared gallery list at that position, and
        // only inside a wrapper.
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View v, int pos) {
                if (getWrapper() == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("clicked_pos", pos);
                bundle.putSerializable("images_list", imagesGallery);
                getWrapper().setFragment(new AlbumFragment(), bundle, true);
            }

            @Override
            public void onDeleteClick(int adapterPosition) {
                // Stale positions outside the list are ignored.
                if (adapterPosition < 0 || adapterPosition >= imagesGallery.size()) return;
                // Freshly uploaded images are known by their file id, so the link id from mapIds
                // is sent instead. For example, an image with id 500 and mapIds {500 -> 42} sends
                // 42, while an image loaded from the server sends its own id.
                if (!mapIds.isEmpty() && mapIds.containsKey(imagesGallery.get(adapterPosition).getId()))
                    callRemoveImage(mapIds.get(imagesGallery.get(adapterPosition).getId()));
                else
                    callRemoveImage(imagesGallery.get(adapterPosition).getId());

            }
        };
    }

    private void callRemoveImage(long currentId) {
        // The response handler is given the same id that was sent, so removal can match it
        // afterwards.
        new MultiPartQuery(Queries.removeClientImage(project.getID()),
                createRemoveImageListener(currentId),
                createDeleteParams(currentId)).execute();
    }

    private HttpEntity createDeleteParams(long currentId) {
        return MultipartEntityBuilder.create()
                .addTextBody("id", String.valueOf(currentId))
                .addTextBody("client_id", String.valueOf(client.getId()))
                .build();
    }

    private HttpResponseListener createRemoveImageListener(long currentId) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) {
                // Removes the image from the local list only after the server confirms, then
                // redraws the gallery.
                removeImageById(currentId);
                setupGallery();
            }

            @Override
            public void onError(String message, int errCode) {
                Beauty.showToast(message);
            }
        };
    }

    /**
     * Remove image by id if adapter contain
     *
     * @param id image
     */
    private void removeImageById(long id) {
        // A link id is turned back into its gallery id first. In the example above, id 42 becomes
        // key 500, and the gallery item with id 500 and its map entry are both removed. Ids not in
        // the map are matched directly against the gallery ids.
        if (!mapIds.isEmpty() && mapIds.containsValue(id))
            id = getKey(id);
        for (int i = 0; i < imagesGallery.size(); i++) {
            if (imagesGallery.get(i).getId() == id) {
                imagesGallery.remove(i);
                mapIds.remove(id);
                break;
            }
        }
    }

    /**
     * Find the map key that holds the given value
     *
     * @param value some id
     * @return key from map, or 0 if not found
     */
    private long getKey(long value) {
        // Linear scan comparing boxed values with equals; the first matching key wins.
        for (Map.Entry<Long, Long> longLongEntry : mapIds.entrySet())
            if (longLongEntry.getValue().equals(value))
                return longLongEntry.getKey();
        return 0;
    }

    /**
     * Show gallery hint or pass images to adapter
     */
    private void setupGallery() {
        // Views may already be unbound when a response arrives; galleryHint being null skips the
        // redraw.
        if (galleryHint == null) return;
        // With an empty gallery the hint and the empty-album add button are shown. The adapter
        // is given the empty list too.
        if (imagesGallery.size() == 0) {
            galleryHint.setVisibility(View.VISIBLE);
            addNewExample.setBackground(Beauty.getImage(R.drawable.add_profile_album));
            galleryArea.setVisibility(View.VISIBLE);
            // The gallery area is made visible in both branches so the add button stays reachable.
            galleryAdapter.setImages(imagesGallery);
        } else {
            galleryHint.setVisibility(View.GONE);
            addNewExample.setBackground(Beauty.getImage(R.drawable.ic_add_new_example));
            galleryArea.setVisibility(View.VISIBLE);
            galleryAdapter.setImages(imagesGallery);
        }

    }

    private FileLoader.FilesLoadingListener createLoaderListener() {
        // Each uploaded image is first linked to the client by a server request, then added at the
        // front of the gallery and redrawn without waiting for those link responses. mapIds fills
        // in later as they arrive.
        return (loaded) -> {
            connectWithClient(loaded);
            imagesGallery.addAll(0, loaded);
            setupGallery();
        };
    }

    private void connectWithClient(ArrayList<ServerImage> ids) {
        // One add request per uploaded image; the responses can arrive in any order.
        for (ServerImage id : ids) {
            new MultiPartQuery(Queries.addClientImage(project.getID()),
                    createAddImageListener(),
                    createAddParams(id.getId())).execute();

        }
    }

    private HttpEntity createAddParams(long id) {
        // The uploaded file id goes under "file" together with the client id.
        return MultipartEntityBuilder.create().addTextBody("file", String.valueOf(id))
                .addTextBody("client_id", String.valueOf(client.getId())).build();
    }

    private HttpResponseListener createAddImageListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                JSON json = new JSON(data.getJSONObject("data"));
                long id = json.getLong("id");
                long icon_id = json.getLong("icon_id");
                // Keyed by the file id the gallery holds and valued by the link id used for
                // deletion.
                mapIds.put(icon_id, id);
            }

            @Override
            public void onError(String message, int errCode) {

            }
        };
    }

    private void onGalleryReceived(Intent data) {
        // Reads the picked paths under the "SELECTED_PHOTOS" key and uploads them to the project's
        // file storage, showing the progress dialog while they load.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

        FileLoader fileLoader = new FileLoader(photos, createLoaderListener());
        fileLoader.setLoadingWrapper(new ProgressDialogLoader());
        fileLoader.upload(project.getFileStorage());
    }

    /**
     * Show dialog while files upload to fileStorage
     */
    class ProgressDialogLoader implements FileLoader.LoadingCallback {
        private ProgressDialog progressDialog;

        @Override
        public void onCreate(int max) {
            progressDialog = new ProgressDialog(getContext());
            // Starts at 0 of max and cannot be dismissed by tapping outside. For example, 3 photos
            // show 0 of 3 at first.
            progressDialog.setMessage(Beauty.getStr(R.string.loading_count, "0", String.valueOf(max)));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public void onProgress(int current, int maximum) {
            progressDialog.setMessage(Beauty.getStr(R.string.loading_count, String.valueOf(current), String.valueOf(maximum)));
        }

        @Override
        public void onDestroy() {
            progressDialog.dismiss();
        }
    }
}
