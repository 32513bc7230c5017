/*
 * Mutable record for one message row, filled from either table in MessageStore. Entries from the
 * sent table set date and name, while entries from the incoming table set the read flag and photo,
 * so the fields the other table has no column for stay null. Fields are package-private, so
 * classes in this package can read them without the accessors.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model;

public class SmsRecord {
    int id;
    String text;
    String number;
    String time;
    String date;
    /**
     * Raw image bytes from the incoming table's BLOB column; null when the row stored none.
     */
    byte[] photo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Read flag kept as text, because getNewMessages reads the integer column back through
     * getString, for example "1" or "0".
     */
    String isRead;
    String inOut;
    String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public String getInOut() {
        return inOut;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getText() {
        return text;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getTime() {
        return time;
    }

}
