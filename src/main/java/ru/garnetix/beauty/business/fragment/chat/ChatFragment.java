/*
 * Runs one chat screen: it lists a dialog's messages, loads them and older history from the
 * server, sends new messages with uploaded attachments, and creates the dialog on the server with
 * the first message while dialogId is still 0. The shared state (messages, dialog, dialogId,
 * users) comes from the arguments, a saved Bundle or the dialog-data request, and messages is kept
 * in the same oldest-first order as the adapter's positions. Events from other screens arrive in
 * onActivityResult as numeric request codes. Changes made here go back to the dialogs list through
 * the ChatWrapper parent's sendResultToDialogs. The custom toolbar is added in onResume, or once
 * the dialog is known, and removed in onPause; onPause also wipes the chat state unless the user
 * only went deeper into an album, message info or settings screen.
 */
package ru.garnetix.beauty.business.fragment.chat;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.ChatAdapter;
import ru.garnetix.beauty.business.adapter.chat.MessageGalleryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.album.AlbumFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.FileLoader;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.service.DownloadService;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;
import ru.garnetix.beauty.business.utils.TypingFromManager;
import ru.garnetix.beauty.business.utils.TypingToManager;

public class ChatFragment extends ChildFragment implements View.OnClickListener {

    /**
     * Request code set on the exit confirmation dialog and matched in onActivityResult, where it
     * sends the exit-dialog request.
     */
    public static final int EXIT_DIALOG = 5860;

    /**
     * Oldest message first; indexes must match the adapter's positions because click, read and
     * delete handlers index this list with adapter positions.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    /**
     * Files already uploaded to the project's file storage, waiting to go out with the next
     * message; shown in the horizontal strip under the input.
     */
    private ArrayList<ServerImage> attachments;
    private ArrayList<User> users;
    private MessageGalleryAdapter attachmentsAdapter;
    private EditText messageText;
    private ChatAdapter adapter;
    private RecyclerView.AdapterDataObserver headersObserver;
    private LinearLayoutManager manager;
    private Dialog dialog;
    private View fragmentView;
    private View customToolbar;
    /**
     * Set by messageClick and read later by onDeleteCodeReceived, so it must still point at the
     * clicked message when the delete confirmation returns.
     */
    private int lastClickedPosition;
    /**
     * Zero means the dialog does not exist on the server yet: the first send creates it, and
     * results sent to the dialogs list are skipped.
     */
    private int dialogId = 0;
    /**
     * True while a child screen (album, message info, settings) is open, so onPause keeps the chat
     * state for the way back.
     */
    private boolean isDeep;
    /**
     * Guards the history request so scroll events don't start a second request while one is
     * running.
     */
    private boolean isLoading = false;
    /**
     * Set once the server reports no more older messages; stops further history requests until
     * clearState resets it.
     */
    private boolean isLoadingFinished;
    /**
     * Shows who is typing in this dialog; fed by request code 1123 and stopped when that user's
     * message arrives.
     */
    private TypingFromManager typingManager = new TypingFromManager();
    /**
     * Bound to the input field once dialog data has loaded; send is called after each outgoing
     * message.
     */
    private TypingToManager typingToManager = new TypingToManager();

