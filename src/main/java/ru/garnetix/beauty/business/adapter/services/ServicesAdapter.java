/*
 * Binds CategoryService rows grouped under category headers, with an optional trailing total row,
 * and changes how each row looks through flags the caller sets. Rows come from the inherited items
 * list; position items.size() is the total row, and the layout id serves as the view type. Each
 * service row shows name, price, duration and a worker count, switches to a highlighted palette
 * when isSelected reports its ID, and may show menu and settings buttons. Taps on a row, its menu
 * or settings button, or a header all go to the one listener with the adapter position.
 */
package ru.garnetix.beauty.business.adapter.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ServicesAdapter extends RecyclerArrayAdapter<CategoryService, RecyclerView.ViewHolder> {

    private static final String SPACE = " ";
    private final SimpleItemClickListener listener;
    private final Currency currency;
    private boolean workersVisible = false;
    private boolean settingsVisibility = false;
    private boolean menuVisibility = false;
    /**
     * Set only through enableTotal and never cleared, so once enabled the total row stays for the
     * adapter's life.
     */
    private boolean showTotal;
    /**
     * Besides hiding dividers, this makes plain rows show getRealPrice and strips the padding of
     * holders created after it is set.
     */
    private boolean hideDividers;
    /**
     * Set only through setChoosing and never cleared; in this mode rows whose service has no
     * workers are dimmed.
     */
    private boolean isChoosing;

    public ServicesAdapter(SimpleItemClickListener listener, Currency currency) {
        super();
        this.listener = listener;
        this.currency = currency;
    }

    /**
     * Must be called before holders are created: the holder constructor reads hideDividers once,
     * so holders made earlier keep their padding, while divider visibility and price follow on
     * their next bind.
     */
    public void hideDividers() {
        hideDividers = true;
    }

    /**
     * Nothing is notified; the new value shows on rows bound afterwards.
     */
    public void setMenuVisibility(boolean menuVisibility) {
        this.menuVisibility = menuVisibility;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return viewType == R.layout.list_item_services_total ? new ViewHolderTotal(v) : new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Equality with items.size() marks the total row, which only exists when getItemCount adds
        // the extra slot.
        if (position == items.size()) {
            setupTotalView((ViewHolderTotal) holder);
        } else {
            setupServiceHolder(holder, position);
        }
    }

    private void setupServiceHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderService viewHolderService = (ViewHolderService) holder;
        CategoryService item = getItem(position);
        viewHolderService.menu.setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        viewHolderService.divider.setVisibility(hideDividers ? View.GONE : View.VISIBLE);
        // Shown when menu or settings mode is on; setupItem runs next, and for a discounted
        // service it sets this view visible again, so discounted rows always show it.
        viewHolderService.additionalInfo.setVisibility(menuVisibility || settingsVisibility ? View.VISIBLE : View.GONE);
        setupWorkersCount(viewHolderService, item.getWorkerCount());
        setupItem(viewHolderService, item);
        // Colouring runs after setupItem because setupDiscountService sets the discount text to
        // the service colour, and a selected row must override that with white.
        if (isSelected(item.getID())) {
            colorSelectableItems(viewHolderService);
        } else {
            returnColor(viewHolderService, item);
        }
        // The settings button appears only on selected rows, and only while settings mode is on.
        boolean isVisible = settingsVisibility && isSelected(getItem(position).getID());
        viewHolderService.settings.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setupItemEnabled(holder, item);

    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return R.layout.list_item_services_total;
        }
        return R.layout.list_item_service;
    }

    private void setupTotalView(ViewHolderTotal holder) {
        boolean floatingCost = false;
        float costWithDiscount = 0f;
        float costWithoutDiscount = 0f;
        int time = 0;

        for (CategoryService s : items) {
            // Discounted services add their discount cost, others their full cost; the second sum
            // always adds full cost, so any discount makes the two totals differ and shows the old
            // price.
            costWithDiscount += s.hasDiscount() ? s.getDiscountCost() : s.getCost();
            time += s.getTime();
            costWithoutDiscount += s.getCost();
            if (!floatingCost && s.isFloatingCost()) {
                floatingCost = true;
            }

        }

        setupTotalView(floatingCost, costWithDiscount, costWithoutDiscount, time, holder);
    }

    private void setupTotalView(boolean floatingCost, float costWithDiscount, float costWithoutDiscount, int time, ViewHolderTotal holder) {
        holder.sumService.setText(makeFloatingPrefix(floatingCost) + FormatUtils.getMoneyValue(costWithDiscount) + SPACE + currency.getAbbr());
        // With no discount both sums add identical values in identical order, so the exact float
        // comparison holds and the old price stays hidden.
        if (costWithoutDiscount == costWithDiscount) {
            holder.oldPriceArea.setVisibility(View.GONE);
        } else {
            holder.oldPriceArea.setVisibility(View.VISIBLE);
            holder.oldPriceText.setText(makeFloatingPrefix(floatingCost) + FormatUtils.getMoneyValue(costWithoutDiscount) + SPACE + currency.getAbbr());
        }
        holder.time.setText(DateUtil.getUiTime(time, true));
    }

    private String makeFloatingPrefix(boolean isFloatingCost) {
        return isFloatingCost ? Beauty.getStr(R.string.from) + " " : "";
    }

    private void setupItem(ViewHolderService holder, CategoryService service) {
        if (service.hasDiscount()) {
            setupDiscountService(holder, service);
        } else {
            setupService(holder, service);
        }
    }

    @Override
    public int getItemCount() {
        // A single item never gets a total, even with showTotal set. Example: with showTotal, 3
        // items give 4 rows, the last being the total; 1 item gives 1 row; 0 items give 1 row,
        // which binds as a total of zero.
        return items.size() == 1 ? 1 : showTotal ? items.size() + 1 : items.size();
    }

    private void setupDiscountService(ViewHolderService holder, CategoryService service) {
        holder.discount.setTextColor(Beauty.getClr(service.getColor()));
        holder.name.setText(service.getName());
        holder.time.setText(DateUtil.getUiTime(service.getTime(), true));
        final String costWithDiscount = (service.isFloatingCost()
                ? Beauty.getStr(R.string.from) + " " + service.getDiscountPrice()
                : String.valueOf(service.getDiscountPrice()))
                + " " + currency.getAbbr();
        holder.cost.setText(costWithDiscount);
        final String costWithoutDiscount = (service.isFloatingCost()
                ? Beauty.getStr(R.string.from) + " " + service.getPrice()
                : String.valueOf(service.getPrice()))
                + " " + currency.getAbbr();
        holder.oldPriceText.setText(costWithoutDiscount);

        // A non-zero changed discount takes precedence over the service's own discount percentage.
        if (service.getChangedDiscount() == 0) {
            holder.discount.setText(service.getDiscount() + "%");
        } else {
            holder.discount.setText(service.getChangedDiscount() + "%");
        }

        holder.oldPriceArea.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.VISIBLE);
        // Forces the extra info area visible for every discounted row, overriding the menu and
        // settings check made before setupItem.
        holder.additionalInfo.setVisibility(View.VISIBLE);
    }

    private void setupItemEnabled(RecyclerView.ViewHolder holder, CategoryService service) {
        // Only in choosing mode; the alpha goes back to 1 for rows with workers so a recycled
        // dimmed holder is restored. Outside this mode the alpha is never touched.
        if (isChoosing) {
            holder.itemView.setAlpha(service.getWorkerCount() == 0 ? 0.15f : 1f);
        }
    }

    private void setupService(ViewHolderService holder, CategoryService service) {

        holder.name.setText(service.getName());

        // hideDividers also selects the real price for plain rows; discounted rows always use
        // getDiscountPrice and getPrice.
        final String price = hideDividers ? service.getRealPrice() : service.getPrice();
        final String cost = (service.isFloatingCost()
                ? Beauty.getStr(R.string.from) + " " + price
                : String.valueOf(price))
                + " " + currency.getAbbr();
        holder.cost.setText(cost);

        // With settings or menu mode on, the real time is shown instead of getTime.
        holder.time.setText(DateUtil.getUiTime(settingsVisibility || menuVisibility ? service.getRealTime() : service.getTime(), true));

        // Worker count visibility follows the workersVisible flag on this plain-row path.
        holder.workersCount.setVisibility(workersVisible ? View.VISIBLE : View.GONE);
        holder.oldPriceArea.setVisibility(View.GONE);
        // Hidden explicitly because a recycled holder may have shown a discounted service before.
        holder.discount.setVisibility(View.GONE);
    }

    private void colorSelectableItems(ViewHolderService holder) {
        // Highlight palette for selected rows: accent background with white text and a lighter
        // white for the old price and its strike line.
        holder.itemView.setBackgroundColor(Beauty.getClr(R.color.theme_accent_2));
        holder.name.setTextColor(Beauty.getClr(R.color.white));
        holder.cost.setTextColor(Beauty.getClr(R.color.white));
        holder.time.setTextColor(Beauty.getClr(R.color.white));
        holder.discount.setTextColor(Beauty.getClr(R.color.white));
        holder.oldPriceText.setTextColor(Beauty.getClr(R.color.white_2));
        holder.crossLine.setBackgroundColor(Beauty.getClr(R.color.white_2));
    }

    private void returnColor(ViewHolderService holder, CategoryService service) {
        holder.itemView.setBackgroundColor(Beauty.getClr(R.color.white));
        holder.name.setTextColor(Beauty.getClr(R.color.body_text_1));
        holder.cost.setTextColor(Beauty.getClr(R.color.body_text_2));
        holder.time.setTextColor(Beauty.getClr(R.color.body_text_2));
        // The discount text goes back to the service's own colour, matching what
        // setupDiscountService sets.
        holder.discount.setTextColor(Beauty.getClr(service.getColor()));
        holder.oldPriceText.setTextColor(Beauty.getClr(R.color.body_text_3));
        holder.crossLine.setBackgroundColor(Beauty.getClr(R.color.body_text_3));
    }

    private void setupWorkersCount(ViewHolderService holder, int count) {
        String val = "";
        // Chooses a word form by count: 1 uses the employee string in lower case, 2 to 4
        // of_master, 0 and 5 to 20 of_masters. Example: 3 gives "3 " plus of_master, while 21 or
        // more, or a negative count, leaves the text empty.
        if (count == 1) {
            val = count + SPACE + Beauty.getStr(R.string.employee).toLowerCase();
        } else if (count > 1 && count < 5) {
            val = count + SPACE + Beauty.getStr(R.string.of_master);
        } else if (count >= 5 && count <= 20 || count == 0) {
            val = count + SPACE + Beauty.getStr(R.string.of_masters);
        }
        holder.workersCount.setText(val);
    }

    public void setWorkersVisibility(boolean isVisible) {
        // Unlike the other setters this refreshes every row, so the change shows at once.
        workersVisible = isVisible;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // A null item gets header id 0.
        if (getItem(position) == null) {
            return 0;
        }
        return getItem(position).getCategoryID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category_service, parent, false);
        return new ViewHolderCategory(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryService service = getItem(position);
        // Without an item the header keeps whatever category text it had before.
        if (service == null) {
            return;
        }
        ((ViewHolderCategory) holder).category.setText(service.getCategoryName());
    }

    public void setSettingsVisibility(boolean settingsVisibility) {
        this.settingsVisibility = settingsVisibility;
    }

    public void setChoosing() {
        isChoosing = true;
    }

    public void enableTotal() {
        showTotal = true;
    }

    class ViewHolderService
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView name;
        private final TextView cost;
        private final TextView time;
        private final ImageView settings;
        private final ImageView menu;
        private final View crossLine;
        private final TextView workersCount;
        private final RelativeLayout oldPriceArea;
        private final TextView oldPriceText;
        private final View divider;
        private final TextView discount;
        private final View additionalInfo;

        ViewHolderService(View v) {
            super(v);
            // The row, the menu button and the settings button all forward to onClick; the
            // listener receives the clicked view and can tell them apart.
            v.setOnClickListener(this);
            if (hideDividers) {

                // hideDividers is read when the holder is built, so this padding change applies
                // only to holders created after hideDividers is called.
                v.findViewById(R.id.service_layout).setPadding(0, 0, 0, 0);
            }
            settings = v.findViewById(R.id.setting_button);
            menu = v.findViewById(R.id.menu_button);
            crossLine = v.findViewById(R.id.cross_line);
            workersCount = v.findViewById(R.id.workers_count);
            oldPriceArea = v.findViewById(R.id.old_cost_area);
            oldPriceText = v.findViewById(R.id.old_cost);
            divider = v.findViewById(R.id.divider);
            menu.setOnClickListener(this);
            additionalInfo = v.findViewById(R.id.additional_info);
            settings.setOnClickListener(this);
            discount = v.findViewById(R.id.discount_text);
            name = v.findViewById(R.id.service_name);
            cost = v.findViewById(R.id.service_cost);
            time = v.findViewById(R.id.service_time);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps on service rows are ignored.
            if (listener == null) {
                return;
            }
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Static because it reads no adapter state; its fields are filled only by setupTotalView.
     */
    static class ViewHolderTotal
            extends RecyclerView.ViewHolder {
        private final TextView sumService;
        private final RelativeLayout oldPriceArea;
        private final TextView oldPriceText;
        private final TextView time;

        ViewHolderTotal(final View v) {
            super(v);
            oldPriceArea = v.findViewById(R.id.old_cost_area);
            oldPriceText = v.findViewById(R.id.old_cost);
            sumService = v.findViewById(R.id.overall_cost);
            time = v.findViewById(R.id.time);
        }
    }


    class ViewHolderCategory
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView category;

        ViewHolderCategory(View v) {
            super(v);
            v.setOnClickListener(this);
            category = v.findViewById(R.id.category);
        }

        @Override
        public void onClick(View v) {
            // Header taps pass the header's adapter position to the same listener as service rows.
            listener.onItemClick(v, getAdapterPosition());
        }
    }


}
