/*
 * Holder for a single text value that the no-argument constructor leaves null.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model;

public class TextHolder {
    private String text;

    public TextHolder() {

    }

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
