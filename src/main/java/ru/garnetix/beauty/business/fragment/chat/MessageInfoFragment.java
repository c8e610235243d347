/*
 * Shows one chat message with its send time and the users who read it. The message and a privacy
 * flag come from arguments or from saved state. The message id drives a getMessageInfo request,
 * and its list becomes the readers. The reply then reveals the content layout and fills both
 * adapters, and a retry button repeats the same request. In a private chat the seen label and the
 * read counter are hidden.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.MessageInfoAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.MessageAction;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class MessageInfoFragment extends ChildFragment {

    private ArrayList<MessageAction> messageActions;
    private ArrayList<MessageAction> readers;
    private MessageInfoAdapter actionsAdapter;
    private MessageInfoAdapter readersAdapter;
    private Message message;
    private View fragmentView;
    private boolean isPrivate;
    private long messageID;

    /**
     * The lists exist from construction, but createActionsList replaces both each time the
     * activity is created.
     */
    public MessageInfoFragment() {
        messageActions = new ArrayList<>();
        readers = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is disabled only under a BeautyActivity, while the title is set for any host.
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();

        getContext().setCurrentTitle(Beauty.getStr(R.string.info_about_message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        actionsAdapter = new MessageInfoAdapter();
        readersAdapter = new MessageInfoAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_message_data, container, false);
        GoogleAnalyticsHelper.sendView("Информация о сообщении");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The privacy flag is stored as "is_private" in the arguments but as "private" in the
        // saved bundle.
        if (savedInstanceState == null) {
            message = getArguments().getParcelable("message");
            isPrivate = getArguments().getBoolean("is_private");
        } else
            restore(savedInstanceState);

        // Read once the message is known from either source; loadData and every retry use this id.
        messageID = message.getId();

        setupActionsRecyclerView();

        setupReaderRecyclerView();

        setupRetryButton();

        // Rebuilds both lists before the request is sent, so readers is empty when the first reply
        // arrives.
        createActionsList();

        setupContactMessage();

        loadData();
    }

    public void restore(@NonNull Bundle savedInstanceState) {
        message = savedInstanceState.getParcelable("message");
        isPrivate = savedInstanceState.getBoolean("private");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("message", message);
        outState.putBoolean("private", isPrivate);
    }

    private void createActionsList() {
        messageActions = new ArrayList<>();
        readers = new ArrayList<>();

        // The send time is the only action entry; readers come from the server.
        messageActions.add(new MessageAction(message.getAdded(), R.string.sent));
    }

    private void setupReaderRecyclerView() {
        RecyclerView readersList = fragmentView.findViewById(R.id.readers_list);
        readersList.setLayoutManager(new LinearLayoutManager(getContext()));
        readersList.setAdapter(readersAdapter);
    }

    private void setupActionsRecyclerView() {
        RecyclerView messageInfoList = fragmentView.findViewById(R.id.message_info);
        messageInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageInfoList.setAdapter(actionsAdapter);
    }

    private void setupContactMessage() {
        RelativeLayout myMessageView = fragmentView.findViewById(R.id.my_message);
        ((TextView) myMessageView.findViewById(R.id.message)).setText(Html.fromHtml(message.getText()));
        ((TextView) myMessageView.findViewById(R.id.message_time)).setText(DateUtil.createTime(message.getAdded()));
        // checked_msg stays visible only while the message is unseen.
        myMessageView.findViewById(R.id.checked_msg).setVisibility(message.isSeen() ? View.GONE : View.VISIBLE);
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        new MultiPartQuery(Queries.getMessageInfo(
                messageID), createMessageInfoListener(),
                fragmentView).execute();
    }

    private HttpResponseListener createMessageInfoListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON data = new JSON(response.getJSONObject("data"));
                JSONArray jsonArray = data.getArray("list");
                // Each list entry becomes a reader appended to the existing readers list.
                for (int index = 0; index < jsonArray.size(); index++)
                    readers.add(new MessageAction(jsonArray.getJSONObject(index)));
                setupContent();
            }

            @Override
            public void onError(String errorCode, int errorId) {
                Beauty.showToast(errorCode);
            }
        };
    }

    private void setupContent() {
        TextView seenLabel = fragmentView.findViewById(R.id.seen_label);
        TextView readCounter = fragmentView.findViewById(R.id.readers);
        setupReadEye(readCounter);

        // A positive read count hides checked_msg whatever isSeen reported.
        if (message.getReadCount() > 0)
            fragmentView.findViewById(R.id.checked_msg).setVisibility(View.GONE);
        if (isPrivate)
            seenLabel.setVisibility(View.GONE);

        // Example: 3 loaded readers put "3" into the seen label. The text is set even when the
        // label is hidden.
        seenLabel.setText(Beauty.getStr(R.string.seen_with_colon, String.valueOf(readers.size())));
        fragmentView.findViewById(R.id.message_data_layout).setVisibility(View.VISIBLE);

        // The readers adapter also gets the privacy flag.
        readersAdapter.setActions(readers);
        readersAdapter.setPrivate(isPrivate);

        actionsAdapter.setActions(messageActions);
    }

    private void setupReadEye(TextView readCounter) {
        // Example: a private chat, or a read count of 0, hides the counter; a non-private message
        // with read count 4 shows "4".
        if (isPrivate)
            readCounter.setVisibility(View.GONE);
        else if (message.getReadCount() == 0)
            readCounter.setVisibility(View.GONE);
        else {
            readCounter.setVisibility(View.VISIBLE);
            readCounter.setText(String.valueOf(message.getReadCount()));
        }
    }
}
