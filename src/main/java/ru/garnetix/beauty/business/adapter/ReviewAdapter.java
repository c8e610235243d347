/*
 * Lists reviews under a rating statistic widget in one RecyclerView. Adapter position 0 always
 * holds the widget and position n holds reviews[n - 1], so the item count, view type, binding and
 * click handling all shift by one. Layout ids double as view types, which lets onCreateViewHolder
 * inflate the type directly. Each review row owns a nested horizontal ReviewImagesAdapter for its
 * photos. Taps on a row's client area, its answer views or a photo go to the ReviewImageClick
 * listener given at construction, and every data change redraws the whole list.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.review.ReviewsFragment;
import ru.garnetix.beauty.business.listener.AnimateFirstDisplayListener;
import ru.garnetix.beauty.business.model.Review;
import ru.garnetix.beauty.business.model.Statistic;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reviews in display order; index i appears at adapter position i + 1. After setReviews this
     * is the caller's own list, so addReviews, addReview and clear change that same list.
     */
    private ArrayList<Review> reviews = new ArrayList<>();
    private final ReviewsFragment.ReviewImageClick listener;
    /**
     * Counts behind the widget row. It stays null until setStatistic is called, and while it is
     * null the widget is left unbound.
     */
    private Statistic statistic;

    public ReviewAdapter(ReviewsFragment.ReviewImageClick listener) {
        this.listener = listener;
    }

    public void addReviews(ArrayList<Review> reviews) {
        // Appends after the reviews already held; only the elements are taken over, not the passed
        // list.
        this.reviews.addAll(reviews);
        notifyDataSetChanged();
    }

    public void addReview(Review review) {
        // Inserting at index 0 puts the new review at adapter position 1, right below the widget.
        this.reviews.add(0, review);
        notifyDataSetChanged();
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public void setStatistic(Statistic statistic) {
        this.statistic = statistic;
        notifyDataSetChanged();
    }

    public void clear() {
        this.reviews.clear();
        notifyDataSetChanged();
    }

    public void updateReview(Review review) {
        // Looks for the first held review whose getId matches with ==, and puts the new object in
        // its place. The break stops at that first match, and when nothing matches no refresh is
        // sent.
        for (Review r : reviews) {
            if (r.getId() == review.getId()) {
                reviews.set(reviews.indexOf(r), review);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout id from getItemViewType, so it is inflated as is; any type other
        // than the review layout gets a WidgetHolder.
        View view = inflater.inflate(viewType, parent, false);
        if (viewType == R.layout.list_item_review)
            return new ViewHolderReview(view);

        else
            return new WidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, int position) {

        if (holderView instanceof WidgetHolder) {

            WidgetHolder viewHolder = (WidgetHolder) holderView;

            // Without a statistic the widget keeps whatever it showed when inflated or last bound.
            if (statistic == null) {
                return;
            }

            int total = statistic.getCount();
            // A zero count would make the divisions below throw ArithmeticException, so all bars
            // are set to 0 instead.
            if (total != 0) {
                // Each bar shows that mark's share in whole percent, truncated by integer
                // division. The per-mark counts arrive as strings and are parsed here: "3" of 12
                // gives 300 / 12 = 25, and "1" of 3 gives 33.
                viewHolder.pb1.setProgress(Integer.parseInt(statistic.getOne()) * 100 / total);
                viewHolder.pb2.setProgress(Integer.parseInt(statistic.getTwo()) * 100 / total);
                viewHolder.pb3.setProgress(Integer.parseInt(statistic.getThree()) * 100 / total);
                viewHolder.pb4.setProgress(Integer.parseInt(statistic.getFour()) * 100 / total);
                viewHolder.pb5.setProgress(Integer.parseInt(statistic.getFive()) * 100 / total);
            } else {
                viewHolder.pb1.setProgress(0);
                viewHolder.pb2.setProgress(0);
                viewHolder.pb3.setProgress(0);
                viewHolder.pb4.setProgress(0);
                viewHolder.pb5.setProgress(0);
            }
            viewHolder.tv1.setText(statistic.getOne());
            viewHolder.tv2.setText(statistic.getTwo());
            viewHolder.tv3.setText(statistic.getThree());
            viewHolder.tv4.setText(statistic.getFour());
            viewHolder.tv5.setText(statistic.getFive());
            viewHolder.total.setText(total + " " + Beauty.getStr(R.string.reviews_rating));
            // %(.1f rounds to one decimal and would wrap a negative value in parentheses instead
            // of using a minus sign; for example 4.56 shows as 4.6.
            viewHolder.average.setText(String.format("%(.1f", statistic.getRating()));

        } else {

            ViewHolderReview viewHolder = (ViewHolderReview) holderView;
            // Position 0 is the statistic widget, so reviews are shifted by one
            Review review = reviews.get(position - 1);

            viewHolder.reviewText.setText(review.getReviewText());
            viewHolder.ratingBar.setRating(review.getRating());
            viewHolder.reviewerName.setText(review.getReviewerName());
            viewHolder.reviewDate.setText(DateUtil.createUiDateFromString(review.getDate()));
            // Only the exact string "1" shows the public flag. Any other value sets GONE, which
            // also clears a flag left visible by a recycled holder.
            if (review.getIsPublic().equals("1")) {
                viewHolder.isPublic.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isPublic.setVisibility(View.GONE);
            }

            setupImages(review, viewHolder);
            setupAnswer(review, viewHolder);
            setupIcon(review, viewHolder);

        }
    }

    private void setupImages(Review review, ViewHolderReview viewHolder) {
        // A null image list hides the strip. Any non-null list, even an empty one, shows the strip
        // and replaces the nested adapter's data.
        if (review.getImages() == null) {
            viewHolder.rvImages.setVisibility(View.GONE);
        } else {
            viewHolder.rvImages.setVisibility(View.VISIBLE);
            viewHolder.imagesAdapter.setImages(review.getImages());
        }
    }

    private void setupAnswer(Review review, ViewHolderReview viewHolder) {
        // With no answer text the answer block is hidden and ivAnswer is shown; when an answer
        // exists it is the reverse. Taps on either view go to onAnswerClick.
        if (review.getAnswerText() == null) {
            viewHolder.answerLayout.setVisibility(View.GONE);
            viewHolder.ivAnswer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.answerLayout.setVisibility(View.VISIBLE);
            viewHolder.ivAnswer.setVisibility(View.GONE);
            viewHolder.reviewAnswerDate.setText(DateUtil.createUiDateFromString(review.getAnswerDate()));
            viewHolder.answerText.setText(review.getAnswerText());
        }
    }

    private void setupIcon(Review review, ViewHolderReview viewHolder) {
        // The avatar background is built from the review id and its text from the reviewer name,
        // then it is made visible on every bind.
        viewHolder.shortName.setBackground(ColorUtils.createFixedBackground(review.getId()));
        viewHolder.shortName.setText(createShortName(review));
        viewHolder.shortName.setVisibility(View.VISIBLE);
    }

    private String createShortName(Review review) {
        return FormatUtils.getShortName(review.getReviewerName(), 2);
    }

    @Override
    public int getItemCount() {
        // The extra row is the widget, so with no reviews the list still shows the widget alone.
        return reviews.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the id of a review shifts by one when addReview inserts a
        // review above it.
        return position;
    }

    //-------------------------------------------------------------------------------------------
    //  Holders
    //-------------------------------------------------------------------------------------------

    class ViewHolderReview extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView shortName;
        private final TextView reviewerName;
        private final ImageView ivAnswer;
        private final LinearLayout client;
        private final TextView reviewDate;
        private final RatingBar ratingBar;
        private final TextView reviewText;
        private final RecyclerView rvImages;
        private final ReviewImagesAdapter imagesAdapter;
        private final RelativeLayout answerLayout;
        private final TextView reviewAnswerDate;
        private final TextView answerText;
        private final TextView isPublic;

        /**
         * Looks up every view once, makes the rating bar display-only and gives this row its own
         * ReviewImagesAdapter on a horizontal LinearLayoutManager. ivAnswer, the client area and
         * the answer block all use this holder as their click listener.
         */
        ViewHolderReview(View itemView) {
            super(itemView);
            shortName = itemView.findViewById(R.id.tv_shortname);
            reviewerName = itemView.findViewById(R.id.reviewer_name);
            ivAnswer = itemView.findViewById(R.id.iv_answer);
            client = itemView.findViewById(R.id.client_area);
            reviewDate = itemView.findViewById(R.id.review_date);
            ratingBar = itemView.findViewById(R.id.review_rating);
            ratingBar.setIsIndicator(true);

            reviewText = itemView.findViewById(R.id.review_text);
            rvImages = itemView.findViewById(R.id.rv_images);
            rvImages.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imagesAdapter = new ReviewImagesAdapter();
            rvImages.setAdapter(imagesAdapter);

            ivAnswer.setOnClickListener(this);
            client.setOnClickListener(this);
            answerLayout = itemView.findViewById(R.id.rl_answer);
            answerLayout.setOnClickListener(this);
            reviewAnswerDate = itemView.findViewById(R.id.review_answer_date);
            answerText = itemView.findViewById(R.id.answer_text);
            isPublic = itemView.findViewById(R.id.flag_public);
        }

        @Override
        public void onClick(View view) {

            // The adapter position minus one is the review index. A tap on the client area goes to
            // onClientClick; a tap on ivAnswer or on the answer block goes to onAnswerClick.
            if (view.getId() == R.id.client_area) {
                listener.onClientClick(view, getAdapterPosition() - 1);
            } else {
                listener.onAnswerClick(view, getAdapterPosition() - 1);
            }
        }

    }

    /**
     * Widget row: five bars and five count labels numbered to match the one- to five-mark counts,
     * plus the total and average labels.
     */
    public class WidgetHolder extends RecyclerView.ViewHolder {

        ProgressBar pb1, pb2, pb3, pb4, pb5;
        TextView
                tv1,
                tv2,
                tv3,
                tv4,
                tv5;
        TextView total;
        TextView average;

        WidgetHolder(View itemView) {
            super(itemView);
            pb1 = itemView.findViewById(R.id.pb1);
            pb2 = itemView.findViewById(R.id.pb2);
            pb3 = itemView.findViewById(R.id.pb3);
            pb4 = itemView.findViewById(R.id.pb4);
            pb5 = itemView.findViewById(R.id.pb5);
            tv1 = itemView.findViewById(R.id.value_1);
            tv2 = itemView.findViewById(R.id.value_2);
            tv3 = itemView.findViewById(R.id.value_3);
            tv4 = itemView.findViewById(R.id.value_4);
            tv5 = itemView.findViewById(R.id.value_5);
            total = itemView.findViewById(R.id.total_marks);
            average = itemView.findViewById(R.id.average_mark);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 gets the widget layout and every other row the review layout; these ids are also
        // what onCreateViewHolder inflates.
        return position == 0 ? R.layout.statistic_widget : R.layout.list_item_review;
    }

    /**
     * An inner class rather than a static one, so its holders can reach the outer listener; one
     * instance belongs to each review row.
     */
    public class ReviewImagesAdapter extends RecyclerView.Adapter<ReviewImagesAdapter.ReviewImagesVH> {

        private ArrayList<Image> images = new ArrayList<>();

        public void setImages(ArrayList<Image> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public ReviewImagesVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_review_images, parent, false);

            return new ReviewImagesVH(view);
        }

        @Override
        public void onBindViewHolder(ReviewImagesVH holder, int position) {

            Image image = images.get(position);
            // Loads the small variant of each image through the shared ImageLoader with the app's
            // photo options and a new AnimateFirstDisplayListener on each bind.
            ImageLoader.getInstance().displayImage(image.getSmall(), holder.ivImage, Beauty.getPhotoOptions(), new AnimateFirstDisplayListener());
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ReviewImagesVH extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ImageView ivImage;

            ReviewImagesVH(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Passes the whole image list and the tapped index, so the listener gets every
                // photo of the review plus which one was tapped.
                listener.onImageClick(images, getAdapterPosition());
            }
        }
    }
}
