/*
 * File attachment sent by the server as a two-element array: a type string and a nested array
 * encoded as a string. Its link is built from a server id and a path. Size variants append a size
 * query parameter to that link.
 */
package ru.garnetix.beauty.business.model.image;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public class ServerImage extends ImageAdapter {

    private static final String SERVER_MASK = "https://f%s.garnetix.net/%s";

    private String name, extension, type, link;
    private long   id, serverId;
    private double size;

    public ServerImage(String id, String link) {
        // A non-numeric id throws NumberFormatException; name, extension and size stay unset here.
        this.id = Long.parseLong(id);
        this.link = link;
        this.type = "image";
    }

    public ServerImage(JSONArray item) {
        type = item.getString(0);
        JSONArray data = new JSONArray(item.getString(1));
        // Nested array positions: 0 server id, 1 id, 2 path, 3 name, 5 extension, 6 size. Images
        // ignore position 5, use jpg, and get .jpg appended to the path.
        extension = type.equals("image") ? "jpg" : data.getString(5);
        serverId = data.getInt(0);
        id = data.getInt(1);
        link = String.format(SERVER_MASK, String.valueOf(serverId), (data.getString(2) + (type.equals("image") ? ".jpg" : "")));
        name = data.getString(3);
        size = data.getInt(6);
    }

    public String getFileSize() {
        DecimalFormat format = new DecimalFormat("#.##");
        // Under 1024 prints whole bytes (500 gives 500B); below 1048576 prints KB with at most two
        // decimals (1536 gives 1.5KB); otherwise MB (3145728 gives 3MB). The decimal separator
        // follows the default locale.
        return size < 1024 ? String.valueOf((int) size).concat("B")
                : size >= 1024 && size < 1048576 ? format.format(size / 1024).concat("KB")
                : format.format(size / 1024 / 1024).concat("MB");
    }

    public File getDirectory() {
        File file = null;
        File downloads = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS);
        try {
            // createTempFile inserts generated characters between name and extension, so the file
            // name differs from getFileName. An IOException yields null.
            file = File.createTempFile(name, '.' + extension, downloads);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getFileName() { return name + "." + extension; }

    public long getServerId() { return serverId; }

    @Override public long getId() { return id; }

    public String getLink() { return link; }

    public String getType() { return type; }

    @Override public String getSmall() { return link + "?size=s"; }

    @Override public String getMedium() { return link + "?size=m"; }

    public String getLarge() { return link + "?size=f"; }

    @Override public String getBig() { return link + "?size=r"; }

    public String getExtraLarge() { return link + "?size=x"; }

    public String getExtension() { return extension; }

    public boolean isImage() { return type.equals("image"); }

    @Override public String getDate() { return ""; }
}
