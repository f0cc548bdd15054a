/*
 * Collects the shared keys for intent extras, the blog image base address, and the date formats
 * used to read blog dates from the server, show them, and send them back.
 */
package com.lorrolor.lorrolor.blogs;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class BlogConstants
{
    static final String BLOG_IMAGE_BASE_URL = "https://images.example/images/";
    static final String IS_NEW_BLOG_INTENT_EXTRA = "is_new_blog";
    static final String IS_BLOG_COPY = "is_copy_blog";
    static final String LOGIN_ENTITY_INTENT_EXTRA = "login_entity";
    static final String BLOG_LIST_ITEM_INTENT_EXTRA = "blog_list_item";
    static final String BLOG_HAS_IMAGE = "blog_has_image";
    static final String GMT_TIMEZONE = "GMT";
    /**
     * Uses the device's default locale and time zone, so day and month names follow the user's
     * language.
     */
    public static final SimpleDateFormat DISPLAY_DATE_DISPLAY_FORMAT = new SimpleDateFormat("EEE, MMM d yyyy h:mm a", Locale.getDefault());
    /**
     * The server's English day and month names and 24-hour time; the zone comes from the text via
     * zzz.
     */
    static final SimpleDateFormat DISPLAY_DATE_SERVER_RECEIVE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm zzz", Locale.US);
    /**
     * Uses US English with a 12-hour clock and, after the static block runs, is always set to GMT.
     */
    public static final SimpleDateFormat DISPLAY_DATE_SERVER_SEND_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
    /**
     * No locale or time zone is given, so the device defaults apply.
     */
    public static final SimpleDateFormat DISPLAY_DATE_VIEW2_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
    static
    {
        // Runs once when the class loads, before any code can use the send format.
        DISPLAY_DATE_SERVER_SEND_FORMAT.setTimeZone(TimeZone.getTimeZone(GMT_TIMEZONE));
    }

}
