/*
 * Supplies marker colors and colored shape drawables, reading colors from resources once into
 * three lists when the class loads. Seeded lookups pass the seed to a new java.util.Random, so the
 * same seed always gives the same color. The other lookups index the lists directly by position.
 */
package ru.garnetix.beauty.business.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.Random;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public final class ColorUtils {
    /**
     * Holds seven marker fill colors at indexes 0 to 6; the double-brace form creates an anonymous
     * ArrayList subclass and fills it during class loading.
     */
    private static final ArrayList<Integer> ENTRY_COLORS = new ArrayList<Integer>() {{
        add(Beauty.getClr(R.color.marker_0));
        add(Beauty.getClr(R.color.marker_1));
        add(Beauty.getClr(R.color.marker_2));
        add(Beauty.getClr(R.color.marker_3));
        add(Beauty.getClr(R.color.marker_4));
        add(Beauty.getClr(R.color.marker_5));
        add(Beauty.getClr(R.color.marker_6));
    }};

    private static final ArrayList<Integer> HIGHLIGHTED_COLORS = new ArrayList<Integer>() {{
        add(Beauty.getClr(R.color.marker_highlighted_0));
        add(Beauty.getClr(R.color.marker_highlighted_1));
        add(Beauty.getClr(R.color.marker_highlighted_2));
        add(Beauty.getClr(R.color.marker_highlighted_3));
        add(Beauty.getClr(R.color.marker_highlighted_4));
        add(Beauty.getClr(R.color.marker_highlighted_5));
        add(Beauty.getClr(R.color.marker_highlighted_6));
    }};

    /**
     * Holds eight entries: the seven marker text colors, then body_text_1 at index 7.
     */
    private static final ArrayList<Integer> TEXT_COLORS = new ArrayList<Integer>() {{
        add(Beauty.getClr(R.color.marker_text_0));
        add(Beauty.getClr(R.color.marker_text_1));
        add(Beauty.getClr(R.color.marker_text_2));
        add(Beauty.getClr(R.color.marker_text_3));
        add(Beauty.getClr(R.color.marker_text_4));
        add(Beauty.getClr(R.color.marker_text_5));
        add(Beauty.getClr(R.color.marker_text_6));
        add(Beauty.getClr(R.color.body_text_1));
    }};

    private ColorUtils() {
    }

    /**
     * A new Random with a given seed always returns the same first value, here in the range 0 to
     * 5, so seeded lookups only reach ENTRY_COLORS indexes 0 through 5.
     */
    private static int getRandomMarkerID(long seed) {
        Random random = new Random(seed);
        return random.nextInt(6);
    }

    /**
     * Seeded with the current time, so two calls in the same millisecond return the same value;
     * results run from 0 to Integer.MAX_VALUE minus 1.
     */
    public static int createRandomID() {
        Random random = new Random(System.currentTimeMillis());
        return random.nextInt(Integer.MAX_VALUE);
    }

    /**
     * The int seed is widened to long, so getColor(42) and createFixedBackground(42L) pick the
     * same color.
     */
    public static int getColor(int seed) {
        return ENTRY_COLORS.get(getRandomMarkerID(seed));
    }

    public static Drawable createRandomBackground() {
        GradientDrawable circle = new GradientDrawable();
        // Seeds with the current time, so the color changes with the clock but repeats for calls
        // made in the same millisecond.
        circle.setColor(ENTRY_COLORS.get(getRandomMarkerID(System.currentTimeMillis())));
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    /**
     * Takes a color resource id, which Beauty.getClr resolves, not a color value.
     */
    public static Drawable createRoundBackground(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(Beauty.getClr(color));
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    public static Drawable createRoundedBackground(long seed) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ENTRY_COLORS.get(getRandomMarkerID(seed)));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is 2 times Beauty.getDensity().
        drawable.setCornerRadius(2 * Beauty.getDensity());
        return drawable;
    }

    /**
     * This overload widens position to long, so it gives the same result as the long overload for
     * equal numbers.
     */
    public static Drawable createFixedBackground(int position) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(ENTRY_COLORS.get(getRandomMarkerID(position)));
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    public static Drawable createFixedBackground(long position) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(ENTRY_COLORS.get(getRandomMarkerID(position)));
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    /**
     * Indexes the list directly, so a position outside 0 to 7 throws IndexOutOfBoundsException;
     * getEntryColor and getHighlightColor accept 0 to 6.
     */
    public static int getTextColor(int position) {
        return TEXT_COLORS.get(position);
    }

    public static int getEntryColor(int position) {
        return ENTRY_COLORS.get(position);
    }

    /**
     * Returns the live list, so a caller that adds or removes items changes it for every later
     * lookup.
     */
    public static ArrayList<Integer> getEntryColors() {
        return ENTRY_COLORS;
    }

    public static ArrayList<Integer> getTextColors() {
        return TEXT_COLORS;
    }

    public static int getHighlightColor(int position) {
        return HIGHLIGHTED_COLORS.get(position);
    }


}
