/*
 * Lists a project's staff or clients in a searchable, paged, multi-select list and turns the
 * selection into either a new chat or additions to an existing one. Pages come from
 * Queries.members, through the Paging callback or executeQuery. Each reply is parsed into users,
 * appended to items and the adapter, and then decides the empty-state hint. A change in search
 * text resets paging and clears both lists. With no dialog, confirming hands the checked users to
 * CreateDialogFragment; with a dialog, it posts them to updateDialog and delivers the reply to the
 * wrapper under request code 2313112, the code ParticipantsFragment checks.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.DropDownUsersAdapter;
import ru.garnetix.beauty.business.adapter.chat.UsersAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ActionModeSelection;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.UserNew;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.CreateDialogUtil;
import ru.garnetix.beauty.business.utils.Paging;

public class EditParticipants extends ActionModeSelection<User, UsersAdapter, DropDownUsersAdapter> {
    /**
     * Values for category. CLIENT switches the query to clients and the hint button to an SMS
     * invite; any other value is treated as staff.
     */
    public static final int STAFF = 3;
    public static final int CLIENT = 4;

    /**
     * Chat being edited. When it is null the selection starts a new chat, and member requests send
     * 0 as the dialog id.
     */
    private Dialog dialog;
    private View messageLayout;
    /**
     * Search text sent with every page request; it starts empty, so the first load is unfiltered.
     */
    private String currentQuery = "";
    private int category;
    private Paging paging;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so setupContentViews can bind it to the list later;
        // restore replaces it with the saved instance.
        paging = new Paging(createPagingCallback());
    }

    private Paging.PagingCallback createPagingCallback() {
        // Paging calls this with the window to load. The two branches differ only in the dialog
        // id, which is 0 when no chat exists yet.
        return (limit, offset) -> {
            if (dialog == null) {
                new MultiPartQuery(Queries.members(
                        Preferences.getInstance().getCheckedProjectID(),
                        0,
                        specifyCategory(),
                        currentQuery,
                        limit,
                        offset
                ), createParticipantsListener(), fragmentView).execute();
            } else {
                new MultiPartQuery(Queries.members(
                        Preferences.getInstance().getCheckedProjectID(),
                        dialog.getId(),
                        specifyCategory(),
                        currentQuery,
                        limit,
                        offset
                ), createParticipantsListener(), fragmentView).execute();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the list, hint, error and button views that are looked up by id
        // below.
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideSearchView();
        // Saved state takes priority over arguments. The category key is "category_id" in the
        // arguments but "categories" in the saved bundle.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            dialog = getArguments().getParcelable("dialog");
            category = getArguments().getInt("category_id");
        }
        // Runs after dialog and category are set, because the click handler and the page requests
        // read them.
        messageLayout = fragmentView.findViewById(R.id.message);
        fragmentView.findViewById(R.id.add_action_button).setOnClickListener(this);
        setupContentViews();
    }

    @Override
    public void restore(@NonNull Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        dialog = savedInstanceState.getParcelable("dialog");
        // Brings back the users already loaded, along with the paging state saved beside them.
        items = savedInstanceState.getParcelableArrayList("users");
        category = savedInstanceState.getInt("categories");
        currentQuery = savedInstanceState.getString("search");
        paging = savedInstanceState.getParcelable("paging");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("dialog", dialog);
        outState.putParcelableArrayList("users", items);
        outState.putInt("categories", category);
        outState.putString("search", currentQuery);
        outState.putParcelable("paging", paging);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The hint button invites clients by SMS; for any other category it asks the activity to
        // switch to partition 17.
        if (view.getId() == R.id.add_action_button) {
            if (category == CLIENT) {
                showSms();
            } else {
                ((BeautyActivity) getContext()).startActivePartition(17);
            }
        }
    }

    private void showSms() {
        // Fills the invite template with "to me" for a freelancer project and with "to us"
        // otherwise.
        Beauty.showSms(Beauty.getStr(R.string.garnetix_invite_text,
                ProjectsDao.getInstance().getCheckedProject().isFreelancer() ?
                        Beauty.getStr(R.string.to_me) :
                        Beauty.getStr(R.string.to_us)), "", getContext());
    }

    @Override
    public String getActionButtonText() {
        return Beauty.getStr(R.string.ok);
    }

    @Override
    protected void executeQuery() {
        // Sends the same request as the paging callback, but takes the window from the paging
        // object's current limit and offset.
        if (dialog == null) {
            new MultiPartQuery(Queries.members(
                    Preferences.getInstance().getCheckedProjectID(),
                    0,
                    specifyCategory(),
                    currentQuery,
                    paging.getLimit(),
                    paging.getOffset()
            ), createParticipantsListener(), fragmentView).execute();
        } else {
            new MultiPartQuery(Queries.members(
                    Preferences.getInstance().getCheckedProjectID(),
                    dialog.getId(),
                    specifyCategory(),
                    currentQuery,
                    paging.getLimit(),
                    paging.getOffset()
            ), createParticipantsListener(), fragmentView).execute();
        }
    }

    private String specifyCategory() {
        // Example: category 4 gives "client"; 3, or any other value, gives "staff".
        return category == CLIENT ? "client" : "staff";
    }

    private HttpResponseListener createParticipantsListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // Expects a "data" object holding a "list"; each entry becomes a UserNew. A
                // missing "data" throws JSONException out of the listener.
                JSONArray array = new JSON(response.getJSONObject("data")).getArray("list");
                ArrayList<User> listItems = new ArrayList<>();
                for (int index = 0; index < array.size(); index++) {
                    listItems.add(new UserNew(array.getJSONObject(index)));
                }
                // Paging gets this page's row count, for example 0 for an empty page, before the
                // rows are appended.
                paging.updateState(listItems.size());

                // Rows go both to the adapter and to items; the setAll below then replaces the
                // adapter contents with the whole accumulated items list.
                getListAdapter().addAll(listItems);
                items.addAll(listItems);
                // The hint is decided after the append, so it reflects every page loaded so far.
                setupHint();
                fragmentView.findViewById(R.id.button).setVisibility(View.VISIBLE);
                getListAdapter().setAll(items);
            }

            @Override
            public void onError(String errorCode, int errorId) {
                Beauty.showToast(errorCode);
                fragmentView.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
            }
        };
    }

    private void setupHint() {
        // Example: no rows with query "an" shows the not-found hint. No rows and no query shows
        // the client hint or the create-chat hint, depending on category.
        if (items.isEmpty()) {
            if (currentQuery.length() > 0) {
                setupHintParams(R.drawable.hint_search, R.string.hint_query_not_found, View.VISIBLE);
            } else {
                if (category == CLIENT) {
                    setupHintParams(R.drawable.hint_add_worker, R.string.hint_no_clients_create_dialog, View.VISIBLE);
                } else {
                    setupHintParams(R.drawable.hint_add_worker, R.string.hint_create_chat, View.VISIBLE);
                }
            }
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    private void setupHintParams(int image_id, int message_id, int button_visibility) {
        TextView messageView = fragmentView.findViewById(com.facebook.R.id.message);
        ImageView hintImageView = fragmentView.findViewById(R.id.hint_image);
        Button button = fragmentView.findViewById(R.id.add_action_button);
        // The button label depends only on category: invite for clients, permission setup for
        // anyone else.
        button.setText(Beauty.getStr(category == CLIENT ?
                R.string.invite :
                R.string.setup_permission));
        button.setVisibility(button_visibility);
        messageView.setText(Beauty.getStr(message_id));
        hintImageView.setImageResource(image_id);
    }

    private void setupContentViews() {
        ((FloatingActionButton) fragmentView.findViewById(R.id.fab)).setVisibility(View.GONE);
        RecyclerView recyclerView = fragmentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(listAdapter);
        recyclerView.addItemDecoration(headersDecor);
        // Sticky headers are recomputed on every full data change, so the section headers match
        // the current rows.
        listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // Needs the paging object, which onCreate creates.
        paging.bindRecyclerView(recyclerView);
    }

    @Override
    public void onTextChange(String query) {
        // Text changes that arrive before the adapter exists are ignored.
        if (listAdapter == null)
            return;
        currentQuery = query;
        reset();
    }

    private void reset() {
        // Paging, adapter and items are cleared together, so rows for the new query start from an
        // empty list.
        paging.reset();
        listAdapter.clear();
        items.clear();
    }

    @Override
    protected void onNextClick(View view) {
        // Only the checked users are used, not the whole list.
        ArrayList<User> users = getCheckedItems();
        if (dialog == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("users", users);
            getWrapper().setFragment(new CreateDialogFragment(), bundle, true);
        } else {
            new MultiPartQuery(Queries.updateDialog(), getContext(),
                    createUpdateListener(), createUserParams(users),
                    Beauty.getStr(R.string.adding_participants)).execute();
        }
    }

    private HttpResponseListener createUpdateListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON dataJSON = new JSON(response.getJSONObject("data"));
                parseDataUpdated(dataJSON);
            }

            @Override
            public void onError(String errorCode, int errorId) {
                Beauty.showToast(errorCode);
            }
        };
    }

    private void parseDataUpdated(JSON data) {
        // This local dialog shadows the field; it is built from the reply and passed on, not
        // stored.
        Dialog dialog = new Dialog(data.getJSONObject("dialog"));

        JSON json = data.getJSONObject("users");
        // "users" arrives as an object rather than an array, so its values are collected by
        // walking its keys.
        ArrayList<String> keys = json.keys();
        ArrayList usersList = new ArrayList();
        // The reply's single msg is wrapped in a one-element list for the "messages" extra.
        Message message = new Message(data.getJSONObject("msg"));
        ArrayList messages = new ArrayList();
        messages.add(message);
        for (String key : keys)
            usersList.add(new User(json.getJSONObject(key)));

        // This screen is popped before the result is delivered through the wrapper with RESULT_OK.
        popBackStackImmediate();

        Intent intent = new Intent();
        intent.putExtra("dialog", dialog);
        intent.putParcelableArrayListExtra("users", usersList);
        intent.putParcelableArrayListExtra("messages", messages);
        getWrapper().onActivityResult(2313112, Activity.RESULT_OK, intent);
    }

    private HttpEntity createUserParams(ArrayList<User> users) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Example: dialog 12 with users 5 and 9 gives the fields dialog=12, token, users[5]=user
        // and users[9]=user. A repeated id repeats its field. This is reached only when dialog is
        // set.
        builder.addTextBody("dialog", String.valueOf(dialog.getId()));
        builder.addTextBody("token", Preferences.getInstance().getToken());
        for (User user : users) {
            builder.addTextBody("users[" + user.getId() + "]", "user");
        }
        return builder.build();
    }

    private void startChat(Bundle bundle) {
        // Removes this screen from the wrapper's child stack, then shows the chat in its place.
        getWrapper().getChildFragmentManager().popBackStack();
        getWrapper().setFragmentWithoutTransition(new ChatWrapper(), bundle, true);
    }

    @Override
    protected UsersAdapter onCreateAdapter(SimpleItemClickListener itemClickListener) {
        return new UsersAdapter(itemClickListener);
    }

    @Override
    protected void onSingleClick(View view, int position) {
        // A single tap passes only the tapped user to CreateDialogUtil and opens the chat bundle
        // it returns.
        CreateDialogUtil dialogUtil = new CreateDialogUtil(items.get(position));
        dialogUtil.createDialog(bundle -> startChat(bundle));
    }

    @Override
    protected void onMultiClick(View view, int position) {
        // The first multi-click starts the toolbar action mode; later ones only toggle the
        // selection by user id.
        actionClicked = true;
        if (actionMode == null)
            actionMode = getContext().getToolbar().startActionMode(this);

        toggleSelection(items.get(position).getId());
    }

    @Override
    protected DropDownUsersAdapter onCreateDropDownAdapter(SimpleItemClickListener itemClickListener) {
        return new DropDownUsersAdapter(itemClickListener);
    }

    @Override
    protected long getIdFromItem(User user) {
        return user.getId();
    }

    @Override
    protected String getTitleFromItem(User user) {
        return user.getName();
    }

    @Override
    public WrapperFragment getWrapper() {
        // Expects to sit two fragment levels below a WrapperFragment; the cast throws otherwise.
        return (WrapperFragment) getParentFragment().getParentFragment();
    }

    @Override
    protected int getActionTitleId() {
        return R.string.checked;
    }

    @Override
    protected int getHintImage() {
        return R.drawable.hint_add_worker;
    }
}
