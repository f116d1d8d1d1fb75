package com.next.https;

import com.next.https.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the screens. The strings start empty: callers compare them without null checks.
 */
public class ApplicationValues {

    public static String token = "";
    public static String rong_token = "";
    public static String rong_userid = "";
    /** "tips_flag" from the "login" prefs: "1" once the first-use tips are accepted. */
    public static String tips_flag = "";
    /** Downloaded songs, saved as JSON in the "login" prefs under "musicBeans". */
    public static List<MusicBean> musicBeans = new ArrayList<>();

    /** Placeholders, not real keys. */
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_SECRET = "00000000000000000000000000000000";
}
