/*
 * Mutable blog post model. Reading date, headline or body before assigning them throws, because
 * they are lateinit.
 */
package com.lorrolor.lorrolor.setup.model

import android.graphics.Rect

class BlogEntry {
    var id: Long? = null
    lateinit var date: String
    lateinit var headline: String
    lateinit var body: String
    var keywords: List<String> = emptyList()

    var isUnfinished: Boolean = false

    var approveCode: String? = null

    /**
     * The default image is a placeholder with empty strings and a zero rect.
     */
    var image: Image = Image(Original(), "", "", Rect(0, 0, 0, 0))
}
