/*
 * Carries a single url string bound to the JSON key url, with a getter, a setter, a chained
 * withUrl and equality by value.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ImageUploadResponse {
    public static final String URL = "url";
    @SerializedName(URL)
    private String url;

    @ApiModelProperty(required=true, value = "")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageUploadResponse withUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ImageUploadResponse imageUploadResponse = (ImageUploadResponse)o;
            return Objects.equals(this.url, imageUploadResponse.url);
        } else {
            return false;
        }
    }

    /**
     * With one field the hash is 31 plus the url's hash, so an instance whose url is unset hashes
     * to 31.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.url});
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        return "class ImageUploadResponse {\n    url: " + this.toIndentedString(this.url) + "\n}";
    }
}
