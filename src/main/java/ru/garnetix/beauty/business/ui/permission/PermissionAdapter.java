/*
 * RecyclerView adapter for the access-permission list. Each row shows a name, phone number, round
 * avatar and a last-visit line. The fragment hands it the presenter's accumulated list through
 * setItems, and row clicks go back through PermissionItemListener. The last-visit line is coloured
 * by how long ago the visit was, measured against a time captured when the adapter was created.
 */
package ru.garnetix.beauty.business.ui.permission;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;
import ru.garnetix.beauty.business.utils.DateUtil;

public class PermissionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Permission> mItems = new ArrayList<>();

    private PermissionFragment.PermissionItemListener mPermissionItemListener;
    /**
     * Set once at construction and never refreshed, so getTextColor measures age from that moment
     * rather than from bind time.
     */
    private long currentTime = Calendar.getInstance().getTimeInMillis();

    public PermissionAdapter(PermissionFragment.PermissionItemListener permissionItemListener) {
        mPermissionItemListener = permissionItemListener;
    }

    public void setItems(List<Permission> items) {
        // Copies the list, so items the presenter appends later appear only after the next
        // setItems call.
        this.mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads mItems by position.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTextView;

        @BindView(R.id.tv_phone)
        TextView phoneTextView;

        @BindView(R.id.ava_permission)
        ImageView avatarImageView;

        @BindView(R.id.tv_last_visit_time)
        TextView lastVisitTextView;

        /**
         * Saved from the layout before any bind, so rows without a visit can restore the original
         * colours after a reused row was tinted.
         */
        private final ColorStateList defaultVisitColors;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            defaultVisitColors = lastVisitTextView.getTextColors();
        }

        @Override
        public void onBind(int position) {
            final Permission item = mItems.get(position);

            nameTextView.setText(item.getName());
            phoneTextView.setText(item.getNumber());

            // Glide loads the icon cropped to a circle and shows ic_user_ava if loading fails.
            Glide.with(itemView.getContext())
                    .load(item.getIcon())
                    .apply(RequestOptions.circleCropTransform()
                            .error(R.drawable.ic_user_ava))
                    .into(avatarImageView);

            // Every branch below sets text, colour and drawable, because holders are reused and
            // would otherwise keep values from an earlier row.
            if (item.getStatusId() == 3) {
                lastVisitTextView.setText(R.string.permission_not_registered);
                lastVisitTextView.setTextColor(Beauty.getClr(R.color.gray));
                lastVisitTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // A visit counts as recorded only when its source is non-empty; only then is the
                // time formatted and coloured.
                if (!TextUtils.isEmpty(item.getSourceVisited())) {
                    lastVisitTextView.setText(DateUtil.createUIDateYY(item.getTimeVisited()));
                    lastVisitTextView.setTextColor(getTextColor(item.getTimeVisited()));

                    switch (item.getSourceVisited()) {
                        case "ANDROID":
                            lastVisitTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_android, 0, 0, 0);
                            break;
                        case "IOS":
                            lastVisitTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ios, 0, 0, 0);
                            break;
                        // Any source other than ANDROID or IOS, including unknown values, gets the
                        // PC icon.
                        default:
                            lastVisitTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pc, 0, 0, 0);
                            break;
                    }
                } else {
                    lastVisitTextView.setText("—");
                    lastVisitTextView.setTextColor(defaultVisitColors);
                    lastVisitTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            // Set again on every bind so the listener captures this row's item rather than one
            // from an earlier binding.
            itemView.setOnClickListener(v -> mPermissionItemListener.onPermissionClick(item));
        }

        private int getTextColor(long timeVisited) {
            // 86_400_000 ms is 24 hours and 259_200_000 ms is 72 hours. With currentTime T, a
            // visit at T-1h is green, T-30h gets the second colour and T-100h is red. Exactly
            // T-24h is green, exactly T-72h is red, and any time at or after T is also red.
            if (timeVisited >= currentTime - 86_400_000 && timeVisited < currentTime) {
                return Beauty.getClr(R.color.green);
            } else if (timeVisited > currentTime - 259_200_000 && timeVisited < currentTime - 86_400_000) {
                return Beauty.getClr(R.color.yandex_color);
            } else {
                return Beauty.getClr(R.color.red);
            }
        }

    }
}
