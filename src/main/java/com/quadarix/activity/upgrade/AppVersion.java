/*
 * Holds upgrade details that Gson reads from JSON under the annotated keys, and is passed between
 * screens as a Serializable intent extra. Value equality over all five fields lets ApkDownloader
 * tell a new upgrade from the one it is already fetching.
 */
package com.quadarix.activity.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable {

    private static final long serialVersionUID = 5741400172008068670L;

    @SerializedName("apkVersion")
    private String versionName;
    @SerializedName("isUpdate")
    String isUpdate;
    @SerializedName("description")
    private String description;
    @SerializedName("filePath")
    private String url;
    @SerializedName("fileHash")
    private String fileHash;

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean shouldUpdate() {
        // Only the exact string "1" counts as an update; null or any other value gives false.
        return "1".equals(isUpdate);
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getFileName() {
        // Takes the text after the last slash: a URL ending in /apk/app-2.apk gives app-2.apk. A
        // URL without a slash is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppVersion that = (AppVersion) o;

        return isUpdate.equals(that.isUpdate) && (versionName != null ? versionName.equals(that.versionName) : that.versionName == null) && (description != null ? description.equals(that.description) : that.description == null) && url.equals(that.url) && fileHash.equals(that.fileHash);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual factor of 31, so equal objects hash
        // equally.
        int result = isUpdate.hashCode();
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + url.hashCode();
        result = 31 * result + fileHash.hashCode();
        return result;
    }
}
