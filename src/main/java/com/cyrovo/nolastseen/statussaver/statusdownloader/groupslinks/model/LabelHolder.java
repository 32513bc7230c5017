/*
 * Plain holder that keeps only a label string; the url argument is not stored.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model;

public class LabelHolder {
    private String label;

    public LabelHolder(String label, String url) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
