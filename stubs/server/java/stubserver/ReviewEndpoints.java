// Stand-in for the company's backend (not the real server): clients' reviews, the company's answers,
// the rating and the awards.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The reviews screen (feature_reviews): MainService owner/reviews/list and owner/reviews/graphs,
 * LegacyService office/reviews/reply and reply_remove, and the screen's dynamic filters
 * (owner/dynamic_filter/category and get for the controller reviews_list: worker, stars, sort).
 * Ratings, counts and awards are computed from the reviews held here.
 */
public final class ReviewEndpoints {

    private ReviewEndpoints() {
    }

    /** A client's review of the company (worker 0) or of one of its workers. */
    public static final class Review {
        public int id;
        public int company;
        public int worker;
        public int clientId;
        public String clientName;
        public int rating;
        public String text;
        /** yyyy-MM-dd HH:mm:ss */
        public String date;
        public boolean isPublic;
        /** The company's answer, null when there is none. */
        public String answer;
        public String answerDate;
        /** The appointment reviewed (seed "record"), 0 for none. */
        public long record;
    }

    /** The texts and thresholds of the award (seed key "review_awards"). */
    public static final class Award {
        public String title;
        public String rewardIcon;
        public String url;
        public String aboutUrl;
        public String ratingTerm;
        public String amountTerm;
        public String desc;
        public String congratulationsDesc;
        public double minRating = 4.0;
        public int minAmount = 150;
    }

    /** The part's data: the reviews (seed key "reviews") and the award. */
    public static final class Reviews {
        public final List<Review> list;
        public final Award award;

        Reviews(Store store) {
            list = store.seedList("reviews", Review.class);
            for (Review review : list) {
                store.usedId(review.id);
            }
            Award seeded = store.seed.has("review_awards")
                    ? Store.SEED_GSON.fromJson(store.seed.get("review_awards"), Award.class) : null;
            award = seeded != null ? seeded : new Award();
        }

        public Review byRecord(long record) {
            for (Review review : list) {
                if (review.record != 0 && review.record == record) {
                    return review;
                }
            }
            return null;
        }

        public Review byId(int id) {
            for (Review review : list) {
                if (review.id == id) {
                    return review;
                }
            }
            return null;
        }
    }

    static final String CONTROLLER = "reviews_list";
    static final String WORKER = "reviews_master";
    static final String STARS = "reviews_stars";
    static final String SORT = "reviews_sort";
    /** Sort ids and their names, the first being the default. */
    static final String[][] SORTS = {
            {"new", "Сначала новые"}, {"old", "Сначала старые"},
            {"best", "Сначала с высокой оценкой"}, {"worst", "Сначала с низкой оценкой"}
    };

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Reviews data(Request r) {
        return r.store.part(Reviews.class, Reviews::new);
    }

    static void register(Routes routes) {
        // MainService.apiLoadReviews: ReviewsRequest (offset, limit, filters[...]) -> ReviewsData:
        // a page of the reviews that pass the filters, their statistic and counts, and the award.
        routes.get(Routes.MAIN, "owner/reviews/list", r -> {
            Store.Company company = r.company();
            Reviews data = data(r);
            List<Review> all = companyReviews(data, company.id);
            List<String> workers = indexed(r, WORKER);
            List<String> stars = indexed(r, STARS);
            List<Review> found = new ArrayList<>();
            for (Review review : all) {
                if ((workers.isEmpty() || workers.contains(String.valueOf(review.worker)))
                        && (stars.isEmpty() || stars.contains(String.valueOf(review.rating)))) {
                    found.add(review);
                }
            }
            found.sort(order(r.param("filters[" + SORT + "]")));
            int offset = Math.max(0, r.intParam("offset", 0));
            int limit = r.intParam("limit", 20);
            JsonArray list = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
                list.add(json(found.get(i)));
            }
            JsonObject statistic = new JsonObject();
            JsonObject starCounts = new JsonObject();
            for (int star = 5; star >= 1; star--) {
                int n = 0;
                for (Review review : found) {
                    n += review.rating == star ? 1 : 0;
                }
                starCounts.addProperty(String.valueOf(star), n);
            }
            statistic.add("stars", starCounts);
            statistic.addProperty("count", found.size());
            statistic.addProperty("rating", Double.parseDouble(rating(found)));
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.add("statistic", statistic);
            out.addProperty("total", found.size());
            out.addProperty("publicCount", publicCount(found));
            out.add("awards", awards(data.award, all));
            return out;
        });

