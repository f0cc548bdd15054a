// Stand-in for the fast_list RecyclerView helper library (com.list.rados.fast_list), not the
// real library. Written for this app from its own calls; only the members the app uses are here.
@file:JvmName("BaseListKt")

package com.list.rados.fast_list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** Presents a list as [size] rows, row i being [get] (for example the items plus a loading row). */
interface ItemAccessor<T> {
    fun size(items: List<T>): Int
    fun get(items: List<T>, idx: Int): T
}

/** Attaches a [FastListAdapter] over [items] to this RecyclerView; add view types with map(). */
fun <T> RecyclerView.bind(items: List<T>): FastListAdapter<T> =
    FastListAdapter(items, this).also { adapter = it }

/** As [bind], showing the rows [accessor] presents and matching rows by [idProvider] on update. */
fun <T> RecyclerView.bind(items: List<T>, idProvider: (T) -> Long, accessor: ItemAccessor<T>): FastListAdapter<T> =
    FastListAdapter(items, this, idProvider, accessor).also { adapter = it }

/** One view type for every row: [getView] (parent, view type) makes it, [singleBind] fills it. */
fun <T, B : ViewBinding> RecyclerView.bind(
    items: List<T>,
    getView: (parent: ViewGroup, viewType: Int) -> B,
    singleBind: B.(item: T, position: Int) -> Unit
): FastListAdapter<T> = bind(items).addMapping(getView, { _, _, _ -> true }) { binding, item, position ->
    @Suppress("UNCHECKED_CAST")
    (binding as B).singleBind(item, position)
}

/**
 * As the other single-type [bind], with the binding passed as the first argument of [bindView]
 * (named `bindView =`, or a lambda with three parameters, picks this one). [C] is inferred as
 * [B]; it only keeps the two signatures apart for Kotlin, which sees `B.(T, Int) -> Unit` and
 * `(B, T, Int) -> Unit` as one type.
 */
@JvmName("bindWithBindingArgument")
fun <T, B : ViewBinding, C : B> RecyclerView.bind(
    items: List<T>,
    getView: (parent: ViewGroup, viewType: Int) -> B,
    bindView: (binding: C, item: T, position: Int) -> Unit
): FastListAdapter<T> = bind(items).addMapping(getView, { _, _, _ -> true }) { binding, item, position ->
    @Suppress("UNCHECKED_CAST")
    bindView(binding as C, item, position)
}

/** Attaches a [FastListAdapter] over [items] to this ViewPager2, one page per item. */
fun <T> ViewPager2.bind(items: List<T>): FastListAdapter<T> =
    FastListAdapter(items, null).also { adapter = it }

/** Replaces the items of the [FastListAdapter] that a bind() attached to this RecyclerView. */
fun <T> RecyclerView.update(newItems: List<T>) {
    @Suppress("UNCHECKED_CAST")
    val fastAdapter = adapter as? FastListAdapter<T>
        ?: throw IllegalStateException("update() needs the FastListAdapter attached by bind(), found $adapter")
    fastAdapter.update(newItems)
}

/** Item callback that takes equal items (equals) as the same item with the same contents. */
class DEF_CALLBACK<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
