/*
 * Shows and edits the business profile of the currently checked project, then sends the whole
 * profile back to the server in one multipart request. The profile comes from fragment arguments
 * or saved state, or else from a profile request followed by a currencies request; only then does
 * setupContentViews fill the views. Edits arrive through onActivityResult from dialogs and child
 * fragments. Each handler updates the shared profile object and sets needCallSave, which lets the
 * toolbar save item go through. Gallery uploads and deletions reach the server at once, and mapIds
 * translates between gallery image ids and the link ids the server returns.
 */
package ru.garnetix.beauty.business.fragment.profile;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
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
import ru.garnetix.beauty.business.adapter.profile.LinkClickableAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.MessageDialog;
import ru.garnetix.beauty.business.dialog.profile.CurrencyDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.dialog.profile.NotificationsLangDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.PictureRequirementsFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.model.CategoryProfile;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Feature;
import ru.garnetix.beauty.business.model.Lang;
import ru.garnetix.beauty.business.model.Link;
import ru.garnetix.beauty.business.model.OnlineEntryModel;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.ui.custom.StartSnapHelper;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.BlurExecutor;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ProfileFragment extends ChildFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Request codes that onActivityResult matches to route results from the currency and
     * notification language dialogs back into the profile.
     */
    public static final int CURRENCY_CODE = 31211;
    public static final int CLIENTS_NOTIFICATIONS_LANG_CODE = 31212;
    public static final int MASTERS_NOTIFICATIONS_LANG_CODE = 31213;
    /**
     * Request code whose result replaces the whole profile object with the one carried in the
     * intent.
     */
    public static final int NEW_PROFILE = 212;
    public static final int FEATURES_CODE = 4;

    private View fragmentView;
    /**
     * Taken from the DAO when the fragment object is created. restore replaces it from saved
     * state, and canChangeProfile, the queries and the save listener all read it.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();
    private ImageView blurImage, logo, addNewPhoto;
    private Profile profile;
    private TextView name, phone, address, description, categoriesCount, schedule, photoLabel, currencyText, clientsNotificationLang, employeeNotificationLang;
    private TextInputLayout nameText;
    private int addGalleryCounter;
    private GalleryAdapter galleryAdapter;
    private LinkClickableAdapter linkClickableAdapter;
    /**
     * Server id of a newly uploaded logo. It stays null until an upload reports an image, and
     * profileParams sends an icon field only when it is set.
     */
    private String iconId;
    /**
     * Filled only by the currencies response on the network load path. When the profile comes from
     * arguments or saved state it stays null, so getCurrencies returns null.
     */
    private ArrayList<Currency> currencies;
    /**
     * Local logo file picked by the user. While it is set, setupBitmap decodes it instead of
     * loading the remote logo.
     */
    private File changedImage;
    private View notificationsLangArea;
    /**
     * Set by every edit handler and by gallery changes, and cleared only in the save success
     * listener. While it is false, the save item still works if the name field differs from the
     * stored name.
     */
    private boolean needCallSave;
    /**
     * Switched on only by the online entry status response, for two specific status values. While
     * it is true, the save item shows a confirmation dialog instead of saving.
     */
    private boolean onlineFlag;
    private ArrayList<CategoryProfile> categories = new ArrayList<>();
    /**
     * Decides whether profileParams sends any category field at all; only saveCategories sets it.
     */
    private boolean needSaveCategories;
    /**
     * Count text returned by the category screen. Once set, it takes precedence over the profile's
     * own category count in setupContentViews.
     */
    private String countSelected;
    /**
     * Хранит значения связок id, полученных после добавления фото в галерею
     * Где ключ - это id изображения в галерее,
     * а значение - это id связки, полученный от сервера
     */
    private Map<Long, Long> mapIds = new HashMap<>();

    /**
     * Reapplies the logo on each resume once a profile exists, so a logo chosen on another screen
     * is shown. The drawer is enabled only when the host is a BeautyActivity.
     */
    public void onResume() {
        super.onResume();

        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).enableDrawer();

        getContext().setCurrentTitle(Beauty.getStr(R.string.profile));
        if (profile != null)
            setupBitmap();
    }

    /**
     * The adapters are built here, before any view exists, so initContentViews can attach the
     * gallery adapter and setupLinks can reuse one link adapter. The online entry status query
     * also starts here, so onlineFlag is still false if save is pressed before its answer arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        galleryAdapter = new GalleryAdapter(createPhotoClickListener());
        linkClickableAdapter = new LinkClickableAdapter();

        getOnlineEntryStatus();
        //стату редактирования анкеты
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        GoogleAnalyticsHelper.sendView("Профиль");
        return fragmentView;
    }

    /**
     * The toolbar listener is pointed at this fragment, so onMenuItemClick receives the save item
     * from the inflated menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.profile_menu, menu);
    }

    /**
     * Saved state wins over arguments. A profile taken from arguments has its name reset to an
     * empty string, so testName reports a change as soon as the name field holds any text.
     * initContentViews must run before bindClickListener and setupFragment, because both use the
     * view fields it sets.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null)
            restore(bundle);
        else {
            if (getArguments() != null) {
                profile = getArguments().getParcelable("profile");
                if (profile != null)
                    profile.setName("");
            }
        }

        initContentViews();
        setupRetryButton();
        bindClickListener();
        setupFragment();
    }

    /**
     * Writes the keys that restore reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putParcelable("profile", profile);
        out.putParcelable("project", project);
        out.putSerializable("file", changedImage);
        out.putInt("gallery_counter", addGalleryCounter);
    }

    /**
     * Fills profile only when the field is still null. The project, the picked logo file and the
     * gallery counter are always overwritten from the bundle.
     */
    public void restore(Bundle bundle) {
        if (profile == null) {
            profile = bundle.getParcelable("profile");
        }

        project = bundle.getParcelable("project");
        changedImage = (File) bundle.getSerializable("file");
        addGalleryCounter = bundle.getInt("gallery_counter");
    }

    /**
     * The retry view hides the empty-state view and repeats the whole load chain: profile, then
     * currencies, then setupContentViews.
     */
    private void setupRetryButton() {
        fragmentView.findViewById(R.id.retry_load_view).setOnClickListener(view -> {
            fragmentView.findViewById(R.id.empty_list).setVisibility(View.GONE);
            queryProfile();
        });
    }

    /**
     * Click handlers are attached only when the project grants profile access. Otherwise the name
     * is disabled, the options menu is hidden and the logo change button is made invisible, so
     * none of the edit screens can be opened from here.
     */
    private void bindClickListener() {
        if (canChangeProfile()) {
            fragmentView.findViewById(R.id.change_logo).setOnClickListener(this);
            addNewPhoto.setOnClickListener(this);
            nameText.setOnClickListener(this);
            fragmentView.findViewById(R.id.currency_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.description_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.schedule_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.category_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.contact_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.phone_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.links_area).setOnClickListener(this);
            fragmentView.findViewById(R.id.clientsNotificationsLangArea).setOnClickListener(this);
            fragmentView.findViewById(R.id.mastersNotificationsLangArea).setOnClickListener(this);
        } else {
            name.setEnabled(false);
            setMenuVisibility(false);
            fragmentView.findViewById(R.id.change_logo).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the second element of the access list that the project returns for key 15 and casts it
     * to boolean.
     */
    private boolean canChangeProfile() {
        return (boolean) project.getAccessFor(15).get(1);//Profile
    }

    /**
     * Each branch compares the clicked view id with one area. The ids differ, so at most one
     * action runs per click even without else.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_logo)
            startImage(99);
        if (view.getId() == R.id.add_photo)
            startImage(88);
        if (view.getId() == R.id.clientsNotificationsLangArea)
            showChoosingNotificationsLang("clients");
        if (view.getId() == R.id.mastersNotificationsLangArea)
            showChoosingNotificationsLang("master");
        if (view.getId() == R.id.currency_area)
            showChoosingCurrency();
        if (view.getId() == R.id.description_area)
            showDescription();
        if (view.getId() == R.id.schedule_area)
            startScheduleFragment();
        if (view.getId() == R.id.contact_area)
            startEditContacts(R.string.address);
        if (view.getId() == R.id.phone_area)
            startEditContacts(R.string.phone);
        if (view.getId() == R.id.links_area)
            startEditContacts(R.string.links);
        if (view.getId() == R.id.category_area)
            showCategories();
    }

    /**
     * Passes the current categories list, which stays empty until saveCategories stores one from a
     * result.
     */
    private void showCategories() {
        Bundle b = new Bundle();
        b.putParcelableArrayList("categories", categories);
        getWrapper().setFragment(new CategoryFragment(), b, true);
    }

    /**
     * The count is worked out against a limit of 10, so a profile with 7 photos passes 3.
     * onActivityResult handles results under codes 88 and 99, the same values the two buttons pass
     * as mode.
     */
    private void startImage(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("type", ProfileFragment.class.getSimpleName());
        bundle.putBoolean("worker", profile.isMaster());
        bundle.putInt("count", 10 - profile.getGallery().size());
        getWrapper().setFragment(new PictureRequirementsFragment(), bundle, true);
    }

    /**
     * The save item is handled only when something was edited or the name field differs from the
     * stored name. With an active online entry, only a confirmation dialog is shown and no save
     * request is sent here. Returning false leaves other items to default handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.save && (needCallSave || testName())) {
            if (onlineFlag) {
                //стату редактированеия анкеты
                showEditСonfirmation();
            } else {
                saveProfile();
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the stored name with the text in the name view. For example, a stored "" and a
     * field holding "Studio" give true.
     */
    private Boolean testName() {
        return !profile.getName().equals(name.getText().toString());
    }

    /**
     * Only shows the message; this method sends no request.
     */
    private void showEditСonfirmation() {
        MessageDialog dialog = new MessageDialog();
        dialog.setHeader(Beauty.getStr(R.string.attention));
        dialog.setMessage(getString(R.string.edit_profile_confirmation));
        dialog.show(getChildFragmentManager(), MessageDialog.class.getSimpleName());
    }

    /**
     * The same contacts screen is opened for address, phone and links; only the title resource id
     * differs among the three callers.
     */
    private void startEditContacts(int val) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("profile", profile);
        bundle.putInt("title", val);
        getWrapper().setFragment(new ChangeContactsFragment(), bundle, true);
    }

    private void startScheduleFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("profile", profile);
        getWrapper().setFragment(new WorkTimeEditFragment(), bundle, true);
    }

    private void showDescription() {
        Bundle bundle = new Bundle();
        bundle.putString("description", profile.getDescription());

        DescriptionDialog descriptionDialog = new DescriptionDialog();
        descriptionDialog.setArguments(bundle);
        // Title and hint text are copied from this layout's labels. setupHints sets those labels
        // differently for freelancers and salons, so the dialog matches the screen.
        descriptionDialog.setCustomTitle(((TextView) fragmentView.findViewById(R.id.about_label)).getText().toString());
        descriptionDialog.setCustomMessage(((TextView) fragmentView.findViewById(R.id.description)).getHint().toString());
        descriptionDialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    private void showChoosingCurrency() {
        Bundle bundle = new Bundle();
        bundle.putString("id", profile.getCurrency().getId());

        CurrencyDialog currencyDialog = new CurrencyDialog();
        currencyDialog.setArguments(bundle);
        currencyDialog.show(getChildFragmentManager(), CurrencyDialog.class.getSimpleName());
    }

    /**
     * The type "clients" selects the client language id; any other value, such as "master",
     * selects the employee language id.
     */
    private void showChoosingNotificationsLang(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("id", type.equals("clients") ? profile.getClientNotificationLang().getId() : profile.getEmployeeNotificationLang().getId());

        NotificationsLangDialog notificationsLangDialog = new NotificationsLangDialog();
        notificationsLangDialog.setArguments(bundle);
        notificationsLangDialog.show(getChildFragmentManager(), NotificationsLangDialog.class.getSimpleName());
    }

    /**
     * Must run before bindClickListener, setupFragment and every setup method, since they all use
     * these fields. The gallery list scrolls horizontally.
     */
    private void initContentViews() {
        nameText = fragmentView.findViewById(R.id.name_field);
        name = fragmentView.findViewById(R.id.name);
        blurImage = fragmentView.findViewById(R.id.logo_background);
        logo = fragmentView.findViewById(R.id.logo);
        addNewPhoto = fragmentView.findViewById(R.id.add_photo);
        phone = fragmentView.findViewById(R.id.phone);
        address = fragmentView.findViewById(R.id.address);
        currencyText = fragmentView.findViewById(R.id.currency);
        clientsNotificationLang = fragmentView.findViewById(R.id.clientsNotificationsLang);
        employeeNotificationLang = fragmentView.findViewById(R.id.mastersNotificationsLang);
        notificationsLangArea = fragmentView.findViewById(R.id.notificationsLangArea);
        description = fragmentView.findViewById(R.id.description);
        categoriesCount = fragmentView.findViewById(R.id.tv_categories_count);
        schedule = fragmentView.findViewById(R.id.schedule);
        photoLabel = fragmentView.findViewById(R.id.photo_label);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.photo_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(galleryAdapter);
    }

    /**
     * When a profile is already at hand, the content is shown at once and no request is made.
     * Without one, the scroll view is made visible only by setupContentViews after both the
     * profile and currencies answers arrive.
     */
    private void setupFragment() {
        if (profile == null)
            queryProfile();
        else {
            fragmentView.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
            setupContentViews();
        }
    }

    /**
     * If this request fails, its listener makes the empty-state view with the retry button
     * visible.
     */
    private void queryProfile() {
        new MultiPartQuery(Queries.getProfile(project.getID()), createProfileListener(), fragmentView).execute();
    }

    /**
     * Opening a photo hands the whole gallery and the clicked index to the album screen.
     */
    private PhotoClickListener createPhotoClickListener() {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("clicked_pos", position);
                bundle.putSerializable("images_list", profile.getGallery());
                getWrapper().setFragment(new AlbumFragment(), bundle, true);
            }

            // A photo uploaded in this session is removed through its link id from mapIds; any
            // other photo is removed by its own image id. For example, once mapIds holds 500
            // mapped to 77, deleting image 500 sends 77. A photo whose add request has not
            // answered yet is not in the map, so its image id is sent.
            @Override
            public void onDeleteClick(int position) {
                if (!mapIds.isEmpty() && mapIds.containsKey(profile.getGallery().get(position).getId()))
                    callRemoveImage(mapIds.get(profile.getGallery().get(position).getId()));
                else
                    callRemoveImage(profile.getGallery().get(position).getId());
            }
        };
    }

    /**
     * The id sent to the server is also handed to the listener, which later maps it back to a
     * gallery item.
     */
    private void callRemoveImage(long id) {
        new MultiPartQuery(Queries.removeProfileImage(project.getID()), createRemoveImageListener(id), createDeleteParams(id)).execute();
    }

    private HttpEntity createDeleteParams(long id) {
        return MultipartEntityBuilder.create()
                .addTextBody("file", String.valueOf(id))
                .build();
    }

    /**
     * The local gallery loses the item and is redrawn only after the server confirms. needCallSave
     * is set because the gallery ids are also part of profileParams.
     */
    private HttpResponseListener createRemoveImageListener(long id) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                removeImageById(id);
                setupGallery();
                needCallSave = true;
            }

            @Override
            public void onError(String explain, int requestCode) {
                Beauty.showToast(explain);
            }
        };
    }

    /**
     * Turns a link id back into an image id before searching, then removes only the first gallery
     * item with that id. Continuing the example, id 77 is found as a value, getKey returns 500,
     * and the item with id 500 is removed. An id found nowhere leaves the gallery unchanged.
     */
    private void removeImageById(long id) {
        if (!mapIds.isEmpty()) {
            if (mapIds.containsValue(id))
                id = getKey(id);
        }
        ArrayList<ImageAdapter> gallery = profile.getGallery();
        for (int i = 0; i < gallery.size(); i++) {
            if (gallery.get(i).getId() == id) {
                gallery.remove(i);
                break;
            }
        }
    }

    /**
     * Searches linearly for the key whose value equals id and returns 0 when none matches. The
     * long argument is autoboxed, so equals compares values.
     */
    private long getKey(long id) {
        for (Map.Entry<Long, Long> entry : mapIds.entrySet()) {
            if (entry.getValue().equals(id))
                return entry.getKey();
        }
        return 0;
    }

    /**
     * On success the profile is parsed and the currencies request is started; the views are filled
     * only from that request's listener. A response that arrives after the fragment was detached
     * is dropped.
     */
    private HttpResponseListener createProfileListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                if (!isAdded()) return;
                JSON json = new JSON(response.getJSONObject("data"));
                profile = new Profile(json);
                new MultiPartQuery(Queries.getCurrencies(), createCurrenciesListener()).execute();
            }

            @Override
            public void onError(String explain, int requestCode) {
                fragmentView.findViewById(R.id.empty_list).setVisibility(View.VISIBLE);
                if (explain != null)
                    Beauty.showToast(explain);
            }
        };
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelled pickers and dialogs leave the
     * profile unchanged. Code 21211 calls saveProfile directly and reads nothing from the intent;
     * the other codes pass the intent to their handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 88)
                onGalleryReceived(intent);
            if (requestCode == 99)
                onLogoReceived(intent);
            if (requestCode == CURRENCY_CODE)
                onCurrencyCodeReceived(intent);
            if (requestCode == CLIENTS_NOTIFICATIONS_LANG_CODE)
                onClientsNotificationsLangCodeReceived(intent);
            if (requestCode == MASTERS_NOTIFICATIONS_LANG_CODE)
                onEmployeeNotificationsLangCodeReceived(intent);
            if (requestCode == 21312)
                onDescriptionReceived(intent);
            if (requestCode == 23341)
                onNameCodeReceived(intent);
            if (requestCode == NEW_PROFILE)
                onProfileReceived(intent);
            if (requestCode == 21211)
                saveProfile();
            if (requestCode == 1337)
                saveCategories(intent);
        }
    }

    /**
     * Reads the DAO's checked project rather than the project field. It passes the parent
     * fragment's view, because this fragment has no view yet when onCreate calls this method.
     */
    private void getOnlineEntryStatus() {
        new MultiPartQuery(Queries.getOnlineEntryStatus(ProjectsDao.getInstance().getCheckedProject().getID()),
                createOnlineListener(), getParentFragment().getView()).execute();
    }

    /**
     * Reads data as a string, unlike the other listeners, which read it as an object. The flag is
     * only ever switched on here, never back off.
     */
    private HttpResponseListener createOnlineListener() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                if (!isAdded()) return;
                JSON json = new JSON(response.getString("data"));
                OnlineEntryModel model = new OnlineEntryModel(json);
                String status = model.getValue();
                if (status.equals("Активна") || status.equals("Скрыта"))
                    onlineFlag = true;

            }

            @Override
            public void onError(String explain, int requestCode) {
                Beauty.showToast(explain);
            }
        };
    }

    /**
     * Stores the picked categories and the count text and updates the count label. It marks both a
     * general save and a category save as pending.
     */
    private void saveCategories(Intent data) {
        categories = data.getParcelableArrayListExtra("categories");
        countSelected = data.getStringExtra("count");
        ((TextView) fragmentView.findViewById(R.id.tv_categories_count)).setText(countSelected);
        needCallSave = true;
        needSaveCategories = true;
    }

    /**
     * The local file is kept so the logo can be shown at once, while the upload runs against the
     * project's file storage. iconId is set only when the upload reports an image.
     */
    private void onLogoReceived(Intent data) {
        String path = data.getStringExtra("image");
        changedImage = new File(path);
        new FileLoader(path, createLoaderLogoListener())
                .upload(project.getFileStorage());
    }

    /**
     * Uploads all picked paths in one loader, with a progress dialog that counts finished files.
     */
    private void onGalleryReceived(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra("images");
        FileLoader fl = new FileLoader(list, createLoaderListener());
        fl.setLoadingWrapper(new ProgressDialogLoader());
        fl.upload(project.getFileStorage());
    }

    /**
     * Progress callbacks for the gallery upload. onCreate must come first, because it creates the
     * dialog the other two callbacks use.
     */
    class ProgressDialogLoader implements FileLoader.LoadingCallback {

        private ProgressDialog dialog;

        @Override
        public void onCreate(int size) {
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(Beauty.getStr(R.string.loading_count, "0", String.valueOf(size)));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        public void onProgress(int position, int size) {
            dialog.setMessage(Beauty.getStr(R.string.loading_count, String.valueOf(position), String.valueOf(size)));
        }

        @Override
        public void onDestroy() {
            dialog.dismiss();
        }
    }

    /**
     * Links each uploaded image to the profile on the server and adds it to the local gallery at
     * once. The link ids reach mapIds later, as each add request answers.
     */
    private FileLoader.FilesLoadingListener createLoaderListener() {
        return serverImages -> {
            connectWithProfile(serverImages);
            profile.addGallery(serverImages);
            setupGallery();
            needCallSave = true;
        };
    }

    /**
     * Only the first returned image is used; an empty or null result changes nothing.
     */
    private FileLoader.FilesLoadingListener createLoaderLogoListener() {
        return serverImages -> {
            if (serverImages != null && !serverImages.isEmpty()) {
                iconId = String.valueOf(serverImages.get(0).getId());
                needCallSave = true;
            }
        };
    }

    /**
     * Starts one add request per image, without waiting for earlier ones to answer.
     */
    private void connectWithProfile(ArrayList<ServerImage> serverImages) {
        for (ServerImage image : serverImages) {
            new MultiPartQuery(Queries.addProfileGallery(project.getID()), createAddImageListener(),
                    createAddParams(image.getId())).execute();
        }
    }

    private HttpEntity createAddParams(long id) {
        return MultipartEntityBuilder.create()
                .addTextBody("file", String.valueOf(id))
                .build();
    }

    /**
     * Records each image id with its link id, so later deletions can send the link id. Errors are
     * ignored, which leaves that image unmapped.
     */
    private HttpResponseListener createAddImageListener() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));
                long id = json.getLong("id");
                //создаем пару ключ - id изображения, значение - id связки, полученный из бэка
                long newImageId = json.getLong("image_id");
                mapIds.put(newImageId, id);
            }

            @Override
            public void onError(String explain, int requestCode) {
            }
        };
    }

    /**
     * Replaces the profile object but does not refill the views here.
     */
    private void onProfileReceived(Intent data) {
        profile = data.getParcelableExtra("profile");
    }

    /**
     * The new name goes into both the profile and the name view. profileParams reads the view, not
     * the profile.
     */
    private void onNameCodeReceived(Intent data) {
        String str = data.getStringExtra("value");
        profile.setName(str);
        name.setText(str);
        needCallSave = true;
    }

    private void onDescriptionReceived(Intent data) {
        String desct = data.getStringExtra("description");
        profile.setDescription(desct);
        description.setText(profile.getDescription());
        needCallSave = true;
    }

    private void onCurrencyCodeReceived(Intent data) {
        Currency curr = data.getParcelableExtra("currency");
        profile.setCurrency(curr);
        currencyText.setText(profile.getCurrency().getTitle());
        needCallSave = true;
    }

    private void onClientsNotificationsLangCodeReceived(Intent data) {
        Lang lang = data.getParcelableExtra("lang");
        profile.setClientNotificationLang(lang);
        clientsNotificationLang.setText(profile.getClientNotificationLang().getDescription());
        needCallSave = true;
    }

    private void onEmployeeNotificationsLangCodeReceived(Intent data) {
        Lang lang = data.getParcelableExtra("lang");
        profile.setEmployeeNotificationLang(lang);
        employeeNotificationLang.setText(profile.getEmployeeNotificationLang().getDescription());
        needCallSave = true;
    }

    /**
     * Sends every field built by profileParams to the save endpoint, keyed by the profile id
     * rather than the project id.
     */
    private void saveProfile() {
        new MultiPartQuery(Queries.saveProfile(profile.getId()), getContext(), createSaveProfile(), profileParams(), null).execute();
    }

    /**
     * Currencies are kept for getCurrencies, and the content is drawn only here. A failed
     * currencies request therefore leaves setupContentViews uncalled even though the profile
     * loaded.
     */
    private HttpResponseListener createCurrenciesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSONArray json = new JSONArray(response.getJSONArray("data"));
                currencies = new ArrayList<>();
                for (int i = 0; i < json.size(); i++) {
                    currencies.add(new Currency(json.getJSONObject(i)));
                }
                setupContentViews();
            }

            @Override
            public void onError(String explain, int requestCode) {
                if (explain != null)
                    Beauty.showToast(explain);
            }
        };
    }

    /**
     * Public hook that lets other screens mark the profile as edited, so the save item is
     * accepted.
     */
    public void setNeedCallSave() {
        needCallSave = true;
    }

    /**
     * Builds the full profile every time, not only the edited parts. Repeated fields such as
     * phones[], week[], gallery[] and categories[] get one part per element, in list order. cash
     * is always sent as 1, and each feature the profile has is sent under its own key with value
     * 1.
     */
    private HttpEntity profileParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        putCyrillicSymbols(builder);
        if (profile.getMarker() != null) {
            builder.addTextBody("lat", String.valueOf(profile.getMarker().latitude));
            builder.addTextBody("lng", String.valueOf(profile.getMarker().longitude));
        }
        for (String phone : profile.getPhones()) {
            builder.addTextBody("phones[]", phone);
        }
        for (Profile.WorkTime elem : profile.getTimeWork()) {
            String start = AmPmUtils.convertFromAmPm(elem.getStart()) + ":00"; //Приводим к виду: 10:00/13:00
            String end = AmPmUtils.convertFromAmPm(elem.getEnd()) + ":00";
            // A day marked empty still sends an empty week[] part, so the parts stay aligned with
            // the order of the days.
            builder.addTextBody("week[]", !elem.isEmpty() ? (start + "/" + end) : "");
        }
        for (Feature elem : profile.getFeatures()) {
            builder.addTextBody(elem.getKey(), "1");
        }

        for(ImageAdapter item : profile.getGallery()){
            builder.addTextBody("gallery[]", String.valueOf(item.getId()));
        }

        builder.addTextBody("cash", "1");

        for (Link link : profile.getLinks()) {
            if (!link.isEmpty()) {
                // Link values are sent as binary bodies in the platform default charset, while
                // their codes are sent as text. Empty links are skipped in both lists, so the two
                // lists stay the same length.
                builder.addBinaryBody("links[]", link.getValue().getBytes());
                builder.addTextBody("code_links[]", link.getKey());
            }
        }

        // Categories are sent only after a category result. Checked ids go as categories[]; for
        // example, checked ids 3 and 5 give two parts. When none is checked, a single empty
        // categories field is sent instead.
        if (needSaveCategories) {
            boolean isEmpty = true;
            for (CategoryProfile category : categories) {
                if (category.isChecked()) {
                    isEmpty = false;
                    builder.addTextBody("categories[]", category.getId());
                }
            }
            if (isEmpty)
                builder.addTextBody("categories", "");
        }

        // Currency and country are read without null checks, so the profile must carry both before
        // saving.
        builder.addTextBody("currency", profile.getCurrency().getId());
        builder.addTextBody("country", profile.getCountry().getTag());

        if (iconId != null)
            builder.addTextBody("icon", iconId);

        //Проставляем язык уведомлений клиентам салона
        builder.addTextBody("clients_lang", profile.getClientNotificationLang().getIso());
        builder.addTextBody("employee_lang", profile.getEmployeeNotificationLang().getIso());
        return builder.build();
    }

    /**
     * Добавляет в запрос текстовые поля, которые могут содержать кириллицу, в кодировке UTF-8
     */
    private void putCyrillicSymbols(MultipartEntityBuilder builder) {
        try {
            // A city with an id above 0 is sent by id; otherwise it is treated as free text and
            // sent by name.
            if (profile.getCity().getId() > 0)
                builder.addTextBody("city_id", String.valueOf(profile.getCity().getId()));
            else
                builder.addBinaryBody("city", profile.getCity().getName().getBytes("UTF-8"));

            // Name and description come from the views, not from the profile object.
            builder.addBinaryBody("name", name.getText().toString().getBytes("UTF-8"));
            // A null street or house is sent as an empty part rather than left out.
            builder.addBinaryBody("street", profile.getStreet() == null ? "".getBytes() : profile.getStreet().getBytes("UTF-8"));
            builder.addBinaryBody("house", profile.getHouse() == null ? "".getBytes() : profile.getHouse().getBytes("UTF-8"));
            builder.addBinaryBody("description", description.getText().toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the pending flag clears and the profile currency is copied into the project. The
     * activity, the DAO and the snackbar are updated only while the fragment still has a context.
     */
    private HttpResponseListener createSaveProfile() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                needCallSave = false;
                project.setCurrency(profile.getCurrency());
                if (getContext() != null) {
                    ((BeautyActivity) getContext()).updateProject(profile);
                    ProjectsDao.getInstance().updateProject(project);
                    Beauty.showSnack(getContext(), Beauty.getStr(R.string.changes_successful_saved));
                }
            }

            @Override
            public void onError(String explain, int requestCode) {
                if (explain != null)
                    Beauty.showToast(explain);
            }
        };
    }

    /**
     * Fills every view from the profile. The category label prefers the count from the category
     * screen. The notification language area is hidden when either language is missing.
     */
    private void setupContentViews() {
        fragmentView.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);

        if (countSelected == null)
            categoriesCount.setText(profile.getCategoryCount());
        else
            categoriesCount.setText(countSelected);

        hideTypeAndSchedule();
        setupBitmap();
        name.setText(profile.getName());
        currencyText.setText(profile.getCurrency().getTitle());

        if (profile.getClientNotificationLang() == null || profile.getEmployeeNotificationLang() == null)
            notificationsLangArea.setVisibility(View.GONE);
        else {
            clientsNotificationLang.setText(profile.getClientNotificationLang().getDescription());
            employeeNotificationLang.setText(profile.getEmployeeNotificationLang().getDescription());
        }

        description.setText(profile.getDescription());
        schedule.setText(profile.generateSchedule());
        phone.setText(profile.generatePhonePreview());
        setupGallery();
        setupHints();
        setupFeatures();
        setupAddress();
        setupLinks();
    }

    /**
     * Freelancer projects get personal wording for the name, description and photo labels; other
     * projects get salon wording.
     */
    private void setupHints() {
        TextView contentView = fragmentView.findViewById(R.id.about_label);
        TextView descriptionView = fragmentView.findViewById(R.id.description);

        if (project.isFreelancer()) {
            nameText.setHint(Beauty.getStr(R.string.master_name));
            name.setHint(Beauty.getStr(R.string.master_name));

            contentView.setText(Beauty.getStr(R.string.about_myself));
            descriptionView.setHint(Beauty.getStr(R.string.about_myself_hint));

            photoLabel.setText("Примеры работ");
        } else {
            nameText.setHint(Beauty.getStr(R.string.company_name));
            name.setHint(Beauty.getStr(R.string.company_name));

            contentView.setText(R.string.about_beauty_shop);
            descriptionView.setHint(R.string.about_beauty_shop_hint);

            photoLabel.setText(R.string.interior_photos);
        }
    }

    /**
     * Attaches a new snap helper and sets the adapter on each call. The empty-state label shows
     * only when the profile has no active links.
     */
    private void setupLinks() {
        ArrayList<Link> list = profile.getActiveLinks();

        fragmentView.findViewById(R.id.link_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.links);
        StartSnapHelper helper = new StartSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(linkClickableAdapter);
        linkClickableAdapter.setLinkArray(list);
    }

    private void setupAddress() {
        String adress = profile.generateAddress();
        address.setText(adress);
    }

    /**
     * A locally picked logo file wins over the remote logo, both for the round logo and for the
     * blurred header.
     */
    private void setupBitmap() {
        if (changedImage == null)
            ImageLoader.getInstance().displayImage(profile.getLogo().getBig(), logo, Beauty.getLogoOptions());
        else
            logo.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(
                    BitmapFactory.decodeFile(changedImage.getPath()), Beauty.getClr(R.color.white), Beauty.getDensity() * 1f
            ));

        if (changedImage != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(changedImage.getPath());
            Bitmap m = createSource(bitmap);
            blurImage.setImageBitmap(m);
        } else if (profile.getLogo() != null) {
            if (profile.getLogo().getBig() != null) {
                BlurExecutor ex = new BlurExecutor(blurImage);
                ex.setImageHeight(160);
                ex.execute(profile.getLogo().getBig());
            } else
                ImageLoader.getInstance().displayImage(profile.getLogo().getBig(), logo, Beauty.getLogoOptions());
        }
    }

    /**
     * Scales the bitmap to a square as wide as the screen, then crops a band 160 density-scaled
     * pixels tall that starts 40 above the middle. For example, width 1080 and density 3 give a
     * 1080 by 1080 bitmap, a start row of 540 - 120 = 420 and a height of 480. A null source, such
     * as an undecodable file, returns null.
     */
    private Bitmap createSource(Bitmap source) {
        int newWidth = Beauty.getWidth();
        int newHeight = (int) (160 * Beauty.getDensity());
        if (source == null)
            return null;

        Bitmap bitmap = Bitmap.createScaledBitmap(source, newWidth, newWidth, true);
        return Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 2) - (int) (40 * Beauty.getDensity()), newWidth, newHeight);
    }

    /**
     * Master profiles have the schedule area removed from the screen.
     */
    private void hideTypeAndSchedule() {
        if (profile.isMaster())
            fragmentView.findViewById(R.id.schedule_area).setVisibility(View.GONE);
    }

    /**
     * Each known feature's icon is fully opaque when the profile has that feature and faded to 0.1
     * otherwise; contains matches features by key.
     */
    private void setupFeatures() {
        for (Feature elem : profile.getAllFeatures()) {
            fragmentView.findViewById(elem.getViewResID()).setAlpha(contains(elem) ? 1f : 0.1f);
        }
    }

    private boolean contains(Feature elem) {
        for (Feature feature : profile.getFeatures()) {
            if (elem.getKey().equals(feature.getKey()))
                return true;
        }
        return false;
    }

    /**
     * An empty gallery shows a hint and an add-button image chosen by project kind; a non-empty
     * gallery hides the hint. The adapter always gets the current list, so call this after any
     * gallery change.
     */
    private void setupGallery() {
        TextView galleryHint = fragmentView.findViewById(R.id.gallery_hint);
        if (profile.getGallery().isEmpty()) {
            if (project.isFreelancer()) {
                galleryHint.setText(Beauty.getStr(R.string.examples_hint));
                galleryHint.setVisibility(View.VISIBLE);
                addNewPhoto.setBackground(Beauty.getImage(R.drawable.add_profile_album));
            } else {
                galleryHint.setText(Beauty.getStr(R.string.interier_hint));
                galleryHint.setVisibility(View.VISIBLE);
                addNewPhoto.setBackground(Beauty.getImage(R.drawable.add_profile_s_128));
            }

        } else {
            galleryHint.setVisibility(View.GONE);
            addNewPhoto.setBackground(Beauty.getImage(R.drawable.profile_addphoto));
        }
        galleryAdapter.setImages(profile.getGallery());
    }

    /**
     * Returns null until the currencies request has answered.
     */
    public ArrayList<Currency> getCurrencies() {
        return currencies;
    }
}