        // MainService.getGraphReviews -> RatingReviewsData: the company's rating, its public
        // reviews, the marks (good 4-5, neutral 3, bad 1-2) and each month from the first review's
        // to the last one's.
        routes.get(Routes.MAIN, "owner/reviews/graphs", r -> {
            Reviews data = data(r);
            List<Review> all = companyReviews(data, r.company().id);
            TreeMap<String, List<Review>> byMonth = new TreeMap<>();
            for (Review review : all) {
                byMonth.computeIfAbsent(review.date.substring(0, 7), k -> new ArrayList<>()).add(review);
            }
            JsonArray months = new JsonArray();
            if (!byMonth.isEmpty()) {
                for (String month = byMonth.firstKey(); month.compareTo(byMonth.lastKey()) <= 0;
                     month = nextMonth(month)) {
                    List<Review> in = byMonth.getOrDefault(month, new ArrayList<>());
                    JsonObject m = new JsonObject();
                    for (int star = 1; star <= 5; star++) {
                        m.addProperty("rating" + star, count(in, star, star));
                    }
                    m.addProperty("amount", in.size());
                    m.addProperty("month", month + "-01");
                    m.addProperty("rating", rating(in));
                    months.add(m);
                }
            }
            JsonObject marks = new JsonObject();
            marks.addProperty("well", String.valueOf(count(all, 4, 5)));
            marks.addProperty("neutral", String.valueOf(count(all, 3, 3)));
            marks.addProperty("bad", String.valueOf(count(all, 1, 2)));
            JsonObject periods = new JsonObject();
            periods.addProperty("amount", publicCount(all));
            periods.addProperty("rating", rating(all));
            Entities.put(periods, "rating_term", data.award.ratingTerm);
            periods.addProperty("public_term", "Публичных отзывов из " + all.size());
            periods.add("rating_marks", marks);
            periods.add("months", months);
            JsonObject out = new JsonObject();
            out.add("periods", periods);
            Entities.put(out, "promo_url", data.award.aboutUrl);
            return out;
        });

        // LegacyService.apiReviewReply (and apiSaveReview, with a trailing slash): review_id, text
        // -> SuccessResponse.Success. An empty text is refused.
        routes.post(Routes.LEGACY, "office/reviews/reply", r -> {
            Review review = review(r);
            String text = r.param("text") == null ? "" : r.param("text").trim();
            if (text.isEmpty()) {
                throw ApiException.badRequest("TEXT_REQUIRED", "Введите текст ответа");
            }
            review.answer = text;
            review.answerDate = LocalDateTime.now().format(DATE_TIME);
            return success("Ответ сохранён");
        });

        // LegacyService.apiReviewRemoveReply (and apiRemoveReview): review_id -> SuccessResponse.Success
        routes.post(Routes.LEGACY, "office/reviews/reply_remove", r -> {
            Review review = review(r);
            review.answer = null;
            review.answerDate = null;
            return success("Ответ удалён");
        });

        // MainService.getFiltersByPlace: name (the screen's controller), dfv -> [FilterCategory]
        routes.get(Routes.MAIN, "owner/dynamic_filter/category", r -> {
            r.company();
            if (!CONTROLLER.equals(r.param("name"))) {
                return DynamicFilterEndpoints.category(r);
            }
            JsonArray list = new JsonArray();
            list.add(category(1, SORT, "sort", "Сортировка", SORTS[0][0], SORTS[0][1]));
            list.add(category(2, WORKER, "multi", "Сотрудник", null, null));
            list.add(category(3, STARS, "multi", "Оценка", null, null));
            return list;
        });

        // MainService.getFilterItems: name, [limit, offset, search] -> FilterItemsObject {list
        // [FilterListItem], more}: the values of one of the filters above.
        routes.get(Routes.MAIN, "owner/dynamic_filter/get", r -> {
            Store.Company company = r.company();
            String name = r.param("name");
            List<String[]> values = new ArrayList<>();
            if (SORT.equals(name)) {
                values.addAll(List.of(SORTS));
            } else if (WORKER.equals(name)) {
                for (Store.Worker w : r.store.workersOf(company.id)) {
                    values.add(new String[]{String.valueOf(w.id), (w.name + " " + w.surname).trim()});
                }
            } else if (STARS.equals(name)) {
                for (int star = 5; star >= 1; star--) {
                    values.add(new String[]{String.valueOf(star), String.valueOf(star)});
                }
            } else {
                return DynamicFilterEndpoints.items(r);
            }
            String search = r.param("search") == null ? "" : r.param("search").toLowerCase(Locale.ROOT);
            values.removeIf(v -> !v[1].toLowerCase(Locale.ROOT).contains(search));
            int offset = Math.max(0, r.intParam("offset", 0));
            int limit = r.intParam("limit", 0) > 0 ? r.intParam("limit", 0) : values.size();
            JsonArray list = new JsonArray();
            for (int i = offset; i < Math.min(values.size(), offset + limit); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", values.get(i)[0]);
                item.addProperty("value", values.get(i)[1]);
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("more", offset + limit < values.size());
            return out;
        });
    }

