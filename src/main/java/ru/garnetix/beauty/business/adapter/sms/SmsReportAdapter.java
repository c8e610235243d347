/*
 * Lists sent SMS messages with sticky-style date headers on top of RecyclerArrayAdapter, which
 * supplies the items through getItem. Each row shows the recipient, the price line and the message
 * text, plus a status line whose text and colour setupStatus picks after onBindViewHolder sets a
 * default. The header methods turn a message's sent time into a "now", "yesterday" or plain date
 * label.
 */
package ru.garnetix.beauty.business.adapter.sms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.sms.SmsMessage;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class SmsReportAdapter extends RecyclerArrayAdapter<SmsMessage, RecyclerView.ViewHolder> {

    /**
     * Checked project read from ProjectsDao once, when the adapter is built; a later change of the
     * checked project is not seen by this instance.
     */
    private Project mProject;

    public SmsReportAdapter() {
        mProject = ProjectsDao.getInstance().getCheckedProject();
    }


    @Override
    public ViewHolderReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_sms_report, parent, false);
        return new ViewHolderReport(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderReport viewHolder = (ViewHolderReport) holder;
        SmsMessage item = getItem(position);

        viewHolder.name.setText(item.getRecipient().getName());
        viewHolder.phone.setText(FormatUtils.getUIPhone(item.getRecipient().getNumber()));
        // Builds the price line from three parts: the count wrapped in the "parts" colon label,
        // the amount, and the currency ISO code.
        viewHolder.price.setText(Beauty.getStr(R.string.three_params,
                Beauty.getStr(R.string.parts_with_colon, String.valueOf(item.getCount())),
                String.valueOf(item.getAmount()),
                item.getCurrency().getISO()));

        // Default status line of status value plus message text in the created colour; setupStatus
        // replaces it for the statuses it knows, and any other status keeps this default.
        viewHolder.description.setText(FormatUtils.format(item.getStatus().getValue(), item.getText()));
        viewHolder.description.setTextColor(Beauty.getClr(R.color.created_color));

        viewHolder.text.setText(item.getText());

        setupStatus(item, viewHolder);
    }

    /**
     * The three checks are separate ifs rather than else-ifs, so if more than one flag is true the
     * last matching block decides text and colour. Delivered and sent or waiting show the sent
     * time, while abort, locked and rejected show the status description in the failure colour.
     */
    private void setupStatus(SmsMessage item, ViewHolderReport holder) {
        String sentTime = item.getSentTime();

        if (item.isDelivered()) {
            holder.description.setText(FormatUtils.format(item.getStatus().getValue(), sentTime));
            holder.description.setTextColor(Beauty.getClr(R.color.created_color));
        }

        if (item.isSent() || item.isWaiting()) {
            holder.description.setText(FormatUtils.format(item.getStatus().getValue(), sentTime));
            holder.description.setTextColor(Beauty.getClr(R.color.updated_color));
        }

        if (item.isAbort() || item.isLocked() || item.isRejected()) {
            holder.description.setText(FormatUtils.format(item.getStatus().getValue(), item.getStatus().getDescription()));
            holder.description.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        }
    }

    /**
     * The header id is the raw sent value, so only messages with exactly the same sent value share
     * an id; a missing item gets 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (getItem(position) == null) {
            return 0;
        }
        return getItem(position).getSent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_chat_header, parent, false);
        return new ViewHolderHeader(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
        SmsMessage message = getItem(position);

        // Day numbers are compared rather than timestamps. For example, if today's number is 120,
        // a message on day 120 shows "now", and one on day 119 matches the decremented todayDate
        // and shows "yesterday". Any other day shows the date without time.
        int messageHeaderDate = DateUtil.getDayNumber(message.getSent());
        int todayDate = DateUtil.getDayNumber(System.currentTimeMillis());
        if (messageHeaderDate == todayDate) {
            viewHolder.date.setText(Beauty.getStr(R.string.now));
        } else if (messageHeaderDate == --todayDate) {
            viewHolder.date.setText(Beauty.getStr(R.string.yesterday));
        } else {
            viewHolder.date.setText(DateUtil.createUiDateWithoutTime(message.getSent()));
        }
    }

    class ViewHolderReport extends RecyclerView.ViewHolder {
        private final TextView text;
        private final TextView name;
        private final TextView phone;
        private final TextView price;
        private final TextView description;

        public ViewHolderReport(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.number);
            price = itemView.findViewById(R.id.price_count);
            description = itemView.findViewById(R.id.description_text);
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {

        private final TextView date;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.header_date);
        }
    }
}
