/*
 * Renders a mock in-app screen from a DesignInfo. The title bar takes the primary colour, and each
 * tab that passes the caller's filter becomes a TabHost tab with a themed icon, in ascending
 * order. The main preview image follows the selected tab through a change listener and starts with
 * the first sorted tab.
 */
package com.lorrolor.lorrolor.setup.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lorrolor.R
import com.lorrolor.lorrolor.setup.model.DesignInfo
import com.lorrolor.lorrolor.setup.model.DesignTab
import com.lorrolor.databinding.FakeTabBinding
import com.lorrolor.databinding.InAppPreviewBinding

class InAppPreview(ctx: Context) : ConstraintLayout(ctx) {

    val layoutInflater = LayoutInflater.from(ctx)
    val binding = InAppPreviewBinding.inflate(layoutInflater,this)


    fun setData(appName: String? = "", info: DesignInfo, filterFunction: (DesignTab) -> Boolean):InAppPreview {
        binding.tvTitle.text = appName
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        val color = Color.parseColor(info.colors.secondary)
        binding.tvTitle.setBackgroundColor(Color.parseColor(info.colors.primary))
        binding.ivFake.backgroundTintList = ColorStateList.valueOf(color)
        info.tabs.filter(filterFunction).sortedBy { it.order }.forEachIndexed { index, designTab ->
            binding.tabhost.setup()
            // The tab tag is the id as text, and the change listener parses it back with toInt to
            // find the tab.
            val tab = binding.tabhost.newTabSpec(designTab.id.toString())
            // Each tab's content is an empty TextView; the visible preview is shown in
            // ivMainPreview instead.
            tab.setContent { TextView(context) }
            val bindingTab = FakeTabBinding.inflate(layoutInflater)
            bindingTab.tv.text = designTab.title
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            )
            // A ColorStateList uses the first state that matches: a selected tab gets the
            // secondary colour with a black icon, and an unselected tab gets black with a white
            // icon.
            bindingTab.root.backgroundTintList = ColorStateList(states, intArrayOf(color,Color.BLACK))
            bindingTab.iv.imageTintList = ColorStateList(states, intArrayOf(Color.BLACK,Color.WHITE))
            // The icon depends only on the id; any id other than 0, 1, 2, 3 or 5 gets the
            // microphone drawable.
            Glide.with(context).load(
                when(designTab.id) {
                    2 -> R.drawable.ic_music_24
                    1 -> R.drawable.ic_photos
                    3 -> R.drawable.ic_movies_24
                    5 -> R.drawable.ic_menu_24
                    0 -> R.drawable.ic_home_24
                    else -> R.drawable.ic_microphone_hot
                }
            ).into(bindingTab.iv)
            tab.setIndicator(bindingTab.root)
            binding.tabhost.addTab(tab)
            if(index == 0) {
                designTab.mainImgBase64Builder.showImg(binding.ivMainPreview, true)
            }
            // This listener is set again on each pass with an equivalent lambda, so the last one
            // stays.
            binding.tabhost.setOnTabChangedListener { tabId ->
                val selected = info.tabs.first {
                    it.id == tabId!!.toInt()
                }
                // The menu tab has no main preview image
                if (selected.id == 5) {
                    binding.ivMainPreview.visibility = View.INVISIBLE

                } else {
                    binding.ivMainPreview.visibility = View.VISIBLE
                    selected.mainImgBase64Builder.showImg(binding.ivMainPreview, true)
                }
            }
        }
        return this
    }
}
