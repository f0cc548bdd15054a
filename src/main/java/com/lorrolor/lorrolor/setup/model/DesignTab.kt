/*
 * Describes one design tab: its display flags, its ordering and its optional images. Two lazily
 * built Base64Builders are tied to headerImage and extraHeaderImage. @Transient on their delegates
 * keeps them out of serialization. prepareFetchedImg loads fetched base64 data into the builders,
 * and getImgSizings gives target sizes by tab id.
 */
package com.lorrolor.lorrolor.setup.model

import android.graphics.Point
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.setup.Base64Builder

class DesignTab(
        var title: String
) {
    /**
     * The no-arg constructor reads its default title from a string resource through
     * ManagementApp.instance.
     */
    constructor() : this(ManagementApp.instance.getString(R.string.tabColor))

    var showTitle: Boolean = true
    var showImage: Boolean = true
    var showHeader: Boolean = true
    var hasExtraHeader: Boolean = true
    var hasHeader: Boolean = true
    var id: Int = -1
    var order: Int = 0

    var headerImage: Image? = null
    var extraHeaderImage: Image? = null
    var image: Image? = null

    /**
     * The builder is created on first access from the id and headerImage current at that moment.
     * Later changes do not rebuild it.
     */
    @delegate:Transient val mainImgBase64Builder: Base64Builder by lazy {
        Base64Builder("dt$id")
                .jsonBacking(headerImage)
    }

    @delegate:Transient val miniImgBase64Builder: Base64Builder by lazy {
        Base64Builder("minidt$id")
                .jsonBacking(extraHeaderImage)
    }


    fun prepareFetchedImg() {
        // Tabs with a negative order skip image loading.
        if (order < 0) return

        // Only the main tab loads a mini image, and here extraHeaderImage must be non-null.
        if(id == MAIN_TAB_ID) {
            miniImgBase64Builder.fromBase64(extraHeaderImage!!.image, true)
        }
        mainImgBase64Builder.fromBase64(headerImage!!.image, false)
    }


    /**
     * For example, MAIN_TAB_ID with mini set gives 300×80, while an unlisted id such as
     * PHOTOS_TAB_ID gives 612×302.
     */
    fun getImgSizings(mini: Boolean): Point = when(id) {
        RADIO_TAB_ID -> Point(600, 600)
        MAIN_TAB_ID -> if(mini) Point(300, 80)
                        else Point(570, 88)

        else -> Point(612, 302)
    }

}
