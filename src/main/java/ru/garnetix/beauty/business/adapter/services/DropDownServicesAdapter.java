/*
 * Shows a list of chosen services followed, when the list is not empty, by one total row that sums
 * their prices and durations. Row kinds are told apart by position: index serviceList.size() is
 * the total and every lower index is a service, and the layout resource id doubles as the view
 * type so onCreateViewHolder can inflate it directly. Each service row's delete button reports its
 * adapter position to the click listener, and deleteItem removes the entry and keeps the total row
 * in step. Every price carries the abbreviation of the current currency.
 */
package ru.garnetix.beauty.business.adapter.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class DropDownServicesAdapter extends DropDownAdapter<CategoryService> {

    private final SimpleItemClickListener clickListener;

    /**
     * Starts empty so getItemCount is 0 before setItems; setItems keeps the caller's list object
     * itself, so removeService also removes from that list.
     */
    private ArrayList<CategoryService> serviceList = new ArrayList<>();
    private Currency currency;

    public DropDownServicesAdapter(SimpleItemClickListener clickListener, Currency currency) {
        this.clickListener = clickListener;
        this.currency = currency;
    }

    @Override
    public void setItems(ArrayList<CategoryService> services) {
        serviceList = services;
        // A full refresh, since the new list can differ in length and the total row depends on
        // every entry.
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int position) {
        removeService(position);
        // Once a service is removed, the total row moves down one slot. Example: with 3 services
        // the total is at 3. Deleting index 1 leaves 2 services, so the total at index 2 is
        // rebound with the new sums. Deleting the only service removes the total row as well.
        notifyItemRemoved(position);
        if (serviceList.isEmpty()) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(serviceList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // getItemViewType returns layout ids, so the view type is inflated as is and only the
        // total layout needs a different holder.
        if (viewType == R.layout.list_item_services_total) {
            return new ViewHolderTotal(v);
        }
        return new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The total row sits one past the last service; it exists only when the list is non-empty,
        // because getItemCount returns 0 otherwise.
        if (position == serviceList.size()) {
            setupTotalView((ViewHolderTotal) holder);
        } else {
            Service service = serviceList.get(position);
            setupItem((ViewHolderService) holder, service);
        }

    }

    private void setupTotalView(ViewHolderTotal holder) {
        boolean floatingCost = false;
        float costWithDiscount = 0f;
        float costWithoutDiscount = 0f;
        int time = 0;

        for (Service s : serviceList) {
            // Discounted services add their discount cost and others their full cost, while
            // costWithoutDiscount always adds the full cost. Example: services of 100 and 200, the
            // second with a discount cost of 150, give 250 and 300.
            costWithDiscount += s.hasDiscount() ? s.getDiscountCost() : s.getCost();
            time += s.getTime();
            costWithoutDiscount += s.getCost();
            // One floating-cost service is enough to prefix both totals with "from".
            if (!floatingCost && s.isFloatingCost()) {
                floatingCost = true;
            }

        }

        setupTotalView(floatingCost, costWithDiscount, costWithoutDiscount, time, holder);
    }

    private void setupTotalView(boolean floatingCost, float costWithDiscount, float costWithoutDiscount, int time, ViewHolderTotal holder) {
        holder.sumService.setText(makeFloatingPrefix(floatingCost) + FormatUtils.getMoneyValue(costWithDiscount) + " " + currency.getAbbr());
        // With no discount, both sums add the same values in the same order, so they come out
        // exactly equal and the old price is hidden; in the 250 and 300 example the 300 is shown
        // as the old price.
        if (costWithoutDiscount == costWithDiscount) {
            holder.oldPriceArea.setVisibility(View.GONE);
        } else {
            holder.oldPriceArea.setVisibility(View.VISIBLE);
            holder.oldPriceText.setText(makeFloatingPrefix(floatingCost) + FormatUtils.getMoneyValue(costWithoutDiscount) + " " + currency.getAbbr());
        }
        holder.time.setText(DateUtil.getUiTime(time, true));
    }


    private String makeFloatingPrefix(boolean isFloatingCost) {
        // Floating-cost prices read as a lower bound, so the "from" string and a space go in
        // front; fixed prices get no prefix.
        return isFloatingCost ? Beauty.getStr(R.string.from) + " " : "";
    }


    private void setupItem(ViewHolderService holder, Service service) {
        if (service.hasDiscount()) {
            setupDiscountService(holder, service);
        } else {
            setupService(holder, service);
        }
    }

    private void setupDiscountService(ViewHolderService holder, Service service) {
        holder.discount.setTextColor(Beauty.getClr(service.getColor()));
        holder.name.setText(service.getName());
        holder.time.setText(DateUtil.getUiTime(service.getTime(), true));
        // Service rows print getDiscountPrice and getPrice as they come, while the total formats
        // its float sums through FormatUtils.getMoneyValue.
        holder.cost.setText(makeFloatingPrefix(service.isFloatingCost()) + service.getDiscountPrice() + " " + currency.getAbbr());
        holder.oldPriceText.setText(makeFloatingPrefix(service.isFloatingCost()) + service.getPrice() + " " + currency.getAbbr());
        holder.discount.setText(service.getDiscount() + "%");

        // Visibility is set both ways because holders are recycled: without this, and the GONE
        // calls in setupService, a holder reused from a plain row would keep the old price and
        // discount hidden.
        holder.oldPriceArea.setVisibility(View.VISIBLE);
        holder.discount.setVisibility(View.VISIBLE);
    }

    private void setupService(ViewHolderService holder, Service service) {
        holder.name.setText(service.getName());
        holder.cost.setText(makeFloatingPrefix(service.isFloatingCost()) + service.getPrice() + " " + currency.getAbbr());
        holder.time.setText(DateUtil.getUiTime(service.getTime(), true));

        holder.oldPriceArea.setVisibility(View.GONE);
        holder.discount.setVisibility(View.GONE);
    }

    public void removeService(int position) {
        // List.get throws for a position outside the list; a null entry is left in place rather
        // than removed.
        if (serviceList.get(position) != null) {
            serviceList.remove(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == serviceList.size()) {
            return R.layout.list_item_services_total;
        }
        return R.layout.list_item_action_service;
    }

    class ViewHolderService
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView name;
        private final TextView cost;
        private final TextView time;
        private final ImageView deleteButton;
        private final RelativeLayout oldPriceArea;
        private final TextView oldPriceText;
        private final TextView discount;

        ViewHolderService(View v) {
            super(v);
            name = v.findViewById(R.id.service_name);
            cost = v.findViewById(R.id.service_cost);
            time = v.findViewById(R.id.service_time);
            deleteButton = v.findViewById(R.id.delete_button);
            oldPriceArea = v.findViewById(R.id.old_cost_area);
            oldPriceText = v.findViewById(R.id.old_cost);
            discount = v.findViewById(R.id.discount_text);
            // Only the delete button takes clicks, not the whole row.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position is read at click time, so it stays correct after earlier rows
            // have been deleted.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    class ViewHolderTotal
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


    @Override
    public int getItemCount() {
        // One extra slot for the total row, but no total at all for an empty list.
        return serviceList.isEmpty() ? 0 : serviceList.size() + 1;
    }

    /**
     * Nothing is notified here; rows already bound keep the old abbreviation until they are bound
     * again.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
