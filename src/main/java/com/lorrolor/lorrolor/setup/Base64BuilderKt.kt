/*
 * Holds the data-URI header format that generateBase64 fills with a MIME type.
 */
package com.lorrolor.lorrolor.setup

const val BV_BASE64_FMH = "data:%s;base64,"
