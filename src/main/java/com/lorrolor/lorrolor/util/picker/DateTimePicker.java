/*
 * Asks the user for a date and then a time through two chained dialogs and reports the combined
 * result as a Calendar. show opens the date dialog. onDateSet stores the date and opens the time
 * dialog. onTimeSet builds the Calendar and calls the listener. Both dialogs start from
 * startDateTime, or from the current time when none is given. The order matters, because onTimeSet
 * reads the date fields that only onDateSet fills.
 */
package com.lorrolor.lorrolor.util.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimePicker implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private Context mContext;
    private OnDateTimeSetListener mListener;
    private Calendar mStartDateTime;
    /**
     * The date picked in the first dialog, kept until onTimeSet. Each is 0 until onDateSet runs.
     */
    private int mYear, mMonth, mDayOfMonth;

    public interface OnDateTimeSetListener{
        void onDateTimeSet(Calendar calendar);
    }

    public DateTimePicker(Context context, Calendar startDateTime, OnDateTimeSetListener listener ){
        mContext = context;
        // A null start falls back to the current moment in the default time zone and locale.
        mStartDateTime = startDateTime == null ? Calendar.getInstance() : startDateTime;
        mListener = listener;
    }

    public void show(){
        int year = mStartDateTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so the value
        // passes straight through.
        int month = mStartDateTime.get(Calendar.MONTH);
        int dayOfMonth = mStartDateTime.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(mContext, this, year, month, dayOfMonth).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
        mYear = year;
        mMonth = month;
        mDayOfMonth = dayOfMonth;

        // The time dialog preselects the start time's hour and minute, not the time at which the
        // date was picked.
        int hourOfDay = mStartDateTime.get(Calendar.HOUR_OF_DAY);
        int minute = mStartDateTime.get(Calendar.MINUTE);

        // false selects the 12-hour AM/PM display; hourOfDay still arrives as 0 to 23.
        new TimePickerDialog(mContext, this, hourOfDay, minute, false ).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute){
        // Uses the default time zone, with seconds and milliseconds set to 0. The month stays
        // zero-based, so 2 means March.
        Calendar selectedDateTime = new GregorianCalendar(mYear, mMonth, mDayOfMonth, hourOfDay, minute);
        Log.d("blog", "time zone: " + selectedDateTime.getTimeZone().getDisplayName());
        // mListener is dereferenced without a check, so a null listener fails here.
        mListener.onDateTimeSet( selectedDateTime);
    }
}
