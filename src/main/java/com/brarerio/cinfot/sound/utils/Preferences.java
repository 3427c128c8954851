/*
 * Wraps one private SharedPreferences file named "AbcSoundApp", reached through the application
 * context, so any class can read and write these values without holding a Context. Every setter
 * calls commit(), which writes synchronously and blocks the calling thread until the write is
 * done. Only setDataStore returns commit's success flag; the other setters drop it. Getters never
 * return null for a missing key: strings default to "" and numbers to 0, except getMaxAdClick,
 * which defaults to 15. Each key constant is used by exactly one setter and getter pair.
 */
package com.brarerio.cinfot.sound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarerio.cinfot.sound.AbcSoundApp;

import java.io.IOException;

public class Preferences {
    private static final String USERDETAILS = "userDetails";
    private static final String GCM_ID = "gcm_id";
    private static final String CurrentClick = "CurrentClick";
    private static final String TIMER = "timer";
    private static final String USERID = "user_id";
    private static final String DATE = "date";
    private static final String MaxAdClick = "MaxAdClick";
    private static final String Marquee = "Marquee";
    private static final String MAIN_BALANCE = "main_balance";

    private static final String BB = "bb";
    private static final String FF = "ff";
    private static final String BB1 = "bb1";
    private static final String FF1 = "ff1";
    private static final String FP = "fp";
    private static final String FPFF = "fpff";
    private static final String NN = "nn";

    private static final String geps_timer = "geps_timer";

    /**
     * Called on every access. The platform keeps one instance per file name, so repeated calls
     * share the same cached data.
     */
    private static SharedPreferences get() {
        return AbcSoundApp.getAppContext().getSharedPreferences("AbcSoundApp",Context.MODE_PRIVATE);
    }
    //for application user details stores in preferences
    public static boolean setDataStore(String userDetails) throws IOException {
        // Returns the result of commit(), which is false when the write did not reach storage.
        return get().edit().putString(USERDETAILS,userDetails).commit();
    }
    public static String getDataStore() throws ClassNotFoundException, IOException {
        // Returns "" when nothing has been stored yet.
        return get().getString(USERDETAILS,"");
    }
    public static String getGCMID() {
        return get().getString(GCM_ID, "");
    }

    public static void setGCMID(String gcm_id) {
        get().edit().putString(GCM_ID, gcm_id).commit();
    }

    public static void setTimer(long time) {
        get().edit().putLong(TIMER, time).commit();
    }

    public static long getTimer() {
        // Returns 0 when no time has been stored yet.
        return get().getLong(TIMER, 0);
    }

    public static void setCurrentClick(int CurrClick) {
        get().edit().putInt(CurrentClick, CurrClick).commit();
    }

    public static int getCurrentClick() {
        // Returns 0 until setCurrentClick stores a value.
        return get().getInt(CurrentClick, 0);
    }

    //for Max Ad Click
    public static void setMaxAdClick(int maxAdClick) {
        get().edit().putInt(MaxAdClick, maxAdClick).commit();
    }
    public static int getMaxAdClick() {
        // The default of 15 applies only until setMaxAdClick stores a value. After that the stored
        // value is used, even if it is 0.
        return get().getInt(MaxAdClick,15);
    }
    //for date
    public static void setDate(String CurrDate) {
        get().edit().putString(DATE, CurrDate).commit();
    }

    public static String getDate() {
        return get().getString(DATE, "");
    }
    //for userid i.e useruniqueId
    public static String getUserId() {
        // Returns "" when no id has been stored. Both fragments send this value as it is, so their
        // requests then carry an empty user_unique_id.
        return get().getString(USERID, "");
    }

    public static void setUserId(String user_id) {
        get().edit().putString(USERID, user_id).commit();
    }

    /**
     * Stores the value under the key as given. The matching getter returns "" until this has been
     * called.
     */
    public static void setBB(String value) {
        get().edit().putString(BB, value).commit();
    }

    public static String getBB() {
        return get().getString(BB, "");
    }
    public static void setFF(String value) {
        get().edit().putString(FF, value).commit();
    }

    public static String getFF() {
        return get().getString(FF, "");
    }
    public static void setBB1(String value) {
        get().edit().putString(BB1, value).commit();
    }

    public static String getBB1() {
        return get().getString(BB1, "");
    }
    public static void setFF1(String value) {
        get().edit().putString(FF1, value).commit();
    }

    public static String getFF1() {
        return get().getString(FF1, "");
    }
    public static void setFP(String value) {
        get().edit().putString(FP, value).commit();
    }

    public static String getFP() {
        return get().getString(FP, "");
    }

    /**
     * Like the other string setters, this writes with commit() and overwrites any earlier value.
     */
    public static void setFPFF(String value) {
        get().edit().putString(FPFF, value).commit();
    }

    public static String getFPFF() {
        return get().getString(FPFF, "");
    }
}
