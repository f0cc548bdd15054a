package com.lorrolor.lorrolor.projects.model

import com.lorrolor.lorrolor.blogs.BlogConstants
import com.lorrolor.lorrolor.setup.DATE_FORMATTER_ENG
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
         * Reading parses with DATE_FORMATTER_ENG, but writing formats with
         * DISPLAY_DATE_SERVER_SEND_FORMAT. The assertion throws if parsing returns null.
         */
        var startDate : Date
            get() { return DATE_FORMATTER_ENG.parse(startdate)!!}
            set(d) {startdate = BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.format(d)}

        var endDate : Date
            get() { return DATE_FORMATTER_ENG.parse(enddate)!! }
            set(d) { enddate = BlogConstants.DISPLAY_DATE_SERVER_SEND_FORMAT.format(d)}


        var total_requests = 0
        var total_amount: String = ""
        var min_amount: Double = 0.0
        var confirm_text: String = ""

}
