package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences
{
    /**
     * Static and reassigned by every getter and setter, so it always holds the file from the
     * latest lookup.
     */
    public static SharedPreferences prefs;
    private static Context context;
    /**
     * Passed as the file mode on every getSharedPreferences call here.
     */
    public static int mode;
    public int getAppPkg(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        // Falls back to 0 when the key was never written.
        int refkey = prefs.getInt(appPkgKey, 0);
        return refkey;
    }
    public void setAppPkg(int value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(appPkgKey, value);
        // commit() writes synchronously and returns whether it succeeded, unlike apply().
        editor.commit();
    }
    public int getSelect()
    {
        // MessageStore writes this key with an incoming number's read flag, so it holds the flag
        // of the last number that was checked or updated.
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        int refkey = prefs.getInt(selectKey, 0);
        return refkey;

    }
    public void setSelect(int value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(selectKey, value);
        editor.commit();
    }
    public int getNotiAdClick(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        int refkey = prefs.getInt(notiAdClickKey, 0);
        return refkey;
    }
    public void setNotiAdClick(int value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(notiAdClickKey, value);
        editor.commit();
    }
    public String getBatteryStandby(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        // Null when the key was never written.
        String refkey = prefs.getString(batteryStandbyKey, null);
        return refkey;
    }
    public void setBatteryStandby(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(batteryStandbyKey, value);
        editor.commit();
    }
    public String getBatterySms(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        String refkey = prefs.getString(batterySmsKey, null);
        return refkey;
    }
    public void setBatterySms(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(batterySmsKey, value);
        editor.commit();
    }
    public String getBatteryMusic(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        // Falls back to "as" when unset, where the other battery strings fall back to null.
        String refkey = prefs.getString(batteryMusicKey, "as");
        return refkey;
    }
    public void setBatteryMusic(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(batteryMusicKey, value);
        editor.commit();
    }
    public String getBatteryNetwork(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        String refkey = prefs.getString(batteryNetworkKey, null);
        return refkey;
    }
    public void setBatteryNetwork(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(batteryNetworkKey, value);
        editor.commit();
    }
    public String getBatteryVideo(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        String refkey = prefs.getString(batteryVideoKey, null);
        return refkey;
    }
    public void setBatteryVideo(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(batteryVideoKey, value);
        editor.commit();
    }
    public String getLastBatteryVideo(){
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        // Falls back to "12" when the key was never written.
        String refkey = prefs.getString(lastBatteryVideoKey, "12");
        return refkey;
    }
    public void setLastBatteryVideo(String value)
    {
        prefs = context.getSharedPreferences("TodoPrefrences", mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(lastBatteryVideoKey, value);
        editor.commit();
    }
    /**
     * Key names in the preference file; renaming one leaves values saved under the old name
     * unreachable.
     */
    public static String appPkgKey="apppkg";
    public static String selectKey="select";
    public static String notiAdClickKey="noti_ad_click";
    public static String batteryStandbyKey="batterystandby";
    public static String batterySmsKey="batterysms";
    public static String batteryMusicKey="batterymusic";
    public static String batteryNetworkKey="batterynetwork";
    public static String batteryVideoKey="batteryvideo";
    public static String lastBatteryVideoKey="lastbatteryvideo";
    @SuppressLint("CommitPrefEdits")
    public AppPreferences(Context context)
    {
        // Static assignment, so this context replaces the one every other instance uses.
        AppPreferences.context = context;
        // With a null context, prefs keeps whatever file an earlier lookup stored.
        if (context != null)
            prefs = context.getSharedPreferences("TodoPrefrences", mode);
        prefs.edit();
    }



}
