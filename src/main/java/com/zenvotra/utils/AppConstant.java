package com.zenvotra.utils;

/**
 * The server's address and the preference keys the screens share.
 */
public class AppConstant {

    /**
     * Base address of the app's server; each call appends "<name>.php". It points at the server
     * stand-in on this machine (stubs/com/zenvotra/server, port 8080), and a run may point it
     * elsewhere, as the tests do.
     */
    public static String URL = "http://localhost:8080/";

    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    // "true" when the user signed in with Google or Facebook, so has no password to change.
    public static final String FACEBOOK_GMAIL = "facebook_gmail";
    // The active language; the language screens stage a new choice in PARENT_CATEGORY_ID_LANG.
    public static final String PARENT_CATEGORY_ID = "parent_category_id";
    public static final String PARENT_CATEGORY_ID_LANG = "parent_category_id_lang";
    // Date of the last fetch, joined with "_" and a category id by the list screens.
    public static final String CURRENT_DATE = "current_date";
    public static final String CURRENT_DATE_B = "current_date_bookmark";
    public static final String FORCE_LOGIN = "force_login";
    public static final String NOTIFICTION = "notification";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String SPEAK_TIP = "speak_tip";
    public static final String SWIPE_GOT_IT_DETAIL = "swipe_got_it_detail";
    public static final String CLEAR_GOT_IT = "clear_got_it";
}
