/*
 * Lists the services of an entry as rows, each showing name, duration and price, with discount
 * details and selection colouring, plus an optional summary row after the last service.
 * getItemViewType returns a layout resource ID as the row kind. onCreateViewHolder inflates that
 * same resource and picks the holder type from it. onBindViewHolder routes by position, and the
 * position just past the items is the total. Flags set through hideDividers, setMenuVisibility and
 * enableTotal are read at bind time, except the padding change, which is applied when a service
 * holder is created.
 */
package ru.garnetix.beauty.business.adapter.services;

import static ru.garnetix.beauty.business.Beauty.getClr;
import static ru.garnetix.beauty.business.Beauty.getStr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ServicesEntryAdapter extends RecyclerArrayAdapter<CategoryService, RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private final Currency currency;
    /**
     * Set once by hideDividers() and never cleared. Besides hiding each row's divider, it clears
     * the row layout's padding and switches the price shown to getRealPrice().
     */
    private boolean hideDividers;
    /**
     * Set by enableTotal(). getItemCount adds the total row only when this is true and there are
     * at least two items.
     */
    private boolean showTotal;

    private boolean menuVisibility = false;

    public ServicesEntryAdapter(SimpleItemClickListener listener, Currency currency) {
        this.listener = listener;
        this.currency = currency;
    }

    /**
     * Doesn't notify the adapter, so rows already bound keep their dividers until rebound. The
     * padding removal only reaches holders created after this call.
     */
    public void hideDividers() {
        hideDividers = true;
    }

    /**
     * Read on each bind of a service row; no notify here, so bound rows change only when rebound.
     */
    public void setMenuVisibility(boolean menuVisibility) {
        this.menuVisibility = menuVisibility;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource ID from getItemViewType, so it is inflated directly and
        // also decides the holder class.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                viewType, parent, false);
        if (viewType == R.layout.list_item_services_total_entry) {
            return new ViewHolderTotal(v);
        }
        return new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only reachable when getItemCount added the total row. The holder there is a
        // ViewHolderTotal because getItemViewType returned the total layout for the same position.
        if (position == items.size()) {
            setupTotalView((ViewHolderTotal) holder);
        } else {
            setupServiceHolder(holder, position);
        }
    }

    private void setupServiceHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderService h = (ViewHolderService) holder;
        CategoryService data = getItem(position);

        // Visibility and colours are set on every bind because holders are recycled across rows.
        // Skipping either would leave a previous row's state showing.
        h.menu.setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        h.divider.setVisibility(hideDividers ? View.GONE : View.VISIBLE);

        setupItem(h, data);
        // isSelected comes from the base adapter. Selected rows get the accent background and
        // white text; all others get the default palette back.
        if (isSelected(data.getID())) {
            colorSelectableItems(h);
        } else {
            returnColor(h, data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return R.layout.list_item_services_total_entry;
        }
        return R.layout.list_item_service_entry;
    }

    /**
     * Sums cost, duration and pre-discount cost over all items. For example, costs 900 and 500,
     * where the second has discount 100, give total 1400 and old total 900 + 600 = 1500, so the
     * old total is shown. One floating-cost item is enough to prefix both totals with the "from"
     * word.
     */
    private void setupTotalView(ViewHolderTotal holder) {
        boolean isFloatingCost = false;
        float totalCost = 0;
        float totalOldCost = 0;
        int totalTime = 0;

        for (CategoryService d : items) {
            totalCost += d.getCost();
            totalTime += d.getTime();
            totalOldCost += d.hasDiscount() ? d.getCost() + d.getDiscountSum() : d.getCost();

            if (d.isFloatingCost() && !isFloatingCost) isFloatingCost = true;
        }
        setupTotalView(isFloatingCost, totalCost, totalOldCost, totalTime, holder);
    }

    private void setupTotalView(boolean isFloatingCost, float totalCost, float totalOldCost,
                                int totalTime, ViewHolderTotal holder) {

        holder.sumService.setText(makeFloatingPrefix(isFloatingCost) +
                FormatUtils.getMoneyValue(totalCost) + " " + currency.getAbbr());
        // Equal totals mean no item added a discount, so the old-price block is hidden. Otherwise
        // the label reads the total string followed by the lowercased discount string.
        if (totalOldCost == totalCost) {
            holder.oldPriceArea.setVisibility(View.GONE);
        } else {
            holder.oldPriceArea.setVisibility(View.VISIBLE);
            holder.tvTotal.setText(getStr(R.string.total) + " "
                    + getStr(R.string.discount).toLowerCase());
            holder.oldPriceText.setText(makeFloatingPrefix(isFloatingCost) +
                    FormatUtils.getMoneyValue(totalOldCost));
        }
        holder.time.setText(DateUtil.getUiTime(totalTime, true));
    }

    /**
     * Returns the "from" string plus a space for prices that are a lower bound, or an empty string
     * otherwise.
     */
    private String makeFloatingPrefix(boolean isFloating) {
        return isFloating ? getStr(R.string.from) + " " : "";
    }

    private void setupItem(ViewHolderService h, CategoryService data) {
        if (data.hasDiscount()) {
            setupDiscountService(h, data);
        } else {
            setupService(h, data);
        }
    }

    @Override
    public int getItemCount() {
        // With exactly one item no total row is added, even if enabled. With no items none is
        // added either.
        if (items.size() <= 1) {
            return items.size();
        }
        return showTotal ? items.size() + 1 : items.size();
    }

    /**
     * The discount percent is rounded from discount over pre-discount price. Cost 900 with
     * discount 100 gives round(100 * 100 / 1000) = 10, shown as "10% ". Here the currency goes
     * into its own abbr view rather than into the cost text.
     */
    private void setupDiscountService(ViewHolderService h, CategoryService data) {
        h.discount.setTextColor(getClr(data.getColor()));
        h.name.setText(data.getName());
        h.time.setText(DateUtil.getUiTime(data.getTime(), true));

        float oldPrice = data.getCost() + data.getDiscountSum();

        // The old price is cost plus discount sum, with the "from" prefix for floating-cost
        // services.
        h.oldPriceText.setText(
                (data.isFloatingCost() ? getStr(R.string.from) + " " + oldPrice :
                        (data.getCost() + data.getDiscountSum()) + "")
        );

        h.cost.setText((data.isFloatingCost() ? getStr(R.string.from) + " " + data.getCost() :
                data.getCost() + ""));
        h.abbr.setText(currency.getAbbr());
        h.discount.setText(
                getStr(R.string.discount) + " "
                        + Math.round((data.getDiscountSum() * 100F) / (data.getCost() + data.getDiscountSum()))
                        + "% ");
        h.discount.setVisibility(View.VISIBLE);
        h.oldPriceArea.setVisibility(View.VISIBLE);
        h.additionalInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the discount views and blanks abbr, which a recycled discounted row may have filled.
     * Here the currency is appended to the cost text instead.
     */
    private void setupService(ViewHolderService h, CategoryService data) {
        h.discount.setVisibility(View.GONE);
        h.oldPriceArea.setVisibility(View.GONE);
        h.additionalInfo.setVisibility(View.GONE);
        h.abbr.setText("");

        h.name.setText(data.getName());

        // The hideDividers flag also selects the price string: getRealPrice when set, getPrice
        // otherwise.
        String price = hideDividers ? data.getRealPrice() : data.getPrice();
        h.time.setText(DateUtil.getUiTime(data.getTime(), true));

        h.cost.setText(
                ((data.isFloatingCost() ? getStr(R.string.from) + " " + price : price + "") + " " + currency.getAbbr()));
    }

    private void colorSelectableItems(ViewHolderService holder) {
        holder.itemView.setBackgroundColor(getClr(R.color.theme_accent_2));
        holder.name.setTextColor(getClr(R.color.white));
        holder.cost.setTextColor(getClr(R.color.white));
        holder.time.setTextColor(getClr(R.color.white));
        holder.discount.setTextColor(getClr(R.color.white));
        holder.oldPriceText.setTextColor(getClr(R.color.white_2));
        holder.crossLine.setBackgroundColor(getClr(R.color.white_2));
    }

    /**
     * Resets every colour that colorSelectableItems changes, so a recycled row that was selected
     * doesn't keep white text. The discount colour comes back from the service's own colour.
     */
    private void returnColor(ViewHolderService holder, CategoryService data) {
        holder.itemView.setBackgroundColor(getClr(R.color.white));
        holder.name.setTextColor(getClr(R.color.body_text_1));
        holder.cost.setTextColor(getClr(R.color.body_text_2));
        holder.time.setTextColor(getClr(R.color.body_text_2));
        holder.discount.setTextColor(getClr(data.getColor()));
        holder.oldPriceText.setTextColor(getClr(R.color.body_text_3));
        holder.crossLine.setBackgroundColor(getClr(R.color.body_text_3));
    }

    class ViewHolderService extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final TextView cost;
        private final View additionalInfo;
        private final TextView discount;
        private final TextView time;
        private final View crossLine;
        private final RelativeLayout oldPriceArea;
        private final TextView oldPriceText;
        private final View divider;
        private final ImageView menu;
        private final TextView abbr;

        /**
         * The whole row and the menu button both use this holder as click handler, and the
         * listener gets the clicked view to tell them apart.
         */
        ViewHolderService(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Padding is cleared only here, at creation, so it reflects hideDividers as it stood
            // when the holder was made.
            if (hideDividers) {
                itemView.findViewById(R.id.service_layout).setPadding(0, 0, 0, 0);
            }
            menu = (ImageView) itemView.findViewById(R.id.menu_button);
            crossLine = itemView.findViewById(R.id.cross_line);
            oldPriceArea = (RelativeLayout) itemView.findViewById(R.id.old_cost_area);
            oldPriceText = (TextView) itemView.findViewById(R.id.old_cost);
            divider = itemView.findViewById(R.id.divider);
            menu.setOnClickListener(this);

            additionalInfo = itemView.findViewById(R.id.additional_info);
            discount = (TextView) itemView.findViewById(R.id.discount_text);
            name = (TextView) itemView.findViewById(R.id.service_name);
            cost = (TextView) itemView.findViewById(R.id.cost_text);
            time = (TextView) itemView.findViewById(R.id.duration_text);
            abbr = (TextView) itemView.findViewById(R.id.tv_abbr);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks on rows and menus do nothing.
            if (listener == null) return;
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Each row's header ID is its item's category ID, and a null item maps to 0.
     * onBindHeaderViewHolder shows the category name of the item at the given position.
     */
    @Override
    public long getHeaderId(int position) {
        if (getItem(position) == null) return 0;
        return getItem(position).getCategoryID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category_service, parent, false);
        return new ViewHolderCategory(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryService data = getItem(position);
        if (data == null) return;

        ViewHolderCategory viewHolderHour = (ViewHolderCategory) holder;
        viewHolderHour.category.setText(data.getCategoryName());
    }

    class ViewHolderCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView category;

        ViewHolderCategory(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            category = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Static because it reads no adapter state. Its views are filled only by setupTotalView.
     */
    static class ViewHolderTotal extends RecyclerView.ViewHolder {

        private final TextView tvTotal;
        private final TextView sumService;
        private final TextView time;
        private final TextView oldPriceText;
        private final RelativeLayout oldPriceArea;

        ViewHolderTotal(View itemView) {
            super(itemView);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            oldPriceArea = (RelativeLayout) itemView.findViewById(R.id.old_cost_area);
            oldPriceText = (TextView) itemView.findViewById(R.id.old_cost);
            sumService = (TextView) itemView.findViewById(R.id.overall_cost);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * Doesn't notify the adapter. The extra row appears once the count is next read, and only with
     * two or more items.
     */
    public void enableTotal() {
        this.showTotal = true;
    }
}
