// Stand-in for the ExpandableLayout view library (net.cachapa.expandablelayout), not the real
// library. Written for this app, which uses it only as a view type in layouts and bindings.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A plain FrameLayout: shows its children, with no expand or collapse animation. */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
