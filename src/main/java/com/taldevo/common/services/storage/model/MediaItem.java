/*
 * Base record for every media kind: id, name, dates, bucket, path and size, each set from outside
 * and returned as stored. setNameOrPath is the one member with logic; it takes the given name,
 * otherwise the last segment of the path, otherwise an empty string.
 */
package com.taldevo.common.services.storage.model;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;

public abstract class MediaItem {
    private static final String TAG = "e";

    private int mediaId;
    private String name;
    private int dateAdded;
    private int dateModified;
    private String bucket;
    private String path;
    private long size;

    public String getBucket() {
        return bucket;
    }

    public int getDateAdded() {
        return dateAdded;
    }

    public int getId() {
        return mediaId;
    }

    public int getDateModified() {
        return dateModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setId(int id) {
        this.mediaId = id;
    }

    public void setDateModified(int dateModified) {
        this.dateModified = dateModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameOrPath(String name, String path, int id) {
        if(!StringUtils.isEmpty(name)) {
            setName(name);
        } else if(path != null && !path.isEmpty()){
            // A path ending in "/", such as "/sdcard/DCIM/", has nothing after the last slash, so
            // the name becomes empty.
            if((path.lastIndexOf("/") + 1) == path.length()) {
                Logger.debug(TAG, "setNameOrPath: file id=" + id + " has empty name, but couldn't extract from path: " + path);
                setName("");
                return;
            }
            Logger.debug(TAG, "setNameOrPath: file id=" + id + " has empty name, using path instead: " + path);
            // Takes the text after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path
            // with no slash has lastIndexOf -1, so the whole path becomes the name.
            setName(path.substring(path.lastIndexOf("/")+1));
        } else {
            Logger.warning(TAG, "setNameOrPath: file id=" + id + " has empty name and path!");
            setName("");
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }


}