    public ChatFragment() {
        // Starts empty; restore can replace the list with the saved one.
        attachments = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A return from the background refetches the whole dialog so messages received meanwhile
        // appear.
        if (((Beauty) getContext().getApplication()).fromBackground()) {
            loadDataBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is removed in onPause, so each resume has to add it again.
        initToolbar();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both adapters are made once per fragment instance and outlive view re-creation, which is
        // why setupRecycleView drops the previous observer.
        adapter = new ChatAdapter(createItemClick());
        attachmentsAdapter = new MessageGalleryAdapter(createPhotoClick());
    }

    /**
     * Listener for the attachment strip; only deletion does anything, removing the file from
     * attachments and rebuilding the strip.
     */
    private PhotoClickListener createPhotoClick() {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
            }

            @Override
            public void onDeleteClick(int position) {
                attachments.remove(position);
                setupAttachments();
            }
        };
    }

    /**
     * Bridges ChatAdapter's click events to this fragment's handlers.
     */
    private OnMessageClick createItemClick() {
        return new OnMessageClick() {
            @Override
            public void onMessageClick(View view, int position) {
                messageClick(view, position);
            }

            @Override
            public void onFileClick(ServerImage file) {
                fileClick(file);
            }

            @Override
            public void onImageClick(ArrayList<ServerImage> images, int position) {
                imageClick(images, position);
            }
        };
    }

    /**
     * Records the position for a later delete, and opens the action menu only for the user's own
     * messages.
     */
    private void messageClick(View view, int position) {
        Message message = messages.get(position);
        lastClickedPosition = position;
        if (message.isFromMe()) {
            showPopup(view, message);
        }
    }

    private void fileClick(ServerImage file) {
        if (PermissionUtils.isGranted(getContext(), WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(getContext(), 22, WRITE_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external));

        } else {
            // Hands the file to DownloadService as the "file" extra so the download runs outside
            // this screen.
            Intent intent = new Intent(getContext(), DownloadService.class);
            intent.putExtra("file", file);
            getActivity().startService(intent);
        }
    }

    private void imageClick(ArrayList<ServerImage> images, int clickPosition) {
        // Marks the navigation as deep so onPause keeps the chat state while the album is open.
        isDeep = true;
        Bundle bundle = new Bundle();
        bundle.putInt("clicked_pos", clickPosition);
        bundle.putSerializable("images_list", images);
        getWrapper().setFragment(new AlbumFragment(), bundle, true);
    }

    private void showPopup(View v, Message message) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.getMenuInflater().inflate(R.menu.menu_my_message, popup.getMenu());
        // Makes item 0 visible for a failed message and item 1 otherwise; the menu resource
        // decides which actions those items are.
        popup.getMenu().getItem(message.isError() ? 0 : 1).setVisible(true);
        popup.setOnMenuItemClickListener(createPopupClick(message));
        popup.show();
    }

    @NonNull
    private PopupMenu.OnMenuItemClickListener createPopupClick(final Message message) {
        return item -> {
            if (item.getItemId() == R.id.message_info) {
                startMessageInfo(message);
                return true;
            } else if (item.getItemId() == R.id.delete) {
                delete(message);
                return true;
            } else if (item.getItemId() == R.id.retry_send) {
                sendMessage(message);
                return true;
            } else if (item.getItemId() == R.id.pick_image) {
                // Caps the picker so the total stays at 10 attachments; with 3 already attached
                // the user can pick up to 7.
                FilePickerBuilder.getInstance()
                        .setMaxCount(10 - attachments.size())
                        .setActivityTheme(R.style.Theme_Garnetix_Base)
                        .pickPhoto(this);
            }
            return false;
        };
    }

    private void startMessageInfo(Message message) {
        isDeep = true;
        Bundle bundle = new Bundle();
        // Support dialogs are passed as private too, so the info screen treats both the same way.
        bundle.putBoolean("is_private", dialog.isPrivate() || dialog.isSupport());
        bundle.putParcelable("message", message);
        getWrapper().setFragment(new MessageInfoFragment(), bundle, true);
    }

    /**
     * A message that never reached the server is only marked removed locally; others need
     * confirmation first, and the confirmation result arrives later through onActivityResult.
     */
    private void delete(Message message) {
        if (message.isError()) {
            removeMessage(message);
        } else {
            DeleteDialog dialog = new DeleteDialog();
            dialog.setHeader(Beauty.getStr(R.string.attention));
            dialog.setMessage(Beauty.getStr(R.string.sure_delete_message));
            dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
        }
    }

    @NonNull
    private HttpResponseListener createRemoveMessageListener(final Message message) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) {
                removeMessage(message);
            }

            @Override
            public void onError(String error, int code) {
                Beauty.showToast(error);
            }
        };
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a screen view for analytics each time the view is built.
        GoogleAnalyticsHelper.sendView("Чат");
        fragmentView = inflater.inflate(R.layout.fragment_chat, container, false);
        return fragmentView;
    }

    private Drawable createBackground() {

        // The factory runs on each resize and decodes the tile bitmap again; the shader repeats it
        // along both axes to cover any size.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_background);
                return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);

        return paint;
    }

    private void initToolbar() {
        // The check keeps the toolbar from being added twice; with no dialog yet, setupContent
        // calls this again after loading.
        if (getContext().getToolbar().findViewById(R.id.chat_toolbar) == null) {
            if (dialog == null) return;
            // Inflating with the toolbar as root attaches the layout to it and returns the root,
            // so views are looked up on customToolbar.
            customToolbar = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_chat, getContext().getToolbar());
            customToolbar.findViewById(R.id.chat_toolbar).setOnClickListener(this);
            setupToolbar();

        }
    }

    private void setupToolbar() {
        setupDialogIcon();
        setupToolbarTitle();
    }

    /**
     * Needs customToolbar to be inflated first.
     */
    private void setupDialogIcon() {
        TextView shortName = (TextView) customToolbar.findViewById(R.id.short_name);
        ImageView groupIcon = (ImageView) customToolbar.findViewById(R.id.chat_icon);

        // Without an icon, non-group and client dialogs show their short name, while groups show
        // the group icon with an empty label; both get a colour fixed by the dialog id.
        if (dialog.getIcon() == null) {
            shortName.setVisibility(View.VISIBLE);
            if (!dialog.isGroup() || dialog.isClient()) {
                groupIcon.setVisibility(View.GONE);
                shortName.setText(dialog.getShortName());
            } else {
                groupIcon.setVisibility(View.VISIBLE);
                shortName.setText("");
            }
            shortName.setBackground(ColorUtils.createFixedBackground(dialog.getId()));
        } else {
            shortName.setVisibility(View.INVISIBLE);
        }

        ImageView iconView = (ImageView) customToolbar.findViewById(R.id.dialog_icon);
        // Runs even when the icon is null, so the image view is refreshed either way.
        ImageLoader.getInstance().displayImage(dialog.getIcon(), iconView, Beauty.getPhotoOptions());
    }

    private void setupToolbarTitle() {
        TextView title = ((TextView) customToolbar.findViewById(R.id.title_action));
        TextView countMembers = (TextView) customToolbar.findViewById(R.id.count_members);

        title.setText(dialog.getDialogName());

        if (dialog.isGroup()) {
            // Groups show their member count, everything else shows online or offline.
            countMembers.setText(Beauty.getStr(R.string.chat_count_members, String.valueOf(dialog.getUserCount())));
        } else {
            String status = dialog.isOnline() ? Beauty.getStr(R.string.online_status)
                    : Beauty.getStr(R.string.offline_status);
            countMembers.setText(status);

        }

        ImageView favIcon = (ImageView) customToolbar.findViewById(R.id.add_favourite);
        ImageView logoutIcon = (ImageView) customToolbar.findViewById(R.id.exit_dialog);

        // Exit is offered only for a private dialog that already exists on the server.
        logoutIcon.setVisibility(dialog.isPrivate() && dialogId != 0 ? View.VISIBLE : View.GONE);
        logoutIcon.setOnClickListener(this);
        favIcon.setOnClickListener(this);
        favIcon.setImageResource(dialog.isFavorite() ? R.drawable.ic_favourite_chat : R.drawable.ic_unfavourite_dialog);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Coming back from a child screen clears the flag so a later pause can wipe state again.
        isDeep = false;
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            // Arguments are read only when dialogId is 0, which is the case on first creation or
            // after onPause wiped the state; otherwise the kept fields are reused.
            if (dialogId == 0) {
                dialogId = getArguments().getInt("dialog_id");
                if (dialog == null) dialog = getArguments().getParcelable("dialog");
                users = parseUsers();
                messages = parseMessages();
            }
        }
        // Binding needs the final dialogId, so it follows restore or the argument read.
        typingManager.bindView(fragmentView.findViewById(R.id.typing_indicator), dialogId);
        setupRecycleView();
        setupAttachments();
        setupRetryButton();
        messageText = (EditText) fragmentView.findViewById(R.id.message_text);
        ImageView sendButton = (ImageView) fragmentView.findViewById(R.id.sendButton);
        messageText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        fragmentView.findViewById(R.id.attach_button).setOnClickListener(this);

        // A full load is made only when nothing usable was passed in; a dialog without messages,
        // or a new dialog with id 0, shows directly.
        if (messages.isEmpty() && dialog == null && dialogId != 0) {
            loadData();
        } else {
            setupContent();
        }
    }

    /**
     * Also called after each change to attachments; the strip is hidden while the list is empty.
     */
    private void setupAttachments() {
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.attachments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(attachmentsAdapter);
        recyclerView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        attachmentsAdapter.setImages(attachments);
    }

    /**
     * Keys must match onSaveInstanceState; "project_clicked" holds lastClickedPosition.
     */
    public void restore(Bundle savedInstanceState) {
        messages = savedInstanceState.getParcelableArrayList("messages");
        dialog = savedInstanceState.getParcelable("dialog");
        dialogId = savedInstanceState.getInt("dialog_id");
        users = savedInstanceState.getParcelableArrayList("users");
        isLoadingFinished = savedInstanceState.getBoolean("load_down_finished");
        isLoading = savedInstanceState.getBoolean("load");
        lastClickedPosition = savedInstanceState.getInt("project_clicked");
        attachments = (ArrayList<ServerImage>) savedInstanceState.getSerializable("attachments");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("messages", messages);
        outState.putParcelable("dialog", dialog);
        outState.putInt("dialog_id", dialogId);
        outState.putParcelableArrayList("users", users);
        outState.putBoolean("load_down_finished", isLoadingFinished);
        outState.putBoolean("load", isLoading);
        outState.putInt("project_clicked", lastClickedPosition);
        outState.putSerializable("attachments", attachments);
    }

    @NonNull
    private ArrayList<Message> parseMessages() {
        // Messages that are already held win over the arguments.
        if (!messages.isEmpty()) return messages;
        ArrayList<Message> messages = getArguments().getParcelableArrayList("messages");
        if (messages == null) messages = new ArrayList<>();
        // The argument list is reversed in place so the newest message comes last, the order
        // adapter positions use.
        Collections.reverse(messages);
        return messages;
    }

    @Nullable
    private ArrayList<User> parseUsers() {
        ArrayList<User> users = getArguments().getParcelableArrayList("users");
        // Without users in the arguments the current users field is kept, which may still be null.
        return users == null ? this.users : users;
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.retry_button).setOnClickListener(button -> {
            fragmentView.findViewById(R.id.error_layout).setVisibility(View.GONE);
            // The error layout is hidden first and shown again by chatDataCallback on another
            // failure.
            loadData();
        });
    }

    private void setupContent() {
        initToolbar();
        fragmentView.findViewById(R.id.chat_layout).setVisibility(View.VISIBLE);
        // Background is set only once content is shown, leaving the loading and error states
        // without the tiled pattern.
        fragmentView.setBackground(createBackground());
        setupAdapterParams();
    }

    private void setupAdapterParams() {
        // Pushes the current dialog type, messages and users into the adapter; dialog must be
        // non-null here.
        adapter.setSupport(dialog.isSupport());
        adapter.setAll(messages);
        adapter.setUsers(users);
        adapter.setClient(dialog.isClient());
    }

    private void loadData() {
        // Page 0 of the dialog with an empty filter; the view-based constructor is used while the
        // screen is on show.
        new MultiPartQuery(Queries.getDialogData(dialogId, 0, "", true, true, false), chatDataCallback(), fragmentView).execute();
    }

    private void loadDataBackground() {
        // Same request as loadData, built on the context instead of the view, for refreshes on
        // return from background.
        new MultiPartQuery(Queries.getDialogData(dialogId, 0, "", true, true, false), getContext(), chatDataCallback()).execute();
    }

    private void loadHistory() {
        // Asks for messages older than the first held message, so messages must not be empty;
        // loadListener checks that.
        new MultiPartQuery(Queries.getPastMessages(dialogId, messages.get(0).getId()), getContext(), createPastMessagesListener()).execute();
    }

    @NonNull
    private HttpResponseListener createPastMessagesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // total is the number of messages in this page: a page with 12 (fewer than 30)
                // marks the history as finished.
                JSONObject data = answer.getJSONObject("data");
                JSONArray messages = new JSONArray(data.getJSONArray("list"));
                int realCnt = data.getInt("total");
                isLoading = false;
                ArrayList<Message> newMessages = new ArrayList<>();

                for (int i = 0; i < messages.size(); i++) {
                    newMessages.add(new Message(messages.getJSONObject(i)));
                }

                // The adapter takes the page in server order; the copy in messages is reversed
                // afterwards and put in front, so both lists stay oldest first.
                adapter.addTop(newMessages);

                Collections.reverse(newMessages);
                ChatFragment.this.messages.addAll(0, newMessages);

                if (realCnt < 30) {
                    isLoadingFinished = true;
                }
            }

            @Override
            public void onError(String error, int code) {
                // Clearing the flag lets the next scroll retry the request.
                isLoading = false;
                Beauty.showToast(error);
            }
        };
    }

    @NonNull
    private HttpResponseListener chatDataCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // The answer may come after the fragment left its activity; then it is dropped.
                if (!isAdded()) return;
                // A full reload replaces everything, so old messages and paging flags are reset
                // before the new page is added.
                clearState();
                JSON data = new JSON(answer.getString("data"));
                JSON chat = data.getJSONObject("messages");
                // "more" false means this page already holds the oldest message.
                if (!chat.getBoolean("more")) {
                    isLoadingFinished = true;
                }
                JSONArray messages = chat.getArray("list");
                for (int i = 0; i < messages.size(); i++) {
                    ChatFragment.this.messages.add(new Message(messages.getJSONObject(i)));
                }

                dialog = new Dialog(data.getJSONObject("dialog"));
                // Reversed after filling so the newest message is last, like parseMessages.
                Collections.reverse(ChatFragment.this.messages);
                setupAdapter(data);
                // Marks on-screen messages as read once the list has laid out.
                readWithDelay();
                typingToManager.bindView(messageText, dialogId);
                if (getContext() != null)
                    getContext().removeSplash();
            }

            @Override
            public void onError(String error, int code) {
                fragmentView.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
                Beauty.showToast(error);
            }
        };
    }

    private void setupAdapter(JSON data) {
        // users must be set before setupContent because setupAdapterParams passes them to the
        // adapter.
        users = readUsers(data);
        if (isVisible()) setupContent();
        if (dialog.isPrivate()) adapter.setPrivate();
        setupAdapterParams();
    }

    /**
     * Empties both the list and the adapter together so positions stay matched.
     */
    private void clearState() {
        messages.clear();
        adapter.clear();
        isLoading = false;
        isLoadingFinished = false;
    }

    private ArrayList<User> readUsers(JSON data) {
        ArrayList<User> users = new ArrayList<>();
        JSON usersJSON = data.getJSONObject("users").getJSONObject("list");
        // Users come as an object keyed by id; only the values are used and the keys are ignored.
        for (String key : usersJSON.keys()) {
            JSON o = usersJSON.getJSONObject(key);
            users.add(new User(o));
        }
        return users;
    }

    private void setupRecycleView() {
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.messageList);
        // No item animator, so in-place changes such as the sent-message update redraw without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(messageScrollListener());
        recyclerView.addOnScrollListener(loadListener());
        manager = new LinearLayoutManager(getContext());
        // Stacks from the end so the list opens at the newest message.
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
        // Sticky headers are cached, so a full data change must invalidate them or stale date
        // headers stay on screen.
        // The adapter outlives the view, so the observer of the previous view is dropped first.
        if (headersObserver != null) adapter.unregisterAdapterDataObserver(headersObserver);
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }


        };
        adapter.registerAdapterDataObserver(headersObserver);
    }

    /**
     * When scrolling stops with one of the first six items visible, older history is requested:
     * e.g. first visible position 4, no request running and not finished, loads one more page.
     */
    private RecyclerView.OnScrollListener loadListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (messages.isEmpty()) return;
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                if (firstVisibleItem < 6 && !isLoading && !isLoadingFinished) {
                    isLoading = true;
                    loadHistory();
                }
            }
        };
    }

    /**
     * Each change in scroll state tries to mark visible messages read and hides the keyboard.
     */
    private RecyclerView.OnScrollListener messageScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                readMessages(newState);
                Beauty.hideKeyboard(getContext());
            }
        };
    }

    private void readMessages(int newState) {
        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        // Works only once scrolling is idle (state 0) and the layout has visible items.
        if (firstVisiblePosition == -1 ||
                lastVisiblePosition == -1 ||
                newState != 0) return;

        ArrayList<Message> messagesForReading = new ArrayList<>();
        if (messages.isEmpty()) return;
        for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
            // Guards against the adapter showing more rows than messages holds.
            if (pos < messages.size()) {
                Message message = messages.get(pos);
                if (!message.isSeen() && !message.isOut() && !message.isSystem()) {
                    // Marked seen before the request so another idle event doesn't send the same
                    // ids again.
                    message.makeSeen();
                    messagesForReading.add(message);
                }
            }
        }

        if (!messagesForReading.isEmpty()) {
            sendReadMessage(messagesForReading);
        }
    }

    private void readWithDelay() {
        // The 50 ms delay lets the list lay out new items before visible positions are read.
        fragmentView.postDelayed(() -> {
            readMessages(0);
        }, 50);
    }

    private void sendReadMessage(final ArrayList<Message> messagesForReading) {
        new MultiPartQuery(Queries.readMessages(), getContext(), new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject result) {
                for (Message message : messagesForReading) {
                    message.makeSeen();
                }

                // Tells the dialogs list with code 112 so it can refresh its unread state.
                getWrapper().sendResultToDialogs(112, null);
            }

            @Override
            public void onError(String error, int code) {

            }
        }, createMessageReadParams(messagesForReading)).execute();
    }

    /**
     * One "msg[]" part per message: ids 5 and 7 give two parts besides token and dialog.
     */
    public HttpEntity createMessageReadParams(ArrayList<Message> messagesForReading) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("token", Preferences.getInstance().getToken());
        builder.addTextBody("dialog", String.valueOf(dialog.getId()));
        for (int j = 0; j < messagesForReading.size(); j++) {
            builder.addTextBody("msg[]", String.valueOf(messagesForReading.get(j).getId()));
        }
        return builder.build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results can arrive before the view or dialog exists; they are ignored until then.
        if (adapter == null || fragmentView == null || dialog == null) return;

        // The codes are checked one by one, not as an else chain, so each block runs on its own
        // code.
        if (requestCode == 888) {
            int messageId = data.getIntExtra("message", 0);
            int dialogId = data.getIntExtra("dialog_id", 0);
            // A message is fetched only if it has an id, is not shown yet and belongs to this
            // dialog.
            if (messageId == 0) return;
            if (adapter.containsMessage(messageId)) return;
            if (dialogId != this.dialogId) return;
            loadSingleMessage(messageId);
        }

        if (requestCode == 131) {
            onReadMessageReceived(data);
        }

        if (requestCode == 1212) {
            onRemoveMessageReceived(data);
        }

        if (requestCode == 999) {
            onUpdateDialogReceived(data);
        }

        if (requestCode == 777) {
            onDeleteCodeReceived();
        }

        if (requestCode == 2313112) {
            onUpdateDialog(data);
        }

        if (requestCode == EXIT_DIALOG) {
            new MultiPartQuery(Queries.exitDialog(Preferences.getInstance().getCheckedProjectID(), dialogId), getContext(),
                    createExitListener(), null, Beauty.getStr(R.string.exit_from_dialog)).execute();
        }

        // A typing event for this dialog; the user is looked up among the known users, and the
        // lookup returns null if absent.
        if (requestCode == 1123 && dialogId == data.getIntExtra("dialog_id", 0)) {
            User user = findUserById(data.getIntExtra("user", 0));
            typingManager.addTypingUser(user);
        }

        if (requestCode == 113211) {
            // Missing flag counts as notifications on.
            boolean isEnable = data.getBooleanExtra("notification", true);
            dialog.setNotifyEnabled(isEnable);
        }

        if (requestCode == 222) {
            setupFavoritesIcon(data);
        }

        // Photo and document picks share one upload path; only the result code and the extra key
        // differ.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photoPaths = new ArrayList<>();
            photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            onOnPickCodeReceived(photoPaths);
        }

        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> docPaths = new ArrayList<>();
            docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
            onOnPickCodeReceived(docPaths);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 33 is the one checkStoragePermission asks with; on grant the attach menu opens at
        // once.
        if (requestCode == 33 && PermissionUtils.isPermissionGranted(permissions, grantResults, WRITE_EXTERNAL_STORAGE)) {
            checkPermissionGallery(fragmentView.findViewById(R.id.attach_button));
        }
    }

    private void onOnPickCodeReceived(ArrayList<String> photoPaths) {
        // Files upload to the checked project's storage while a progress dialog counts them;
        // finished uploads land in attachments through serverImageListener.
        Project project = ProjectsDao.getInstance().getCheckedProject();
        FileLoader loader = new FileLoader(photoPaths, serverImageListener());
        loader.setLoadingWrapper(new ProgressDialogLoader());
        loader.upload(project.getFileStorage());
    }

    public void setupFavoritesIcon(Intent data) {
        boolean isFavorites;
        // With no data the current flag is re-applied, which is how the local toggle in onClick
        // refreshes the icon.
        if (data == null) {
            isFavorites = dialog.isFavorite();
        } else {
            isFavorites = data.getBooleanExtra("favorites", false);
        }

        dialog.setFavorite(isFavorites);
        // The toolbar views exist only while the screen is visible.
        if (isVisible()) {
            ImageView favIcon = (ImageView) customToolbar.findViewById(R.id.add_favourite);
            favIcon.setImageResource(isFavorites ? R.drawable.ic_favourite_chat : R.drawable.ic_unfavourite_dialog);
        }
    }

    /**
     * Linear search over users; returns null when the id is unknown, and users must be non-null.
     */
    private User findUserById(int userId) {
        for (User u : users) {
            if (u.getId() == userId) {
                return u;
            }
        }
        return null;
    }

    @NonNull
    private HttpResponseListener createExitListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // On success the dialogs list gets code 999 with mode 56 and this dialog's id, and
                // the parent's back stack is popped to leave the chat.
                Intent i = new Intent();
                i.putExtra("mode", 56);
                i.putExtra("dialog_id", dialogId);
                getWrapper().sendResultToDialogs(999, i);
                getWrapper().getParentFragment().getChildFragmentManager().popBackStack();
            }

            @Override
            public void onError(String error, int code) {
                Beauty.showToast(error);
            }
        };
    }

    /**
     * Adds the new users, takes the new dialog and inserts the first message carried in the
     * intent.
     */
    private void onUpdateDialog(Intent data) {
        ArrayList<Message> messages = data.getParcelableArrayListExtra("messages");
        ArrayList<User> users = data.getParcelableArrayListExtra("users");
        this.users.addAll(users);
        this.dialog = data.getParcelableExtra("dialog");
        insertMessage(messages.get(0));
    }

    private void onDeleteCodeReceived() {
        // Uses the position recorded in messageClick to find the message to delete on the server.
        Message message = messages.get(lastClickedPosition);
        new MultiPartQuery(Queries.removeMessage(message.getId()), getContext(), createRemoveMessageListener(message)).execute();
    }

    private void onUpdateDialogReceived(Intent data) {
        int mode = data.getIntExtra("mode", 0);
        int dialogId = data.getIntExtra("dialog_id", 0);
        int messageId = data.getIntExtra("message", 0);

        // Only events for this dialog refetch the message and the dialog.
        if (dialogId != this.dialogId) {
            return;
        }

        loadSingleMessage(messageId);
        updateDialogBackground();
    }

    private void updateDialogBackground() {
        // Same query as loadData except the fourth flag, and answered by updateDialogListener,
        // which reads only the dialog and users.
        new MultiPartQuery(Queries.getDialogData(dialogId, 0, "", true, false, false), getContext(), updateDialogListener()).execute();
    }

    @NonNull
    private HttpResponseListener updateDialogListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON data = new JSON(answer.getString("data"));
                dialog = new Dialog(data.getJSONObject("dialog"));
                users = readUsers(data);

                adapter.setUsers(users);

                // Toolbar views exist only while the screen is shown.
                if (isVisible()) {
                    setupToolbar();
                }
            }

            @Override
            public void onError(String error, int code) {

            }
        };
    }

    private void onRemoveMessageReceived(Intent data) {
        int messageId = data.getIntExtra("message", 0);
        int dialogId = data.getIntExtra("dialog_id", 0);
        // Removes the first local message with the given id, if it belongs to this dialog.
        if (dialogId != this.dialogId) return;
        if (messages.isEmpty()) return;
        for (Message message : messages) {
            if (message.getId() == messageId) {
                removeMessage(message);
                break;
            }
        }
    }

    private void removeMessage(Message message) {
        int position = messages.indexOf(message);
        // The message stays in the list as a removed placeholder with fixed text and no files, so
        // positions don't shift.
        message.setText("Сообщение удалено");
        message.setStatusRemoved();
        message.setFiles(new ArrayList<>());

        // When the last message changes, the dialogs list is told with the new text.
        if (position == messages.size() - 1) {
            sendMessageToDialogs(message);
        }

        adapter.notifyItemChanged(position);
    }

    private void onReadMessageReceived(Intent data) {
        ArrayList<Integer> messagesId = data.getIntegerArrayListExtra("messages_id");
        int dialogId = data.getIntExtra("dialog_id", 0);
        int reader = data.getIntExtra("reader", 0);

        if (dialogId == this.dialogId) {
            for (Message message : messages) {
                // Bumps the readers count of each listed message; the adapter is refreshed even
                // for events of other dialogs.
                if (messagesId.contains(message.getId())) {
                    message.updateReadersCount();
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void loadSingleMessage(int messageId) {
        new MultiPartQuery(Queries.getSingleMessage(messageId), getContext(), singleMessagesListener()).execute();
    }

    @NonNull
    private HttpResponseListener singleMessagesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                if (!isAdded()) return;

                // Plays the incoming sound; the player releases itself when done.
                MediaPlayer player = MediaPlayer.create(getContext(), R.raw.hangouts_message);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();

                JSON data = new JSON(answer.getString("data"));
                Message message = new Message(data);

                User user = findUserById(message.getUserId());
                // The author has finished typing once the message arrives.
                typingManager.stop(user);

                insertMessage(message);
            }

            @Override
            public void onError(String error, int code) {
                Beauty.showToast(error);
            }
        };
    }

    /**
     * Walks the list and puts the message before the first later entry whose added time exceeds
     * it: with added times [10, 20, 30] and a new 25, i=1 sees 30 > 25 and inserts at index 2.
     * Checks start at index 1, so a new message never goes before the first one; reaching the end
     * appends.
     */
    private void insertMessage(Message message) {
        if (messages.isEmpty()) {
            messages.add(message);
            adapter.add(message);
        } else
        for (int i = 0; i < messages.size(); i++) {
            if (i + 1 == messages.size()) { // if current message last
                messages.add(message);
                adapter.add(message);
                break;
            }
            if (messages.get(i + 1).getAdded() > message.getAdded()) {
                messages.add(i + 1, message);
                adapter.add(i + 1, message);
                break;
            }
        }

        // Whatever the slot, the list jumps to the newest row, then tells the dialogs list and
        // marks on-screen messages read.
        manager.scrollToPosition(adapter.getItemCount() - 1);
        sendMessageToDialogs(message);
        readWithDelay();
    }

    private void sendMessageToDialogs(Message message) {
        // Skipped while the dialog does not exist on the server.
        if (dialogId == 0) return;

        Intent i = new Intent();
        i.putExtra("message", message);
        i.putExtra("dialog", dialog);
        getWrapper().sendResultToDialogs(333, i);
    }

    /**
     * Every click on this screen and on the chat toolbar goes here, dispatched by view id.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.sendButton) {
            sendMessageClick();
        }

        if (view.getId() == R.id.add_favourite) {
            // A dialog not yet on the server keeps its favourite flag locally; createClientParams
            // sends it when the dialog is created.
            if (dialog.getId() == 0) {
                boolean fav = !dialog.isFavorite();
                dialog.setFavorite(fav);
                setupFavoritesIcon(null);
                return;
            } else {
                getWrapper().changeFavoriteClick(dialog);
            }
        }

        if (view.getId() == R.id.chat_toolbar) {
            chatDataClick();
        }

        if (view.getId() == R.id.exit_dialog) {
            exitDialogClick();
        }

        if (view.getId() == R.id.attach_button) {
            checkPermissionGallery(view);
        }
    }

    /**
     * Opens the attachment menu only when checkStoragePermission returns true.
     */
    private void checkPermissionGallery(View view) {
        if (checkStoragePermission()) {
            showPopup(view);
        }
    }

    private void showPopup(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.getMenuInflater().inflate(R.menu.attachment_menu, popup.getMenu());
        // Null message, since the attachment menu only has the pick branch.
        popup.setOnMenuItemClickListener(createPopupClick(null));
        popup.show();
    }

    private boolean checkStoragePermission() {
        if (PermissionUtils.isGranted(getContext(), WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(getContext(), 33, WRITE_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external));
            return false;
        } else {
            return true;
        }
    }

    @NonNull
    private FileLoader.FilesLoadingListener serverImageListener() {
        // Uploaded files are appended and the strip rebuilt, so several picks add up.
        return images -> {
            attachments.addAll(images);
            setupAttachments();
        };
    }

    private void exitDialogClick() {
        DeleteDialog dialog = new DeleteDialog();
        // The custom code routes the confirmation to the EXIT_DIALOG branch instead of the delete
        // branch.
        dialog.setCustomCode(EXIT_DIALOG);
        dialog.setHeader(Beauty.getStr(R.string.attention));
        dialog.setMessage(Beauty.getStr(R.string.sure_exit_dialog));
        dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    private void sendMessageClick() {
        // A message goes out if it has text or attachments, so a photo with no text is allowed.
        if (messageText.getText().length() > 0 || !attachments.isEmpty()) {
            String message = messageText.getText().toString();
            sendMessage(message);
            messageText.getText().clear();
            typingToManager.send();
        }
    }

    private void chatDataClick() {
        // Dialogs of the isGarnetix kind open no settings screen.
        if (dialog.isGarnetix()) return;
        // Keeps the chat state for the way back from settings.
        isDeep = true;
        Bundle b = new Bundle();
        b.putParcelable("dialog", dialog);
        b.putParcelableArrayList("users", users);
        getWrapper().setFragment(new DialogSettingsFragment(), b, true);
    }

    private void sendMessage(String message) {
        // Plays the send sound; the player releases itself when done.
        MediaPlayer player = MediaPlayer.create(getContext(), R.raw.facebook_pop);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        // A random local id stands in until the server answers; the files are copied, so clearing
        // attachments below leaves them on the message.
        Message myMessage = new Message(ColorUtils.createRandomID(), message);
        myMessage.setFiles(new ArrayList<>(attachments));
        // The message is shown first, then sent or used to create the dialog.
        insertMessage(myMessage);

        if (dialogId == 0) {
            createDialog(myMessage);
        } else {
            sendMessage(myMessage);
        }

        attachments.clear();
        setupAttachments();
    }

    /**
     * The concept is picked by dialog type; support and private dialogs pass the first user as the
     * other party, so users must hold at least one entry there.
     */
    private void createDialog(Message message) {
        if (dialog.isSupport()) {
            new MultiPartQuery(Queries.createDialog(), getContext(), createDialogListener(),
                    createClientParams("support", message, users.get(0))).execute();
        } else if (dialog.isPrivate()) {
            new MultiPartQuery(Queries.createDialog(), getContext(), createDialogListener(),
                    createClientParams("personal", message, users.get(0))).execute();
        } else {
            new MultiPartQuery(Queries.createDialog(), getContext(), createDialogListener(),
                    createClientParams("garnetix", message, null)).execute();
        }
    }

    @NonNull
    private HttpResponseListener createDialogListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                if (!isAdded()) return;

                // The server's message replaces the local copy, so the list is reset before it is
                // added.
                clearState();

                JSON data = new JSON(answer.getString("data"));
                messages.add(new Message(data.getJSONObject("msg")));

                dialog = new Dialog(data.getJSONObject("dialog"));
                // Toolbar is refreshed before dialogId changes, then the dialogs list gets the new
                // dialog with code 31123.
                setupDialogIcon();
                setupToolbarTitle();
                sendDialogsToFragment(dialog);

                // From here on, sends go to sendMessage instead of creating another dialog.
                dialogId = dialog.getId();
                setupAdapter(data);

            }

            @Override
            public void onError(String error, int code) {
                Beauty.showToast(error);
            }
        };
    }

    private void sendDialogsToFragment(Dialog dialog) {
        Intent i = new Intent();
        i.putExtra("dialog", dialog);
        getWrapper().sendResultToDialogs(31123, i);
    }

    private HttpEntity createClientParams(String type, Message message, User user) {

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("token", Preferences.getInstance().getToken());
        builder.addTextBody("project", "beauty");
        builder.addTextBody("concept", type);
        // The favourite flag set locally before creation is passed along here.
        if (dialog.isFavorite()) {
            builder.addTextBody("favorite", "1");
        }
        builder.addTextBody("company", String.valueOf(Preferences.getInstance().getCheckedProjectID()));
        if (!message.getText().isEmpty()) {
            // Text goes as raw bytes in the platform's default charset and is left out when empty.
            builder.addBinaryBody("text", message.getText().getBytes());
        }

        // Files are sent by server id, one "files[]" part each.
        for (ServerImage file : message.getFiles()) {
            builder.addTextBody("files[]", String.valueOf(file.getId()));
        }

        if (user != null) builder.addTextBody("user", String.valueOf(user.getId()));

        return builder.build();
    }

    private void sendMessage(Message message) {
        // The response updates the same Message object already in the list, so the adapter shows
        // the change in place.
        new MultiPartQuery(Queries.sendMessage(), getContext(), sendMessageCallback(message), createSendMessageParams(message)).execute();
    }

    /**
     * Same text and file parts as createClientParams, addressed to an existing dialog by id.
     */
    public HttpEntity createSendMessageParams(Message message) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("token", Preferences.getInstance().getToken());
        builder.addTextBody("dialog", String.valueOf(dialog.getId()));
        if (!message.getText().isEmpty()) {
            builder.addBinaryBody("text", message.getText().getBytes());
        }

        for (ServerImage file : message.getFiles()) {
            builder.addTextBody("files[]", String.valueOf(file.getId()));
        }

        return builder.build();
    }

    @NonNull
    private HttpResponseListener sendMessageCallback(final Message myMessage) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON data = new JSON(answer.getJSONObject("data"));
                Message message = new Message(data);
                // Swaps the local random id and time for the server's values and clears any
                // earlier error.
                myMessage.setId(message.getId());
                myMessage.setError(false);
                myMessage.setAdded(message.getAdded());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error, int code) {
                // A failed message offers retry in its menu, and the retry sends the same object
                // again.
                myMessage.setError(true);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // State survives when a child screen opened or the fragment is still visible; otherwise it
        // is wiped so the next dialog starts fresh through the argument read.
        if (!isDeep && !isVisible()) {
            messages.clear();
            if (adapter != null) {
                adapter.setUnPrivate();
                adapter.clear();
            }
            dialogId = 0;
            users = null;
            dialog = null;
            isLoading = false;
            isLoadingFinished = false;
        }
        // The toolbar comes off on every pause and onResume adds it back.
        removeCustomToolbar();
        Beauty.hideKeyboard(getContext());
    }

    @Override
    public ChatWrapper getWrapper() {
        // Expects the parent fragment to be a ChatWrapper; any other parent fails the cast.
        return (ChatWrapper) getParentFragment();
    }

    private void removeCustomToolbar() {
        // Looked up by id because the toolbar layout is attached to the activity's toolbar, not
        // held on its own.
        if (getContext().getToolbar().findViewById(R.id.chat_toolbar) != null) {
            getContext().getToolbar().removeView(getContext().getToolbar().findViewById(R.id.chat_toolbar));
        }
    }

    /**
     * Click events ChatAdapter reports for rows, attached files and image galleries.
     */
    public interface OnMessageClick {
        void onMessageClick(View view, int position);

        void onFileClick(ServerImage file);

        void onImageClick(ArrayList<ServerImage> images, int position);
    }

    /**
     * Progress callbacks from FileLoader; onCreate must run first because it builds the dialog the
     * other two use.
     */
    class ProgressDialogLoader implements FileLoader.LoadingCallback {

        private ProgressDialog dialog;

        @Override
        public void onCreate(int total) {
            dialog = new ProgressDialog(getContext());
            // Starts the counter at 0 of the total, e.g. "0" and "3" for three files.
            dialog.setMessage(Beauty.getStr(R.string.loading_count, "0", String.valueOf(total)));
            dialog.show();
        }

        @Override
        public void onProgress(int cnt, int total) {
            dialog.setMessage(Beauty.getStr(R.string.loading_count, String.valueOf(cnt), String.valueOf(total)));
        }

        @Override
        public void onDestroy() {
            // Closes the progress dialog when the upload run ends.
            dialog.dismiss();
        }
    }
}
