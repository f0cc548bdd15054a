package com.lorrolor.lorrolor.blogs;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

class BlogUtils {
    /**
     * Reformats a server date for display. When parsing fails, the input is returned unchanged.
     */
    static String ConvertDateToDisplayFormat(String dateTimeStamp) {
        try {
            Date displayDate = BlogConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT.parse(dateTimeStamp);
            return BlogConstants.DISPLAY_DATE_DISPLAY_FORMAT.format(displayDate);
        } catch (ParseException e) {
            // if the date can't be parsed, fall back to the raw date string
            Log.w("BlogListAdapter", "Warning: unable to parse date format (" + dateTimeStamp + "): ", e);
            return dateTimeStamp;
        }
    }
}
