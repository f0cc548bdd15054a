// Stand-in for the fast_list RecyclerView helper library (com.list.rados.fast_list), not the
// real library. Written for this app from its own calls; only the members the app uses are here.
package com.list.rados.fast_list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView adapter over a list of [T], made by the `bind` functions (which attach it) and
 * set up with [map] calls. Each [map] adds one view type: a position uses the first map whose
 * predicate accepts it.
 *
 * With an [ItemAccessor], the adapter shows `accessor.size(items)` positions, position i holding
 * `accessor.get(items, i)`; predicates then see that virtual list (so with one extra loading row,
 * its last index is the loading row). With an id provider, [update] matches old and new rows by id
 * and [getItemId] gives a row's id.
 */
class FastListAdapter<T> internal constructor(
    items: List<T>,
    private val recyclerView: RecyclerView?,
    private val idProvider: ((T) -> Long)? = null,
    private val accessor: ItemAccessor<T>? = null
) : RecyclerView.Adapter<FastListAdapter.ViewHolder>() {

    /** Holds the binding [map]'s create function made for the row. */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private class Mapping<T>(
        val create: (ViewGroup, Int) -> ViewBinding,
        val predicate: (List<T>, T, Int) -> Boolean,
        val bind: (ViewBinding, T, Int) -> Unit
    )

    private var items: List<T> = items.toList()
    private val mappings = mutableListOf<Mapping<T>>()

    /**
     * Adds a view type: [create] makes the binding (parent, view type), [predicate] (list, item,
     * position) picks the positions it shows, and [bind] fills it, with the binding as receiver.
     */
    fun <B : ViewBinding> map(
        create: (parent: ViewGroup, viewType: Int) -> B,
        predicate: (list: List<T>, item: T, position: Int) -> Boolean,
        bind: B.(item: T, position: Int) -> Unit
    ): FastListAdapter<T> {
        @Suppress("UNCHECKED_CAST")
        return addMapping(create, predicate) { binding, item, position -> (binding as B).bind(item, position) }
    }

    /**
     * As the other [map], with the binding passed as the first argument of [bind] (a lambda with
     * three parameters picks this one). [C] is inferred as [B]; it only keeps the two signatures
     * apart for Kotlin, which sees `B.(T, Int) -> Unit` and `(B, T, Int) -> Unit` as one type.
     */
    @JvmName("mapWithBindingArgument")
    fun <B : ViewBinding, C : B> map(
        create: (parent: ViewGroup, viewType: Int) -> B,
        predicate: (list: List<T>, item: T, position: Int) -> Boolean,
        bind: (binding: C, item: T, position: Int) -> Unit
    ): FastListAdapter<T> {
        @Suppress("UNCHECKED_CAST")
        return addMapping(create, predicate) { binding, item, position -> bind(binding as C, item, position) }
    }

    internal fun addMapping(
        create: (ViewGroup, Int) -> ViewBinding,
        predicate: (List<T>, T, Int) -> Boolean,
        bind: (ViewBinding, T, Int) -> Unit
    ): FastListAdapter<T> {
        mappings += Mapping(create, predicate, bind)
        notifyDataSetChanged()
        return this
    }

    /** Sets [layoutManager] on the RecyclerView this adapter was bound to. */
    fun layoutManager(layoutManager: RecyclerView.LayoutManager): FastListAdapter<T> {
        val rv = recyclerView
            ?: throw UnsupportedOperationException("a ViewPager2 keeps its own layout manager")
        rv.layoutManager = layoutManager
        return this
    }

    /** Replaces the items, notifying only the rows that changed. */
    fun update(newItems: List<T>) {
        val oldList = present(items)
        val newCopy = newItems.toList()
        val newList = present(newCopy)
        val wasEmpty = items.isEmpty()
        items = newCopy
        // A list that had no items is replaced as a whole, so its first rows show from the top
        // instead of being inserted above a row the accessor adds (such as a loading row).
        if (mappings.isEmpty() || wasEmpty) {
            notifyDataSetChanged()
            return
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                if (viewTypeOf(oldList, oldPosition) != viewTypeOf(newList, newPosition)) return false
                val ids = idProvider ?: return oldList[oldPosition] == newList[newPosition]
                return ids(oldList[oldPosition]) == ids(newList[newPosition])
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldList[oldPosition] == newList[newPosition]
        }).dispatchUpdatesTo(this)
    }

    /** Removes all items (with an accessor, the rows it adds for an empty list stay). */
    fun clear() = update(emptyList())

    override fun getItemCount() = present(items).size

    /** The id provider's id of the row, or NO_ID without one. */
    override fun getItemId(position: Int): Long {
        val ids = idProvider ?: return RecyclerView.NO_ID
        return ids(present(items)[position])
    }

    override fun getItemViewType(position: Int) = viewTypeOf(present(items), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(mappings[viewType].create(parent, viewType))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = present(items)
        mappings[holder.itemViewType].bind(holder.binding, list[position], position)
    }

    private fun viewTypeOf(list: List<T>, position: Int): Int {
        val item = list[position]
        val index = mappings.indexOfFirst { it.predicate(list, item, position) }
        check(index >= 0) { "no map() accepts position $position ($item)" }
        return index
    }

    /** The list as shown: through the accessor when there is one. */
    private fun present(source: List<T>): List<T> {
        val acc = accessor ?: return source
        return object : AbstractList<T>() {
            override val size = acc.size(source)
            override fun get(index: Int): T {
                if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
                return acc.get(source, index)
            }
        }
    }
}
