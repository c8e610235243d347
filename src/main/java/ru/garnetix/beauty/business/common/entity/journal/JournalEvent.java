/*
 * Models one block in a journal schedule view: a start and end Time, a status code and,
 * optionally, the Entry booked in it, plus the StaticLayout text drawn inside the block. A caller
 * first sets width, top and bottom, then calls setupTextForDay or setupTextForWeek. Those methods
 * build each layout through initText and shrink it through validateTextSize so the stacked lines
 * fit the block's height. Blocks made by the second constructor carry no Entry, so their
 * entry-based text stays null and getMarker returns 7.
 */
package ru.garnetix.beauty.business.common.entity.journal;

import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.ExtensionsKt;
import ru.garnetix.beauty.business.common.entity.Client;
import ru.garnetix.beauty.business.common.entity.Entry;
import ru.garnetix.beauty.business.common.entity.Service;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class JournalEvent {

    /**
     * Vertical bounds in pixels, set by the caller before text setup; validateTextSize takes the
     * space left for text from bottom minus top.
     */
    public float top, bottom, height;
    public RectF rectF;
    /**
     * Block width; initText builds no layout while it is negative, and validateTextSize subtracts
     * the horizontal margins from it.
     */
    public int width;
    /**
     * Layouts filled by the setup methods; each stays null when its source text is absent or
     * empty, or when no line of it fits.
     */
    public StaticLayout hourText;
    public StaticLayout client;
    public StaticLayout phone;
    public StaticLayout service;
    public StaticLayout comment;
    private final int status;
    private final Time startTime;
    private final Time endTime;
    private Entry entry;
    public static final int EVENT_HOR_MARGIN = App.getDimen(R.dimen.margin_2dp);
    public static final int EVENT_VERT_MARGIN = 1;
    public static final int ICON_HOR_MARGIN = 2;

    /**
     * Both times come from the entry, and the start Time is passed into the end Time.
     */
    public JournalEvent(int status, Entry entry) {
        this.status = status;
        startTime = new Time(entry.getTimeBegin(), true, null);
        endTime = new Time(entry.getTimeEnd(), false, startTime);
        this.entry = entry;
    }

    public JournalEvent(Time startTime, Time endTime, int status) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Joins service titles with a comma and space, then cuts the last separator: titles Cut and
     * Dye give 'Cut, Dye, ' and then 'Cut, Dye'. Returns null when there is no entry or no
     * services.
     */
    private String createServiceText() {
        if (entry == null) {
            return null;
        }
        final StringBuilder serviceBuilder = new StringBuilder();
        final ArrayList<Service> services = this.entry.getServices();
        if (services.isEmpty()) {
            return null;
        }
        for (Service service : services) {
            serviceBuilder.append(service.getTitle()).append(", ");
        }

        if (serviceBuilder.length() > 0) {
            return serviceBuilder.substring(0, serviceBuilder.length() - 2);
        } else {
            return null;
        }
    }

    public String createTimeString() {
        return DateUtil.createUnixTime(startTime.getHour(), startTime.getMinutes()) + " - " + DateUtil.createUnixTime(endTime.getHour(), endTime.getMinutes());
    }

    /**
     * Expects 'H:MM': '09:30' becomes 9*60+30 = 570 minutes, which is checked against both ends.
     * Input without a colon throws an index error, and non-digits throw NumberFormatException.
     */
    public Boolean containsTime(String time) {
        String s[] = time.split(":");
        int inputMinutes = Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
        return startTime.more(inputMinutes) && endTime.less(inputMinutes);
    }

    @Override
    public String toString() {
        return createTimeString();
    }

    public StaticLayout initText(String text, TextPaint textPaint, int rightMargin) {
        // The layout width is the block width minus rightMargin.
        if (this.width < 0) {
            return null;
        }
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (this.width - rightMargin)).build();
    }

    public int getMarker() {
        // Blocks with no entry and reserved entries share marker 7; any other entry supplies its
        // own marker.
        if (this.entry == null) {
            return 7;
        }
        if (this.entry.isReserved()) {
            return 7;
        }
        return this.entry.getMarker();
    }

    public void setupTextForDay(TextPaint textWhitePaint, TextPaint textPaint, int rightMargin) {
        float density = App.getDensity();
        hourText = initText(createTimeString(), textPaint, rightMargin);
        // If the full range wraps past one line, only the start time is shown.
        if ((hourText != null) && (hourText.getLineCount() > 1)) {
            hourText = initText(DateUtil.createUnixTime(startTime.getHour(), startTime.getMinutes()), textPaint, rightMargin);
        }

        if (entry != null) {
            // This local Client shadows the client layout field, so the field is written through
            // this.client; after this block, client again means the layout.
            Client client = this.entry.getClient();
            if (client != null) {
                if (!TextUtils.isEmpty(client.getFullName())) {
                    this.client = initText(client.getFullName(), textWhitePaint, 0);
                }

                if (client.getPhone() != null) {
                    this.phone = initText(ExtensionsKt.toPhoneUi(client.getPhone()).getFullPhone(), textWhitePaint, 0);
                }
            }

            if ((this.entry.getComment() != null) && !this.entry.getComment().isEmpty()) {
                this.comment = initText("— " + this.entry.getComment().replaceAll("\\s", " "), textPaint, 0);
            }

        }

        if (createServiceText() != null) {
            this.service = initText(createServiceText(), textPaint, 0);
        }

        // areaHeight starts at 8 and grows by each kept layout's height divided by density. Each
        // field is therefore fitted into the room left below the fields above it, in the order
        // time, client, phone, service, comment.
        int areaHeight = 8;
        if (hourText != null) {
            hourText = validateTextSize(hourText, areaHeight, rightMargin);
        }

        areaHeight += (hourText == null ? 0 : hourText.getHeight() / density);

        if (client != null) {
            client = validateTextSize(client, areaHeight, 0);
        }

        areaHeight += (client == null ? 0 : client.getHeight() / density);

        if (phone != null) {
            phone = validateTextSize(phone, areaHeight, 0);
        }

        areaHeight += (phone == null ? 0 : phone.getHeight() / density);

        if (service != null) {
            service = validateTextSize(service, areaHeight, 0);
        }

        areaHeight += (service == null ? 0 : service.getHeight() / density);

        if (comment != null) {
            comment = validateTextSize(comment, areaHeight, 0);
        }
    }

    public void setupTextForWeek(TextPaint textWhitePaint, TextPaint textPaint) {
        float density = App.getDensity();
        if (entry != null) {
            Client client = this.entry.getClient();
            if (client != null) {
                if (!TextUtils.isEmpty(client.getFullName())) {
                    this.client = initText(client.getFullName(), textWhitePaint, 0);
                }

                if (client.getPhone() != null) {
                    // The week view shows only the phone's digits, drawn in the plain paint.
                    this.phone = initText(FormatUtils.getDigits(client.getPhone()), textPaint, 0);
                }
            }
        }

        // As in the day view, the phone is fitted into the room left below the client layout.
        int areaHeight = 8;

        if (client != null) {
            client = validateTextSize(client, areaHeight, 0);
        }

        areaHeight += (client == null ? 0 : client.getHeight() / density);

        if (phone != null) {
            phone = validateTextSize(phone, areaHeight, 0);
        }
    }

    public String ellipsizeText(String text, int areaWidth, TextPaint textPaint) {
        return TextUtils.ellipsize(text, textPaint, areaWidth, TextUtils.TruncateAt.END).toString();
    }

    /**
     * Returns the layout unchanged if it fits. Returns null if its text is empty or no line fits.
     * Otherwise returns a new ellipsized layout.
     */
    public StaticLayout validateTextSize(StaticLayout field, int areaHeight, int rightMargin) {
        final String text = field.getText().toString();

        if (text.isEmpty()) {
            return null;
        } else {
            final int areaWidth = (this.width - (2 * EVENT_HOR_MARGIN + rightMargin));
            final int fieldHeight = field.getHeight();
            // Room left for this field: block height minus areaHeight minus three vertical
            // margins.
            final int eventHeight = (int) ((this.bottom - this.top - areaHeight - EVENT_VERT_MARGIN) - (2 * EVENT_VERT_MARGIN));

            if (fieldHeight > eventHeight) {
                // Estimate how many lines still fit and ellipsize the text to that many line widths
                int approximateTextSize = (int) Math.ceil(((field.getLineCount() * eventHeight) / (double) fieldHeight));

                if (approximateTextSize <= 0) {
                    return null;
                } else {
                    return initText(ellipsizeText(text, (approximateTextSize * areaWidth), field.getPaint()), field.getPaint(), rightMargin);
                }
            } else {
                return field;
            }
        }
    }

    public Time getStartTime() {
        return startTime;
    }

    public Time getEndTime() {
        // For status 23, an end at hour 0 is changed through set24 on the stored Time, so the
        // change persists for later reads.
        if ((endTime.getHour() == 0) && (status == 23)) {
            endTime.set24();
        }

        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEmpty() {
        // Statuses 22, 23 and 4 count as empty blocks.
        return (status == 22) || (status == 23) || (status == 4);
    }

    public Entry getEntry() {
        return entry;
    }
}
