/*
 * Renders a mock app store listing: the page layout is inflated into this ConstraintLayout when it
 * is built, and setData fills in the name, description and icon, then binds a horizontal row of
 * three fixed stat cells and returns the same view for chaining.
 */
package com.lorrolor.lorrolor.setup.view

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrolor.lorrolor.setup.Base64Builder
import com.lorrolor.lorrolor.setup.model.Image
import com.lorrolor.databinding.AppStorePageBinding
import com.lorrolor.databinding.AppstoreItemBinding
import com.list.rados.fast_list.bind

class AppStorePageView (ctx: Context)  : ConstraintLayout(ctx) {

    val inflater = LayoutInflater.from(ctx)
    private var binding = AppStorePageBinding.inflate(inflater,this)


    init {
        // Orientation 0 is DividerItemDecoration.HORIZONTAL, which matches the horizontal layout
        // manager that setData attaches.
        binding.rv.addItemDecoration(DividerItemDecoration(ctx,0))
    }

    fun setData(appName:String, shortDesc:String, base64Builder: Base64Builder, image: Image?):AppStorePageView{
        binding.tvName.text = appName
        binding.tvDesc.text = shortDesc
        // The icon is drawn through base64Builder only when image is non-null; a null image leaves
        // ivAppicon as laid out.
        image?.apply {
            base64Builder.showImg(binding.ivAppicon, true)
        }
        // The list values are never read: the list's size of three sets the cell count, and each
        // position picks a fixed label pair.
        binding.rv.bind(mutableListOf(1,2,3), getView = {_, position ->
            AppstoreItemBinding.inflate(inflater)
        }, bindView = { binding, _, position ->
            val iBinding = binding as AppstoreItemBinding
            when (position){
                0 -> {
                    iBinding.tv.text = "5.0 ★"
                    iBinding.tvSub.text = "500 reviews"
                }
                1 -> {
                    iBinding.tv.text = "10K+"
                    iBinding.tvSub.text = "Downloads"
                }
                2 -> {
                    iBinding.tv.text = "5.0 ★"
                    iBinding.tvSub.text = "Everyone ⓘ"
                }
            }
        }).layoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        return this
    }
}
