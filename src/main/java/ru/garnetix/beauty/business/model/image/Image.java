/*
 * Image record filled from a bare path, from an image JSON object, or from an icon JSON object.
 * The image JSON path falls back to thumb for small and origin for big when the primary keys yield
 * null. The icon path uses one icon URL for both small and big, and only it sets the icon id and
 * date.
 */
package ru.garnetix.beauty.business.model.image;

import android.text.TextUtils;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Image extends ImageAdapter {

    private long   id, iconId;
    private String small, medium, big, blocked = "0", date;

    public Image(String path) {
        // An empty or null path leaves big null too.
        if (!TextUtils.isEmpty(path)) big = path;
    }

    public Image(JSON item) {
        super(item);
        // A null item leaves every field at its default, with blocked still "0".
        if (item == null) return;
        id = item.getLong("id");
        // blocked keeps "0" unless the key is present.
        if (item.contains("blocked")) blocked = item.getString("blocked");
        small = item.getString("small");
        medium = item.getString("medium");
        big = item.getString("big");

        if (small == null) small = item.getString("thumb");
        if (big == null) big = item.getString("origin");
    }

    public Image(JSON item, boolean icon) {
        if (item == null) return;
        id = item.getLong("id");
        small = big = item.getString("icon");
        iconId = item.getLong("icon_id");
        date = item.getString("insert");
    }

    @Override public String getSmall() { return small; }

    @Override public String getMedium() { return medium; }

    @Override public String getBig() { return big; }

    public String getBlocked() { return blocked; }

    @Override public String getDate() { return date; }

    public long getIconId() { return iconId; }

    @Override public long getId() { return id; }

}
