/*
 * Wires the blogs list to a fast_list adapter that shows one blog row per item plus one extra
 * loading row at the end. The item accessor reports one slot past the data. Each of the two map
 * calls chooses its layout by position: the last position gets the loading row and every earlier
 * one gets a blog row. Binding the loading row sends the view model an end signal once the
 * progress bar is attached and a connection exists. Blog rows pass taps and long presses to the
 * view model's selection state and the fragment's callbacks.
 */
package com.lorrolor.lorrolor.blogs

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.lorrolor.R
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.databinding.BlogListItemBinding
import com.lorrolor.databinding.ListLoadingItemBinding
import com.list.rados.fast_list.ItemAccessor
import com.list.rados.fast_list.bind

fun BlogsFragment.attachRecyclerAdapter() {
    val fragment = this
    val adapter = blogsListView.bind(emptyList<BlogListItemContent>(), { it.blogId.toLong() },
        object : ItemAccessor<BlogListItemContent> {
            // With 3 blogs the adapter sees 4 positions, and index 3 becomes the loading row, so
            // an empty list still has one row.
            override fun size(items: List<BlogListItemContent>): Int {
                return items.size + 1
            }

            // Any index at or past the data size yields a new LoadingItemContent instead of
            // reading out of bounds.
            override fun get(items: List<BlogListItemContent>, idx: Int) =
                if (idx >= items.size) LoadingItemContent() else items[idx]
        })
        .map({ parent, _ ->
            BlogListItemBinding.bind(
                fragment.layoutInflater.inflate(
                    R.layout.blog_list_item,
                    parent,
                    false
                )
            )
        },
            { list, _, i ->
                i <= list.size - 2
            }, // i <= list.size - 2 for item view
            { blog, i ->
                bindItemToView(fragment, this, i, blog)
            })
        .map({ parent, _ ->
            ListLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        },
            { list, _, i ->
                list.size - 1 == i
            }, { _, i ->
                val progressBar = this.progressBar
                // The progress bar is treated as a plain View so its window attachment can be
                // checked and listened to.
                val view = progressBar as View

                // If the row is already on screen the signal goes out now; otherwise it waits for
                // the first attach.
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (NetUtils.HasInternetConnection(fragment.context)) {
                        blogViewModel.sendEndSignal(i)
                    } else {
                        NetUtils.NotifyNoInternet(
                            blogsListView,
                            R.string.update_blogs
                        )
                    }
                } else {
                    view.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // The listener removes itself first, so a later reattach of the same
                            // view does not send the signal a second time.
                            view.removeOnAttachStateChangeListener(this)
                            if (NetUtils.HasInternetConnection(fragment.context)) {
                                blogViewModel.sendEndSignal(
                                    i
                                )
                            } else {
                                NetUtils.NotifyNoInternet(
                                    blogsListView,
                                    R.string.update_blogs
                                )
                            }
                        }

                        override fun onViewDetachedFromWindow(v: View) {}
                    })
                }

                // observe loading state
                blogViewModel.statusLiveData.observe(viewLifecycleOwner) {
                    // Both observers write the same visibility, so whichever emits last decides
                    // whether the bar shows.
                    progressBar.visibility =
                        if (it.isLoading() && it.data == false) View.VISIBLE else View.GONE
                }
                blogViewModel.blogLiveData.observe(viewLifecycleOwner) {
                    // Visible when the count is a multiple of 50: 100 items shows it, 120 hides
                    // it, and 0 also shows it.
                    progressBar.visibility =
                        if (it.size % 50 == 0) View.VISIBLE else View.GONE
                }

            })

    blogsListView.adapter = adapter
}


private fun bindItemToView(
    fragment: BlogsFragment,
    binding: BlogListItemBinding,
    idx: Int,
    blog: BlogListItemContent
) {
    binding.setViewables(blog, fragment)
    binding.root.tag = blog.blogId
    fragment.apply {
        // Rows are reused, so the selected flag is reset from the view model on every bind rather
        // than kept from the previous blog.
        if (blogViewModel.isSelected(blog)) {
            if (!binding.container.isSelected) {
                binding.container.isSelected = true
            }
        } else {
            if (binding.container.isSelected) {
                binding.container.isSelected = false
            }
        }
        binding.container.setOnClickListener {
            if (!blogViewModel.touchEnabled) return@setOnClickListener
            // In selection mode a tap toggles this blog, and removing the last selection leaves
            // selection mode through the fragment.
            if (blogViewModel.selectionMode) {
                if (binding.container.isSelected) {
                    binding.container.isSelected = false
                    blogViewModel.deselectBlog(blog, idx)
                    if (blogViewModel.isSelectionsEmpty()) {
                        onSelectModeToggled(false)
                    }
                } else {
                    blogViewModel.selectBlog(blog, idx)
                    binding.container.isSelected = true
                }
                // The fragment gets the new selection count after every toggle, whether the blog
                // was added or removed.
                onBlogItemClickedInSelectMode(blogViewModel.selectionSize())
            } else {
                onBlogItemClicked(blog)
            }
        }
        binding.container.setOnLongClickListener {
            if (!blogViewModel.touchEnabled) return@setOnLongClickListener false
            // A long press starts selection mode only when it is off and long presses are not
            // ignored. Returning true consumes the press, so no click follows.
            if (!blogViewModel.selectionMode && blogViewModel.touchEnabled && !blogViewModel.ignoreLongPresses) {
                blogViewModel.selectionMode = true
                blogViewModel.selectBlog(blog, idx)
                binding.container.isSelected = true
                onSelectModeToggled(true)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }
}

private fun BlogListItemBinding.setViewables(
    blog: BlogListItemContent,
    fragment: BlogsFragment
) {
    tvBlogTitle.text = blog.title
    tvBlogStats.text = blog.stats

    ivBlogSentCheckmark.visibility = if (blog.isPushSent) View.VISIBLE else View.GONE
    // A missing timestamp shows empty text instead of a formatted date.
    tvBlogTimestamp.text =
        if (blog.mTimestamp == null) "" else BlogUtils.ConvertDateToDisplayFormat(
            blog.mTimestamp!!
        )
    tvBlogStats.text = blog.stats

    val url = blog.mThumbnailUrl
    // A null or empty URL, or one ending in a slash, clears the image so a reused row does not
    // keep the previous thumbnail.
    if (url.isNullOrEmpty() || url.endsWith("/")) {
        ivBlogThumbnail.setImageDrawable(null)
    } else {
        Glide.with(fragment).load(url).into(ivBlogThumbnail)
    }
}
