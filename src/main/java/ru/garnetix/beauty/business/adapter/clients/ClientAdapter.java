/*
 * Lays out a client list that can have up to two leading rows before the clients: a statistics row
 * when a ClientStatistic is set, then a return banner when showBanner is on. getItemViewType,
 * getItemCount, onBindViewHolder and the client row's click handler all apply the same rule of one
 * position per leading row present, so they must change together. Each client row shows initials
 * or a photo, name, phone, visit count, last visit, a blacklist label and a birthday state. The
 * statistics row hosts a nested three-column ClientGridAdapter that receives the category click
 * listener.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.ClientCategoryClickListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.client.ClientStatistic;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ClientAdapter extends RecyclerArrayAdapter<Client, RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private ClientCategoryClickListener categoryClick;
    private boolean showPopup;
    private ClientStatistic stat;
    private boolean showBanner = false;
    private BannerClickListener bannerClickListener;

    public ClientAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    /**
     * Neither this nor setStatistic calls a notify method, so the row layout and offsets change
     * only after the caller refreshes the list.
     */
    public void setShowBanner(boolean b) {
        showBanner = b;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly and then
        // matched to a holder. Any type other than the client or banner layout gets a
        // StatisticHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.list_item_client) {
            return new ViewHolderClient(view);
        } else if (viewType == R.layout.list_item_return_banner) {
            return new BannerVH(view);
        }
        return new StatisticHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with stat set and showBanner on, position 0 is statistics, 1 is the banner and
        // 2 is the first client. With only the banner, position 0 is the banner and 1 the first
        // client.
        if (stat != null && position == 0) {
            return R.layout.list_item_client_statistic;
        } else if (showBanner
                && ((stat == null && position == 0) || (stat != null && position == 1))
        ) {
            return R.layout.list_item_return_banner;
        }
        return R.layout.list_item_client;
    }

    public void setStatistic(ClientStatistic stat) {
        this.stat = stat;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StatisticHolder) {
            ((StatisticHolder) holder).adapter.setData(stat);
        } else if (holder instanceof ViewHolderClient) {

            // Undoes the leading-row offset. With both rows present, adapter position 2 maps to
            // items index 0.
            if (stat != null)
                position--;

            if (showBanner) {
                position--;
            }

            final Client client = items.get(position);
            setupClientHolder(client, (ViewHolderClient) holder);
        }
    }

    private void setupClientHolder(Client client, ViewHolderClient holder) {
        holder.image.setText(FormatUtils.getShortName(client.getFullName(), 2));
        // The colour is keyed on the client id, so a client keeps the same initials background
        // wherever it appears in the list.
        holder.image.setBackground(ColorUtils.createFixedBackground(client.getId()));
        holder.name.setText(client.getFullName());
        if (client.getPhone() != null) {
            holder.tvPhone.setText(FormatUtils.getUIPhone(client.getPhone()));
        } else {
            holder.tvPhone.setText("");
        }
        setupVisits(holder, client);
        holder.inBlacklist.setVisibility(client.isBlocked() ? View.VISIBLE : View.GONE);

        // The highlight is one-shot. The flag is cleared after the 2000 ms animation starts, so a
        // later rebind shows the normal card background.
        if (client.isHighlighted()) {
            BeautyUtils.playAnimatedHighlight(holder.cardView, 2000);
            client.setHighlighted(false);
        } else {
            holder.cardView.setBackgroundResource(R.drawable.background_card);
        }

        setupBirthDay(client, holder);

        // A client with an icon shows the loaded photo and hides the initials; otherwise only the
        // initials view is shown.
        if (client.getIcon() != null) {
            ImageLoader.getInstance().displayImage(
                    client.getIcon(),
                    holder.avatar,
                    Beauty.getPhotoOptions());
            holder.avatar.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
        }
    }

    private void setupBirthDay(Client client, ViewHolderClient holder) {
        if (client.getBirthDay() == null) {
            holder.birthday.setVisibility(View.GONE);
        } else {
            holder.birthday.setVisibility(View.VISIBLE);
            // Moves the birthday into the current year and subtracts day-of-year values, so
            // negative results mean this year's birthday has passed. The New Year wrap covers only
            // today after day 363 with a birthday on day 1 or 2. Example: today day 365 and
            // birthday day 1 in a 365-day year gives 1 - 365 + 365 = 1, which is tomorrow. Under
            // the default lenient Calendar, a 29 February birthday in a non-leap year rolls to 1
            // March.
            Calendar today = Calendar.getInstance();
            Calendar birthDay = Calendar.getInstance();
            birthDay.setTimeInMillis(DateUtil.getMillis(client.getBirthDay()));
            birthDay.set(Calendar.YEAR, today.get(Calendar.YEAR));
            int currentDay = today.get(Calendar.DAY_OF_YEAR);
            int birthDayDay = birthDay.get(Calendar.DAY_OF_YEAR);
            int daysUntil = birthDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (currentDay > 363 && birthDayDay < 3) {
                daysUntil += Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            selectTypeOfBirthday(holder, client, daysUntil);
        }
    }

    private void selectTypeOfBirthday(ViewHolderClient holder, Client client, int daysUntil) {
        // Only 1 (tomorrow) and 0 (today) get the gift icon, accent colour and special card. Any
        // other value, including a birthday already past, shows the plain full-month date.
        if (daysUntil == 1) {
            setupBirthday(holder, R.drawable.icon_gift, R.color.current_step, R.drawable.background_card_tommorow, Beauty.getStr(R.string.birthday_tomorrow));
        } else if (daysUntil == 0) {
            setupBirthday(holder, R.drawable.icon_gift, R.color.updated_color, R.drawable.background_card_now, Beauty.getStr(R.string.birthdayNow));
        } else {
            setupBirthday(holder, R.drawable.icon_client_gift, R.color.body_text_2, R.drawable.background_card, DateUtil.createUiDateFullMonth(client.getBirthDay()));
        }
    }

    private void setupBirthday(ViewHolderClient holder, int iconRes, int colorRes, int backRes, String text) {
        holder.birthday.setCompoundDrawablesWithIntrinsicBounds(Beauty.getImage(iconRes), null, null,null);
        holder.birthday.setTextColor(Beauty.getClr(colorRes));
        // The background is set on the holder's root item view, not on cardView, which
        // setupClientHolder styles separately.
        holder.itemView.setBackgroundResource(backRes);
        holder.birthday.setText(text);
    }

    private void setupVisits(ViewHolderClient holder, Client client) {
        // The visit line is hidden for zero visits but still gets its text, so it is ready if a
        // recycled row shows it.
        holder.tvEntries.setVisibility(client.getEntryCount() == 0 ? View.GONE : View.VISIBLE);
        holder.tvEntries.setText(Beauty.getStr(R.string.visits, String.valueOf(client.getEntryCount())));

        String lastVisit = DateUtil.createUiDateFromString(client.getLastVisitDate());
        // An empty string from the date formatter is treated as "no last visit", and the line is
        // hidden.
        if (lastVisit.isEmpty()) {
            holder.tvLastEntry.setVisibility(View.GONE);
        } else {
            String lastVisitTitle = Beauty.getStr(R.string.last_entry, lastVisit);
            holder.tvLastEntry.setText(lastVisitTitle);
            holder.tvLastEntry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // With no clients the list is empty, so the statistics and banner rows are not shown
        // either.
        if (items.size() == 0)
            return 0;

        int count = items.size();

        if (stat != null)
            count++;

        if (showBanner) {
            count++;
        }

        return count;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void setCategoryClick(ClientCategoryClickListener categoryClick) {
        this.categoryClick = categoryClick;
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    class ViewHolderClient extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CheckBox checkBox;
        private final ImageView menu;
        private final TextView birthday;
        private final TextView image;
        private final TextView name;
        private final TextView tvPhone;
        private final TextView tvEntries;
        private final TextView tvLastEntry;
        private final TextView inBlacklist;
        private final RelativeLayout cardView;
        private final ImageView avatar;

        ViewHolderClient(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            // The checkbox is made non-clickable so taps on it reach the row's click handler.
            checkBox.setClickable(false);
            v.setOnClickListener(this);
            menu = (ImageView) v.findViewById(R.id.iv_action_menu);
            // The row and the menu icon share one onClick, so the listener tells them apart by the
            // view it receives.
            menu.setOnClickListener(this);
            birthday = (TextView) v.findViewById(R.id.birthday);
            image = (TextView) v.findViewById(R.id.tv_client_image);
            name = (TextView) v.findViewById(R.id.tv_client_name);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            tvEntries = (TextView) v.findViewById(R.id.tv_entries);
            tvLastEntry = (TextView) v.findViewById(R.id.tv_last_entry);
            inBlacklist = (TextView) v.findViewById(R.id.tv_is_in_blacklist);
            cardView = (RelativeLayout) v.findViewById(R.id.layout_item);
            avatar = (ImageView) v.findViewById(R.id.iv_avatar_client);
        }

        @Override
        public void onClick(View v) {


            // Uses the same leading-row offset as onBindViewHolder, so the listener receives an
            // index into items and not an adapter position.
            int position = getAdapterPosition();
            if (stat != null)
                position--;

            if (showBanner)
                position--;

            listener.onItemClick(v, position);
        }

    }

    public class BannerVH extends RecyclerView.ViewHolder {
        public BannerVH(View v) {
            super(v);
            v.setOnClickListener((view) -> {
                // A tap is ignored until a BannerClickListener has been set.
                if (bannerClickListener != null)
                    bannerClickListener.onBannerClick();
            });
        }
    }

    public class StatisticHolder extends RecyclerView.ViewHolder {
        private final ClientGridAdapter adapter;

        StatisticHolder(View v) {
            super(v);
            RecyclerView list = (RecyclerView) v.findViewById(R.id.statistic);
            list.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            // categoryClick is read when the holder is built, so setCategoryClick must be called
            // before the statistics row is first created.
            adapter = new ClientGridAdapter(categoryClick);
            list.setAdapter(adapter);
        }
    }

    public interface BannerClickListener {
        void onBannerClick();
    }
}
