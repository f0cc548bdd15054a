/*
 * Handles each content-type choice on the tab edit screen. A type whose service is missing puts
 * the spinner back and offers an upgrade dialog whose button depends on the purchase type.
 * Otherwise it shows or hides the style and audio menus for that type. A choice other than the
 * saved one marks the type unsaved and, unless another tab already uses that type, writes it into
 * the shared used-tab list and fills in the type's default name and icon. Choosing the saved type
 * again restores the saved name, icon and type.
 */
package com.lorrolor.lorrolor.tabsandcontent

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.lorrolor.R
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.tabsandcontent.utils.TabsAndContentUtils
import com.lorrolor.lorrolor.upgrade.UpgradeActivity

/**
 * The content-type position, icon position and name are the values from load. They are compared
 * against and restored, and never changed here.
 */
class ContentTypeSpinnerListener (private val contentTypeList: List<Tab>,
                                  private val fragment: ContentFragment,
                                  private val currentContentTypePosition: Int,
                                  private val tabNameMap: Map<String, String>,
                                  private val tabIconList: List<TabIcon>,
                                  private val currentTabIconPosition: Int,
                                  private val originalTabName: String): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        //Prompt for an upgrade if the selected content type's service isn't available
        if (contentTypeList[position].hasService == false) {

            // The spinner is put back before the dialog appears, so it never stays on a locked
            // type.
            fragment.contentTypeSpinner.setSelection(fragment.previousUserSelectedTab)

            val dialog = AlertDialog.Builder(fragment.context)
                .setMessage(fragment.getString(R.string.content_upgrade_prompt) + " " + contentTypeList[position].purchaseServiceName + ".")
                .setNegativeButton(fragment.getString(R.string.cancel)) { dialog, _->
                    dialog.dismiss()
                }
                .setCancelable(true)

            //Add purchase button depending on purchase service type
            val purchaseType = contentTypeList[position].purchaseType
            // Purchase type "1" opens the upgrade screen and "2" opens the pricing screen. Any
            // other value leaves the dialog with only Cancel.
            if (purchaseType == "1") {

                val buttonText = fragment.getString(R.string.purchase_upgrade)
                dialog.setPositiveButton(buttonText) { _, _->

                    fragment.startActivity(Intent(fragment.context, UpgradeActivity::class.java))

                }

            } else if (purchaseType == "2") {

                val buttonText = fragment.getString(R.string.upgrade_plan)
                dialog.setPositiveButton(buttonText) { _, _ ->

                    fragment.startActivity(Intent(fragment.context, PricingActivity::class.java))

                }

            }

            val d = dialog.create()
            d.show()

        } else {

            val tab = contentTypeList[position].tab

            // Only these five types have styles, and setUpContentStyleMenu throws for any other
            // type.
            if (tab.equals("blogs", true) || tab.equals("music", true) || tab.equals("music2",
                    true) || tab.equals("videos", true) || tab.equals("radiogrid", true)) {

                fragment.contentStyleInputLayout.visibility = View.VISIBLE
                fragment.setUpContentStyleMenu(tab)

            } else {

                fragment.contentStyleInputLayout.visibility = View.GONE

            }

            // The audio types differ from the style types: musicgrid and musicgrid2 get audio
            // menus but no style menu.
            if (tab.equals("music", true) || tab.equals("music2", true) ||
                tab.equals("musicgrid", true) || tab.equals("musicgrid2", true)) {

                fragment.audioSourceInputLayout.visibility = View.VISIBLE
                fragment.audioSourceTypeInputLayout.visibility = View.VISIBLE
                fragment.setUpAudioSourceMenus(tab)

            } else {

                fragment.audioSourceInputLayout.visibility = View.GONE
                fragment.audioSourceTypeInputLayout.visibility = View.GONE

            }

            if (position != currentContentTypePosition) {

                fragment.isContentTypeUnsaved = true

                // Only the keys matter; they form the set of tab ids in use across the used tabs,
                // this one included. Each id must be non-null here, or the !! throws.
                val usedMap = LinkedHashMap<String, String>()
                for (usedTab in fragment.mUsedTabs) {

                    usedMap[usedTab.tab!!] = ""

                }

                // The blank type never counts as a conflict, so several tabs can be empty.
                // Re-picking the current choice is also not a conflict. Example: tab 2 uses
                // videos; picking videos for tab 1 shows the already-assigned message and puts the
                // spinner back.
                if (usedMap.containsKey(contentTypeList[position].tab) && contentTypeList[position].tab.isNotEmpty() && position != fragment.previousUserSelectedTab) {

                    val infoMessage = contentTypeList[position].tabDesc + " " + fragment.getString(R.string.tab_already_assigned)

                    TabsAndContentUtils.showDialog(message = infoMessage, context = fragment.requireContext())

                    fragment.contentTypeSpinner.setSelection(fragment.previousUserSelectedTab)

                    fragment.isContentTypeUnsaved = false

                    return

                } else {

                    //Update used Tab
                    fragment.mUsedTabs[fragment.selectedTabNumber].tab = contentTypeList[position].tab

                    //Update the tab image and name
                    val newTabName = tabNameMap[contentTypeList[position].xmlTag]

                    //If the newTabName is null then set the tab name field to blank
                    if (newTabName == null || newTabName.equals("null", true)) {

                        fragment.tabNameEditText.setText("")

                    } else {

                        fragment.tabNameEditText.setText(newTabName)

                    }

                    // Selects the type's default icon and stops at the first match. With no match
                    // the icon spinner is left as it is.
                    var iconCtr = 0

                    for (icon in tabIconList) {

                        if (icon.tabIcon == contentTypeList[position].defaultTabIcon) {

                            fragment.tabIconSpinner.setSelection(iconCtr)
                            break

                        }

                        iconCtr++

                    }

                    // Later conflicts and upgrade prompts now return to this choice.
                    fragment.previousUserSelectedTab = position

                }


            } else {

                // The saved type was chosen again, so its flag is cleared and the saved icon and
                // name are restored.
                fragment.isContentTypeUnsaved = false
                fragment.tabIconSpinner.setSelection(currentTabIconPosition)
                fragment.tabNameEditText.setText(originalTabName)
                // Later conflicts and upgrade prompts revert to the saved position.
                fragment.previousUserSelectedTab = currentContentTypePosition
                fragment.mUsedTabs[fragment.selectedTabNumber].tab = contentTypeList[currentContentTypePosition].tab

            }

        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
