package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model;

/**
 * One saved file: its modification date (MM/dd/yyyy), path and type tag ("jpg", "mp3" or "mp4").
 */
public class MediaItem {
    private String date;
    private String path;
    private String extension;

    public MediaItem(String date, String path, String extension) {
        this.date = date;
        this.path = path;
        this.extension = extension;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        return extension;
    }
}