    /** filters[name][0], filters[name][1], ... */
    private static List<String> indexed(Request r, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; r.param("filters[" + name + "][" + i + "]") != null; i++) {
            values.add(r.param("filters[" + name + "][" + i + "]"));
        }
        return values;
    }

    private static Comparator<Review> order(String sort) {
        Comparator<Review> newest = Comparator.comparing((Review v) -> v.date).reversed();
        if ("old".equals(sort)) {
            return Comparator.comparing(v -> v.date);
        } else if ("best".equals(sort)) {
            return Comparator.comparingInt((Review v) -> -v.rating).thenComparing(newest);
        } else if ("worst".equals(sort)) {
            return Comparator.comparingInt((Review v) -> v.rating).thenComparing(newest);
        }
        return newest;
    }

    static List<Review> companyReviews(Reviews data, int company) {
        List<Review> list = new ArrayList<>();
        for (Review review : data.list) {
            if (review.company == company) {
                list.add(review);
            }
        }
        return list;
    }

    /** The review named by review_id, if it is one of the user's company's. */
    private static Review review(Request r) throws ApiException {
        Store.Company company = r.company();
        Review review = data(r).byId(r.intParam("review_id", 0));
        if (review == null || review.company != company.id) {
            throw ApiException.badRequest("REVIEW_NOT_FOUND", "Отзыв не найден");
        }
        return review;
    }

    /** The average rating with one decimal (e.g. "4.2"), "0.0" without reviews. */
    static String rating(List<Review> reviews) {
        double sum = 0;
        for (Review review : reviews) {
            sum += review.rating;
        }
        return String.format(Locale.US, "%.1f", reviews.isEmpty() ? 0 : sum / reviews.size());
    }

    private static int count(List<Review> reviews, int from, int to) {
        int n = 0;
        for (Review review : reviews) {
            n += review.rating >= from && review.rating <= to ? 1 : 0;
        }
        return n;
    }

    private static int publicCount(List<Review> reviews) {
        int n = 0;
        for (Review review : reviews) {
            n += review.isPublic ? 1 : 0;
        }
        return n;
    }

    private static String nextMonth(String month) {
        int y = Integer.parseInt(month.substring(0, 4));
        int m = Integer.parseInt(month.substring(5, 7));
        return m == 12 ? String.format("%04d-01", y + 1) : String.format("%04d-%02d", y, m + 1);
    }

    /** Whether the company's rating and its number of reviews both reach the award's thresholds. */
    static boolean done(Award award, List<Review> all) {
        return Double.parseDouble(rating(all)) >= award.minRating && all.size() >= award.minAmount;
    }

    /**
     * ReviewsResponse.Awards: the award is done when the company's rating and its number of
     * reviews both reach the award's thresholds.
     */
    static JsonObject awards(Award award, List<Review> all) {
        String rating = rating(all);
        boolean done = done(award, all);
        JsonObject o = new JsonObject();
        Entities.put(o, "title", award.title);
        o.addProperty("cause", done ? "Условия премии выполнены"
                : "Осталось отзывов: " + Math.max(0, award.minAmount - all.size()));
        Entities.put(o, "url", award.url);
        o.addProperty("amount", all.size());
        o.addProperty("rating", rating);
        Entities.put(o, "reward_icon", award.rewardIcon);
        Entities.put(o, "rating_term", award.ratingTerm);
        Entities.put(o, "amount_term", award.amountTerm);
        Entities.put(o, "desc", award.desc);
        Entities.put(o, "congratulations_desc", award.congratulationsDesc);
        Entities.put(o, "about_url", award.aboutUrl);
        o.addProperty("done", done);
        return o;
    }

    private static JsonObject category(int id, String name, String type, String title, String defaultId,
                                       String defaultValue) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("value", title);
        JsonArray defaults = new JsonArray();
        if (defaultId != null) {
            JsonObject d = new JsonObject();
            d.addProperty("id", defaultId);
            d.addProperty("value", defaultValue);
            defaults.add(d);
        }
        o.add("default_values", defaults);
        return o;
    }

    /** common/entity/Review.kt */
    static JsonObject json(Review review) {
        JsonObject o = new JsonObject();
        o.addProperty("id", review.id);
        Entities.put(o, "username", review.clientName);
        o.addProperty("rating", review.rating);
        Entities.put(o, "text", review.text);
        Entities.put(o, "date", review.date);
        o.addProperty("public", review.isPublic);
        o.addProperty("client_id", String.valueOf(review.clientId));
        if (review.answer != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("text", review.answer);
            Entities.put(answer, "date", review.answerDate);
            o.add("answer", answer);
        }
        o.add("gallery", new JsonArray());
        return o;
    }

    private static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", message);
        return o;
    }
}
