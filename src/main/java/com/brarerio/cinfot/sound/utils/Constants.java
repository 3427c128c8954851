/*
 * Holds the server base address, endpoint paths, and the field names used in requests and
 * responses across the app's network calls. The paths have no leading slash and MainUrl ends with
 * one, so appending a path to MainUrl gives exactly one separator. Most fields are public static
 * and not final, so any class can reassign them at run time. The few marked final are compile-time
 * constants, and their values are copied into the callers when those callers are compiled. The
 * same names serve as request keys, such as user_unique_id, and as response keys, such as flag,
 * message and data.
 */
package com.brarerio.cinfot.sound.utils;

public class Constants {

   /**
    * The shared base address. Changing it moves every path below, because the paths are relative.
    */
   public static String MainUrl = "http://backend.example/";


    /**
     * The response fields read by both fragments: flag decides success, message fills the bonus
     * dialog, and data carries the fetched number.
     */
    public static String flag = "flag";
    public static String version = "version";
    public static String message = "message";
    public static String data = "data";

    public static String register = "Android/register";
    public static String mobile_no = "mobile_no";
    public static String balance = "balance";
    public static String mob_imei = "mob_imei";
    public static String mob_imei2 = "mob_imei2";

    public static String authentication = "Android/authentication";
    public static String gcm_id = "gcm_id";
    public static String block_status = "block_status";
    public static String user_name = "user_name";
    public static String user_count = "user_count";
    public static String user_password = "user_password";
    public static String name = "name";
    public static String code = "code";

    /**
     * This key is separate from user_unique_id below, which is the key the bonus and number
     * requests send. The two are not interchangeable.
     */
    public static String unique_id = "unique_id";
    public static String task_name = "task_name";


    public static String AndroidData = "Android/AndroidData";
    public static String click = "click";
    public static String total_click = "total_click";
    public static String download = "download";
    public static String total_download = "total_download";

    public static String SavePaytmCode = "Android/SavePaytmCode";
    public static String BalanceTransfer = "Android/BalanceTransfer";
    public static String GetAppName = "Android/GetAppName";

    public static String main_balance = "main_balance";
    public static String earning = "earning";
    public static String more_apps_earning = "more_apps_earning";
    public static String referral_earning = "referral_earning";
    public static String date = "date";

    public static String application_name = "application_name";
    public static String impression = "impression";
    public static String total_impression = "total_impression";


    public static String GetVideo = "Android/GetVideo";
    public static String PendingWorkTask = "Weekly/PendingWorkTask";
    /**
     * Because this is final, its value is copied into callers when they are compiled, so changing
     * it means recompiling them as well.
     */
    public static final String getUserBalance = "Android/getUserBalance";
    public static String wallet = "wallet";
    public static String send_transfer = "send_transfer";
    public static String get_transfer = "get_transfer";
    public static String bonus = "bonus";

    public static String task = "task";

    public static String withdrawalBalance = "Android/withdrawalBalance";
    public static String WalletWithdrawal = "Android/WalletWithdrawal";
    public static String wallet_name = "wallet_name";
    public static String remark = "remark";
    public static String apr_amount = "apr_amount";
    public static String withdrawalData = "Android/withdrawalData";
    public static String BalanceTransferHistory = "Android/BalanceTransferHistory";
    public static String max_click = "max_click";

    /**
     * Used by TodayTaskFragment's GetBonus. Because it is final, its value is copied into that
     * class when it is compiled.
     */
    public static final String AddBonus = "Android/AddBonus";
    /**
     * The request key under which both fragments send Preferences.getUserId().
     */
    public static String user_unique_id = "user_unique_id";


    public static final String GetPaytmCode = "Android/GetPaytmCode";
    public static String status = "status";
    public static String id = "id";

    /**
     * Unlike the other keys, this one ends with a slash, so it reads as a path segment rather than
     * a plain field name.
     */
    public static String paytm_code = "paytm_code/";


    /**
     * Used by WhatsAppFragment. It is not final, so it is read at run time and can be reassigned.
     */
    public static String GetWhatsApp = "Android/GetWhatsApp";

    public static String referral = "referral";
    public static String refrell_code = "refrell_code";


    public static String userNotification = "Android/userNotification";
    public static String notification = "notification";
    public static String NiceWork = "Weekly/NiceWork";
    public static String UnderJoining = "Android/UnderJoining";
    public static String referral_code = "referral_code";


    public static String applicationgmail = "applicationgmail";

    public static String GetMoreApps = "Android/GetMoreApps";
    public static String app_logo = "app_logo";
    public static String app_name = "app_name";
    public static String package_name = "package_name";
    public static String check_status = "check_status";
    public static final String More_Apps_Download = "Android/More_Apps_Download";


    public static String amount = "amount";
    public static String note = "note";
    public static String version_code = "version_code";

}
