/*
 * Mutable project record whose start and end dates are stored as strings and exposed as Date
 * values through two formats.
 */
package com.lorrolor.lorrolor.projects.model

import com.lorrolor.lorrolor.blogs.BlogConstants
import com.lorrolor.lorrolor.setup.DATE_FORMATTER_ENG
import java.text.ParsePosition
import java.util.Date

class Project() {
        var projectid: Int = -1
        var project : String = ""
        var display: Boolean = true
        var startdate: String = ""
        get() = field

        set(value) {
            field = value
        }
        var enddate: String = ""

        /**
         * The server sends DATE_FORMATTER_ENG's form and takes DISPLAY_DATE_SERVER_SEND_FORMAT's,
         * which writing uses; reading accepts both, so an edited date reads back.
         */
        var startDate : Date
            get() { return DATE_FORMATTER_ENG.parse(startdate, ParsePosition(0)) ?: BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.parse(startdate)!!}
            set(d) {startdate = BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.format(d)}

        /**
         * As with startDate, DATE_FORMATTER_ENG is tried first from position 0, and the send
         * format is tried only on a null result; if both fail, the !! throws.
         */
        var endDate : Date
            get() { return DATE_FORMATTER_ENG.parse(enddate, ParsePosition(0)) ?: BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.parse(enddate)!! }
            set(d) { enddate = BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.format(d)}


        var total_requests = 0
        /**
         * total_amount is kept as text, unlike min_amount, which is a Double.
         */
        var total_amount: String = ""
        var min_amount: Double = 0.0
        var confirm_text: String = ""

}
