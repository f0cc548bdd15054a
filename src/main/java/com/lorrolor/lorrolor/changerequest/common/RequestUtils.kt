/*
 * Supplies two form checks: one flags both image labels with a red "!" when neither image was
 * chosen, and the other tests whether a file name ends in a JPEG or PNG extension.
 */
package com.lorrolor.lorrolor.changerequest.common

import android.graphics.Color
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

object RequestUtils {
    fun validateImage(imageNameLogo: TextView, logoApp: Boolean, headerApp: Boolean, imageNameHeader: TextView):Boolean {
        if (!logoApp && !headerApp){
            imageNameLogo.setTextColor(Color.RED)
            imageNameLogo.setText("!")
            imageNameLogo.visibility = View.VISIBLE

            imageNameHeader.setTextColor(Color.RED)
            imageNameHeader.setText("!")
            imageNameHeader.visibility = View.VISIBLE
            return true;
        }else
            return false
    }

    fun validateExtension(imageExtension:String):Boolean{
        // The name needs a non-blank first character, at least one more character, and then a
        // case-insensitive .jpg, .jpeg or .png ending, so "ab.PNG" matches but "a.png" does not.
        val pattern = Pattern.compile("([^\\s].+(\\.(?i)(jpe?g|png))\$)")
        val matcher = pattern.matcher(imageExtension)
        return matcher.matches()
    }
}
