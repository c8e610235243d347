/*
 * Represents one block drawn in the journal grid, either backed by an Entry or a bare time span
 * with no entry. Callers set width, top and bottom, then call setupTextForDay or setupTextForWeek
 * to build StaticLayouts for time, client, phone, services and comment. validateTextSize shrinks
 * each layout to the vertical room left in the block, working in pixel heights divided by screen
 * density. Each method that reads the entry checks it for null so span-only events still draw.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.view.tables.JournalView;

public class JournalEvent {

    private Entry entry;
    /**
     * Layouts built by the setup methods; any may be null when its text is absent or does not fit.
     */
    public StaticLayout hourText, client, phone, service, comment;
    private Time startTime, endTime;
    private int status;
    public RectF rectF;
    public float top, bottom, height;


    public JournalEvent(int status, Entry entry) {
        this.status = status;
        startTime = new Time(entry.getTimeBegin());
        endTime = new Time(entry.getTimeEnd());
        this.entry = entry;
    }

    /**
     * Builds an event with no Entry, so entry-based text is skipped and getMarker falls back to 7.
     */
    public JournalEvent(Time startTime, Time endTime, int status) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Joins service names with ", " and cuts the trailing separator, so A and B give "A, B";
     * returns null when there is no entry, no list or no services.
     */
    private String createServiceText() {
        if (entry == null)
            return null;
        ArrayList<CategoryService> services = entry.getServices();
        if (services == null)
            return null;
        String cacheService = "";
        for (CategoryService category : services)
            cacheService += category.getName() + ", ";
        if (cacheService.length() > 0)
            return cacheService.substring(0, cacheService.length() - 2);
        else
            return null;
    }

    public String createTimeString() {
        return DateUtil.createUnixTime(startTime.getHour(), startTime.getMinutes())
                + " - " + DateUtil.createUnixTime(endTime.getHour(), endTime.getMinutes());
    }

    @Override
    public String toString() {
        return createTimeString();
    }

    public int width;

    /**
     * Wraps text at the current width field, so width must be set before any layout is built; line
     * spacing is 0.8 of normal.
     */
    public StaticLayout initText(String text, TextPaint textPaint) {
        return new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 0.8F, 0, false);
    }

    /**
     * Returns 7 for events without an entry and for reserved entries, otherwise the entry's own
     * marker.
     */
    public int getMarker() {
        if (entry == null)
            return 7;
        if (entry.isReserved())
            return 7;
        return entry.getMarker();
    }


    public void setupTextForDay(TextPaint bigPaint, TextPaint midPaint) {

        final float DENSITY = Beauty.getDensity();

        // Running height in density-independent units of the blocks placed so far, passed to
        // validateTextSize so each next block gets only the room below them.
        int heightText = 0;

        hourText = initText(createTimeString(), midPaint);

        if (entry != null) {
            // This local Client shadows the client layout field, so the field is set through
            // this.client here; the fitting steps below, outside this block, refer to the field.
            Client client = entry.getClient();
            if (client != null) {
                if (client.getFullName() != null)
                    this.client = initText(client.getFullName(), bigPaint);
                if (client.getPhone() != null)
                    this.phone = initText(FormatUtils.getUIPhone(client.getPhone()), bigPaint);
            }
            // Whitespace in the comment, line breaks included, becomes spaces so it wraps as one
            // paragraph after the dash.
            if (entry.getComment() != null)
                comment = initText("— " + entry.getComment().replaceAll("\\s", " "), midPaint);
        }
        if (createServiceText() != null)
            service = initText(createServiceText(), midPaint);

        // Each block is fitted into the space left below the blocks above it
        if (hourText != null)
            hourText = validateTextSize(hourText, heightText);
        heightText += hourText == null ? 0 : (int) (hourText.getHeight() / DENSITY);
        if (client != null)
            client = validateTextSize(client, heightText);
        heightText += client == null ? 0 : (int) (client.getHeight() / DENSITY);
        if (phone != null)
            phone = validateTextSize(phone, heightText);
        heightText += phone == null ? 0 : (int) (phone.getHeight() / DENSITY);
        if (service != null)
            service = validateTextSize(service, heightText);
        heightText += service == null ? 0 : (int) (service.getHeight() / DENSITY);
        if (comment != null)
            comment = validateTextSize(comment, heightText);
    }


    public void setupTextForWeek(TextPaint bigPaint) {
        if (entry != null) {
            Client client = entry.getClient();
            if (client != null) {
                if (client.getFullName() != null)
                    this.client = initText(client.getFullName(), bigPaint);
            }
        }
        // The client name is the only block in the week view, so it is fitted from the top with
        // nothing above it.
        int heightText = 0;
        if (client != null)
            client = validateTextSize(client, heightText);
    }


    /**
     * maxChars is passed to TextUtils.ellipsize as the available width in pixels, not a character
     * count; text beyond it is cut at the end with an ellipsis.
     */
    public String ellipsizeText(String text, int maxChars, TextPaint paint) {
        return TextUtils.ellipsize(text, paint, maxChars, TextUtils.TruncateAt.END).toString();
    }


    public StaticLayout validateTextSize(StaticLayout layout, int heightText) {
        float DENSITY = Beauty.getDensity();
        // An empty layout text yields null so the block is skipped.
        String text = String.valueOf(layout.getText());
        if (text.equals(""))
            return null;
        int WIDTH = (int) (width - JournalView.EVENT_HOR_MARGIN * 2 / DENSITY);

        // WIDTH_NEED is in fact the layout's height in dp minus one; HEIGHT is the room left
        // between top and bottom after the blocks above and the vertical margins.
        int WIDTH_NEED = (int) (layout.getHeight() / DENSITY) - 1;
        int HEIGHT = (int) (bottom - top - heightText - 1 - JournalView.EVENT_VERT_MARGIN * 2 / DENSITY);

        if (WIDTH_NEED > HEIGHT) {
            StaticLayout bufferLayout;
            String bufferText = text;
            // Text too tall: keep only as many lines as fit and ellipsize the rest
            int maxLines = (int) Math.ceil(layout.getLineCount() * HEIGHT / WIDTH_NEED);
            // lineCount * HEIGHT / WIDTH_NEED is integer division, so 4 lines needing 60 with 30
            // available give 4 * 30 / 60 = 2 lines; a result of 0 or less drops the block.
            if (maxLines > 0)
                bufferLayout = initText(ellipsizeText(bufferText, maxLines * (int) (WIDTH / DENSITY), layout.getPaint()), layout.getPaint());
            else
                return null;
            return bufferLayout;
        } else if (WIDTH_NEED <= HEIGHT)
            return layout;
        else
            return null;
    }


    public Time getStartTime() {
        return startTime;
    }

    /**
     * When the end hour is 0, set24 is called on the stored Time itself, so the change persists
     * for every later caller.
     */
    public Time getEndTime() {
        if (endTime.getHour() == 0)
            endTime.set24();
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public Entry getEntry() {
        return entry;
    }
}
