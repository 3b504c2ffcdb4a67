/*
 * Gson payload for one shared media entry, holding integer type codes, a file id and text. toJson
 * builds a new Gson instance on each call and writes the four fields under their SerializedName
 * keys.
 */
package com.taldevo.webphone.renriTro.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MediaItem {

    @SerializedName("shareMediaType")
    private int shareMediaType;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("mediaType")
    private int mediaType;

    @SerializedName("text")
    private String text;

    public MediaItem(int shareMediaType, String fileId, int mediaType,
                     String text)
    {
        this.shareMediaType = shareMediaType;
        this.fileId = fileId;
        this.mediaType = mediaType;
        this.text = text;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
