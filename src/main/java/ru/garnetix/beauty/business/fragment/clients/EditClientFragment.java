/*
 * Edits an existing client or creates a new one, depending on whether the client passed under
 * "client" has id 0. On first creation the client comes from the arguments and the project from
 * the project DAO. After recreation the client, the project and any picked avatar file come from
 * the saved state. Saving checks email and phone, posts a multipart form built from the fields,
 * and on success pops this fragment and passes the updated client on. A new avatar is picked,
 * cropped and uploaded, and the uploaded image id is what gets sent as icon_id.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;
import ru.garnetix.beauty.business.view.PhoneField;

/**
 * Also handles toolbar menu clicks: onCreateOptionsMenu registers this fragment with the
 * activity's toolbar, and only the save item is acted on.
 */
public class EditClientFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.iv_avatar_client)
    ImageView avatar;

    @BindView(R.id.avatar_area)
    RelativeLayout avatarArea;

    @BindView(R.id.client_icon)
    TextView clientIcon;

    @BindView(R.id.tvChangePhoto)
    TextView tvChangePhoto;

    private ImageView clearBirthDayImageView;

    private EditText nameField;
    private EditText lastNameField;
    private PhoneField phoneField;
    private EditText emailField;
    private EditText discountField;
    private AppCompatTextView birthdayField;
    private EditText commentEditText;

    /**
     * Birthday string as DateUtil produces it, or null when unset; setupContentViews copies the
     * client's birthday only while this is null, so a date picked here is not replaced.
     */
    private String birthDate;

    private View fragmentView;
    private Project project;

    private Client client;

    /**
     * Local file of the cropped avatar; while it is non-null, setupBitmap shows it instead of the
     * server icon, and it is kept across recreation through the saved state.
     */
    private File changedImage;

    /**
     * Order matters: R.id.man sits at index 0 and R.id.woman at index 1, and setupGenderGroup
     * converts between these positions and the client's sex value.
     */
    private final ArrayList<Integer> ids = new ArrayList<Integer>() {
        {
            add(R.id.man);
            add(R.id.woman);
        }
    };

    /**
     * Sent as icon_id on save and left out when null; it starts as the client's icon id, becomes
     * "1" after the avatar is deleted, and becomes the uploaded image's id once an upload
     * finishes.
     */
    private String iconId;

    Unbinder unbinder;

    /**
     * On success the response's data object becomes a new highlighted Client, and the fields are
     * refreshed before the fragment closes and hands it on; on failure the server message is
     * toasted, or a default adding error when the message is null.
     */
    private HttpResponseListener createAddAction() {
        HttpResponseListener listener = new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                Client client = new Client(new JSON(response.getJSONObject("data")));
                client.setHighlighted(true);
                setupContentViews();
                addAction(client);
            }

            @Override
            public void onError(String message, int severity) {
                Beauty.showToast(message == null ? Beauty.getStr(R.string.error_during_adding_client) : message);
            }
        };
        return listener;
    }


    /**
     * Unlike the add path, merges the response into the existing client through parseEdit, so the
     * same instance is handed to the activity.
     */
    private HttpResponseListener createEditAction() {
        HttpResponseListener listener = new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                client.parseEdit(new JSON(response.getJSONObject("data")));
                setupContentViews();
                editAction();
            }

            @Override
            public void onError(String message, int severity) {
                Beauty.showToast(message == null ? Beauty.getStr(R.string.error_during_client_updating) : message);
            }
        };
        return listener;
    }

    /**
     * Pops this fragment first, then sends the new client and its id with request code 7770 and
     * RESULT_OK to the wrapper's child fragments.
     */
    private void addAction(Client client) {
        popBackStackImmediate();

        Intent intent = new Intent();
        intent.putExtra("client", client);
        intent.putExtra("client_id", client.getId());
        getWrapper().sendResultToChilds(7770, Activity.RESULT_OK, intent);
    }

    /**
     * Sends the edited client straight to the hosting NavigationActivity's onActivityResult with
     * request code 378, after this fragment has been popped.
     */
    private void editAction() {
        popBackStackImmediate();

        Intent intent = new Intent();
        intent.putExtra("client", client);
        intent.putExtra("client_id", client.getId());
        ((NavigationActivity) getContext()).onActivityResult(378, Activity.RESULT_OK, intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getContext()).setCurrentTitle(Beauty.getStr(R.string.client));
        GoogleAnalyticsHelper.sendView("Изменение клиента");

        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to run, which is where the save item and the toolbar
        // listener are set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_edit_client, container, false);
        // Binds the annotated views and the delete-avatar click; the returned Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Beauty.showKeyboard(getContext());
        // Saved state takes priority over the arguments, so the client kept in it is not replaced
        // by the one originally passed in.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            project = ProjectsDao.getInstance().getCheckedProject();
            Bundle arguments = getArguments();
            assert arguments != null;
            // Callers must put the client under "client"; a client with id 0 is treated as new and
            // saved through the add request.
            client = arguments.getParcelable("client");
        }
        // initContentViews looks up the views and applies access rules, so it must run before
        // setupContentViews fills them; both rely on project being set by one of the branches
        // above.
        initContentViews();
        setupContentViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the client, project and chosen avatar file so that restore can rebuild the same
        // editing session; the file is stored as Serializable, which File implements.
        outState.putParcelable("client", client);
        outState.putParcelable("project", project);
        outState.putSerializable("file", changedImage);
    }

    public void restore(Bundle savedInstanceState) {
        client = savedInstanceState.getParcelable("client");
        project = savedInstanceState.getParcelable("project");
        changedImage = (File) savedInstanceState.getSerializable("file");
    }

    /**
     * Copies the client into the views and resets iconId from the client each time it runs, so an
     * avatar deletion or uploaded id not yet saved is overwritten here.
     */
    private void setupContentViews() {
        iconId = client.getIconId();

        if (birthDate == null)
            birthDate = client.getBirthDay();

        nameField.setText(client.getName());
        lastNameField.setText(client.getSurname());

        nameField.requestFocus();

        if (client.getBirthDay() != null)
            birthdayField.setText(DateUtil.UI.year(client.getBirthDay(), false));

        phoneField.setText(client.getPhone());
        emailField.setText(client.getEmail());

        // A zero discount leaves the field empty instead of showing 0.
        if (client.getDiscount() != 0)
            discountField.setText(String.valueOf(client.getDiscount()));

        if (!TextUtils.isEmpty(client.getComment()))
            commentEditText.setText(client.getComment());

        setupGenderGroup();
        setupPhoneOrName();
        setupBitmap();
    }

    /**
     * Prefills a new client from the "value" argument: an all-digit string such as "79001234567"
     * goes to the phone field, while anything else, such as "+7 900" or "abc", goes to the name.
     * Null or empty values and existing clients are left unchanged.
     */
    private void setupPhoneOrName() {

        String phoneNumber = null;

        if (getArguments() != null)
            phoneNumber = getArguments().getString("value");

        if (phoneNumber == null)
            return;
        if (phoneNumber.equals(""))
            return;
        if (client.getId() == 0) {
            if (phoneNumber.matches("[0-9]+")) {
                phoneField.setText(phoneNumber);
            } else {
                nameField.setText(phoneNumber);
            }
        }
    }

    private void setupGenderGroup() {
        final RadioGroup radioGroup = fragmentView.findViewById(R.id.choose_gender);

        // An unset sex of 0 defaults to 2, which checks the woman button; 0 itself would look up
        // position -1.
        if (client.getSex() == 0)
            client.setSex(2);

        // sex is stored as a 1-based index into ids
        radioGroup.check(ids.get(client.getSex() - 1));

        // Converts the checked button back to a 1-based value, so the man button at index 0 stores
        // 1.
        radioGroup.setOnCheckedChangeListener(
            (group, checkedId) -> client.setSex(ids.indexOf(checkedId) + 1)
        );
    }

    private void initContentViews() {
        nameField = (EditText) fragmentView.findViewById(R.id.name);
        nameField.requestFocus();
        lastNameField = (EditText) fragmentView.findViewById(R.id.surname);
        phoneField = fragmentView.findViewById(R.id.phone_field);
        phoneField.hideLabel(true);
        phoneField.allCountries(true);
        emailField = fragmentView.findViewById(R.id.email);
        discountField = (EditText) fragmentView.findViewById(R.id.discount);
        birthdayField = fragmentView.findViewById(R.id.birthday);
        clearBirthDayImageView = (ImageView) fragmentView.findViewById(R.id.iv_clear_birthday);
        commentEditText = fragmentView.findViewById(R.id.et_comment);

        setupAccess();
    }

    /**
     * With no access list for key 14 in the project, name, surname, email and phone are disabled
     * and no click listeners are attached, so the birthday, clear, avatar and change-photo views
     * do nothing.
     */
    private void setupAccess() {
        if (project.getAccessFor(14) == null) {
            nameField.setEnabled(false);
            lastNameField.setEnabled(false);
            emailField.setEnabled(false);
            phoneField.setEnabled(false);
        } else {
            setupListeners();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((NavigationActivity) getContext()).getToolbar().setOnMenuItemClickListener(this);
        ArrayList<Boolean> access = project.getAccessFor(14);
        inflater.inflate(R.menu.client_menu, menu);
        final MenuItem item = menu.findItem(R.id.save);

        // A null access list returns before the checks below, leaving save visible; otherwise save
        // is hidden when entry 1 or entry 2 is false.
        if (access == null)
            return;
        if (!access.get(2))
            item.setVisible(false);
        if (!access.get(1))
            item.setVisible(false);
    }

    private void setupListeners() {
        birthdayField.setOnClickListener(v -> showDateDialog());
        // Clearing empties both the label and birthDate, so the next save sends an empty birthday.
        clearBirthDayImageView.setOnClickListener(v -> {
            birthdayField.setText("");
            birthDate = null;
        });
        avatar.setOnClickListener(v -> onPhotoClick());
        tvChangePhoto.setOnClickListener(v -> checkPermissionLogo());
    }

    @OnClick(R.id.delete_avatar_btn)
    public void onDeleteAvaClick() {
        // The removal reaches the server only on the next save, through icon_id; until then only
        // the view switches to the initials icon.
        iconId = "1";
        avatarArea.setVisibility(View.GONE);
        clientIcon.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public void onPhotoClick() {
        // Opens the client's current icon as a one-image album starting at position 0.
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(client.getIcon()));
        Bundle args = new Bundle();
        args.putInt("clicked_pos", 0);
        args.putSerializable("images_list", images);
        getWrapper().setFragment(new AlbumFragment(), args, true);
    }

    private void checkPermissionLogo() {
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE))
            PermissionUtils.requestPermission(getContext(), 55, Manifest.permission.READ_EXTERNAL_STORAGE, Beauty.getStr(R.string.permission_rationale_external));
        else
            startImageChooser();
    }

    private void startImageChooser() {
        Crop.pickImage(getContext());
    }

    /**
     * Email is checked only when it is non-empty, and phone is always checked; either failure
     * stops the save. Id 0 selects the add request instead of the edit request.
     */
    private void addUpdateClient() {

        if (!(emailField.getText().toString().equals(""))) {
            if (!testEmail()) return;
        }

        if (!phoneField.testPhone())
            return;

        if (client.getId() == 0)
            addClient();
        else editClient();
    }

    public boolean testEmail() {
        String email = emailField.getText().toString();
        // Shows a snackbar and returns false when the whole text does not match
        // FormatUtils.EMAIL_ADDRESS_PATTERN.
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            Beauty.showSnack(((AppCompatActivity) getContext()), Beauty.getStr(R.string.error_incorrect_email_input));
            return false;
        }
        return true;
    }

    private void showDateDialog() {
        DateDialog dialog;
        // Opens the picker at the stored birthDate, or at 1990, 1, 1 when none is set.
        if (birthDate != null) {
            long millis = DateUtil.getMillis(birthDate);
            dialog = DateDialog.createDatePickerDialog
                (DateUtil.getYearFromDate(millis),
                    DateUtil.getMonthFromDate(millis), DateUtil.getDayFromDate(millis));
        } else {
            dialog = DateDialog.createDatePickerDialog(1990, 1, 1);
        }

        dialog.show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.save) {
            addUpdateClient();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Request 123 carries the picked date as year, month and day extras; it updates both the
        // label and birthDate, which is what the next save sends.
        if (requestCode == 123) {

            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            birthdayField.setText(DateUtil.UI.year(year, month, day, false));
            this.birthDate = DateUtil.createDate(year, month, day);
        }

        // Pick and crop are chained: a picked image is cropped first, and the cropped output is
        // then handled as the new avatar.
        if (requestCode == Crop.REQUEST_PICK)
            beginCrop(data.getData());

        if (requestCode == Crop.REQUEST_CROP)
            onAvatarReceived(resultCode, data);
    }

    /**
     * Keeps the cropped file for display, starts its upload to the project's file storage and
     * redraws the avatar; iconId changes only when the upload listener fires.
     */
    private void onAvatarReceived(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            String filePath = uri.getPath();
            if (filePath != null) {
                this.changedImage = new File(filePath);
            }

            new FileLoader(filePath, createLoaderLogoListener()).upload(project.getFileStorage());
            setupBitmap();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Beauty.showToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * Each crop is written to the same cache file named "cropped", so a new crop replaces the
     * previous one; asSquare keeps a 1:1 aspect.
     */
    private void beginCrop(Uri source) {
        File cacheDir = ((NavigationActivity) getContext()).getCacheDir();
        File file = new File(cacheDir, "cropped");
        Uri outUri = Uri.fromFile(file);
        Crop.of(source, outUri).asSquare().start(getContext());
    }

    private FileLoader.FilesLoadingListener createLoaderLogoListener() {
        // Takes the first loaded file as a ServerImage and stores its id for the next save.
        FileLoader.FilesLoadingListener filesLoadingListener =
            loadedFiles -> iconId = String.valueOf(((ServerImage) loadedFiles.get(0)).getId());

        return filesLoadingListener;
    }

    /**
     * Clears the avatar first, then chooses what to show: the server icon when no new file was
     * picked and the client has one, the cropped file when one was picked, and otherwise initials
     * from the full name on a background fixed by client id. The cropped-file case also prepares
     * the hidden initials icon.
     */
    private void setupBitmap() {
        ImageLoader.getInstance().displayImage(null, this.avatar, Beauty.getLogoOptions());

        if (changedImage == null && client.getIcon() != null) {
            ImageLoader.getInstance().displayImage(client.getIcon(), this.avatar, Beauty.getLogoOptions());
            avatarArea.setVisibility(View.VISIBLE);
            clientIcon.setVisibility(View.GONE);
        } else if (changedImage != null) {
            setupCheckedImage();
            avatarArea.setVisibility(View.VISIBLE);
            clientIcon.setVisibility(View.GONE);
            clientIcon.setText(FormatUtils.getShortName(client.getFullName(), 2));
            clientIcon.setBackground(ColorUtils.createFixedBackground(client.getId()));
        } else {
            avatarArea.setVisibility(View.GONE);
            clientIcon.setVisibility(View.VISIBLE);
            clientIcon.setText(FormatUtils.getShortName(client.getFullName(), 2));
            clientIcon.setBackground(ColorUtils.createFixedBackground(client.getId()));
        }
    }

    private void setupCheckedImage() {
        // Decodes the cropped file and draws it as a circle with a white border one density unit
        // wide.
        this.avatar.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(BitmapFactory.decodeFile(changedImage.getPath()), Beauty.getClr(R.color.white), 1.0f * Beauty.getDensity()));
    }

    /**
     * Add and edit send the same multipart body; only the endpoint, the response handler and the
     * progress text differ.
     */
    private void addClient() {
        new MultiPartQuery(Queries.addClient(project.getID()),
            getContext(),
            createAddAction(),
            addEditParams(), Beauty.getStr(R.string.adding_client)).execute();
    }

    private void editClient() {
        new MultiPartQuery(Queries.editClient(client.getId(), project.getID()),
            getContext(),
            createEditAction(),
            addEditParams(), Beauty.getStr(R.string.updating_client)).execute();
    }

    /**
     * Name, surname and comment are sent as binary parts of their default-encoded bytes, and the
     * rest as text parts. Phone is reduced to digits, an unset birthday is sent empty, blacklist
     * repeats the client's stored flag as 1 or 0, and discount is sent as typed, even when empty.
     */
    public HttpEntity addEditParams() {
        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addBinaryBody("name", nameField.getText().toString().getBytes());
        builder.addBinaryBody("surname", lastNameField.getText().toString().getBytes());
        builder.addTextBody("email", emailField.getText().toString());
        builder.addTextBody("sex", String.valueOf(client.getSex()));
        builder.addTextBody("discount", String.valueOf(discountField.getText()));
        builder.addTextBody("phone", FormatUtils.getDigits(phoneField.getPhone()));
        builder.addTextBody("birthday", birthDate == null ? "" : birthDate);
        builder.addTextBody("blacklist", client.isBlocked() ? "1" : "0");
        builder.addBinaryBody("comment", commentEditText.getText().toString().trim().getBytes());
        if (iconId != null) {
            builder.addTextBody("icon_id", iconId);
        }
        return builder.build();
    }

    /**
     * Copies the field values back into client so that they are kept in the saved state and shown
     * again by setupContentViews; an empty discount field keeps the client's previous discount.
     */
    @Override
    public void onPause() {
        super.onPause();
        Beauty.hideKeyboard(getActivity());
        client.setName(nameField.getText().toString());
        client.setSurname(lastNameField.getText().toString());
        client.setEmail(emailField.getText().toString());
        client.setSex(client.getSex());
        client.setPhone(phoneField.getPhone());
        client.setBirthDay(birthDate);
        client.setComment(commentEditText.getText().toString());
        if (!discountField.getText().toString().equals(""))
            client.setDiscount(Integer.parseInt(discountField.getText().toString()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; calling unbind a second time throws.
        unbinder.unbind();
    }
}
