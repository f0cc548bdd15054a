// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.ImageEngine
import java.io.File

/**
 * The picker that [com.zhihu.matisse.SelectionCreator.forResult] opens. It lists the images on
 * the device (MediaStore, plus the files in the app's external Pictures folder) and returns the
 * picked ones as Uris under [EXTRA_RESULT_SELECTION], in pick order, with RESULT_OK. Back returns
 * RESULT_CANCELED.
 *
 * Views: the list is `android.R.id.list`, the confirm button (shown when more than one image may
 * be picked) `android.R.id.button1`, and the "no images" text `android.R.id.empty`.
 */
class MatisseActivity : Activity() {

    /** One listed image: the Uri returned for it and the name shown. */
    class Item(val uri: Uri, val name: String)

    private lateinit var items: List<Item>
    private val picked = mutableListOf<Item>()
    private var maxSelectable = 1
    private var countable = false
    private var engine: ImageEngine? = null
    private lateinit var adapter: BaseAdapter
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = intent.getStringArrayExtra(EXTRA_MIME_TYPES)
            ?.mapNotNull { name -> MimeType.values().firstOrNull { it.name == name } }
            ?.toSet()
            ?.takeIf { it.isNotEmpty() }
            ?: MimeType.values().toSet()
        maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1).coerceAtLeast(1)
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false)
        // The engine is rebuilt here from its class name through a public no-argument constructor,
        // so any state of the object given to imageEngine() is lost, and an engine that cannot be
        // built this way leaves every row without a thumbnail; Matisse uses the engine object it
        // was given.
        engine = createEngine(intent.getStringExtra(EXTRA_IMAGE_ENGINE))
        items = findImages(this, types)
        setTitle(if (maxSelectable == 1) "Select an image" else "Select up to $maxSelectable images")
        setContentView(buildViews())
    }

    private fun buildViews(): View {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val empty = TextView(this).apply {
            id = android.R.id.empty
            text = "No images found"
            gravity = Gravity.CENTER
            visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        // The images are shown as a single list of rows with names, unlike Matisse, which shows a
        // grid of thumbnails and lets the user switch between albums.
        val list = ListView(this).apply { id = android.R.id.list }
        adapter = RowAdapter()
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onItemPicked(items[position]) }
        doneButton = Button(this).apply {
            id = android.R.id.button1
            visibility = if (maxSelectable > 1) View.VISIBLE else View.GONE
            setOnClickListener { if (picked.isNotEmpty()) finishWith(picked) }
        }
        updateDoneButton()
        val fill = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        root.addView(empty, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(list, fill)
        root.addView(doneButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    private fun onItemPicked(item: Item) {
        if (maxSelectable == 1) {
            finishWith(listOf(item))
            return
        }
        when {
            picked.contains(item) -> picked.remove(item)
            picked.size < maxSelectable -> picked.add(item)
            else -> Toast.makeText(this, "You can pick up to $maxSelectable images", Toast.LENGTH_SHORT).show()
        }
        adapter.notifyDataSetChanged()
        updateDoneButton()
    }

    private fun updateDoneButton() {
        doneButton.isEnabled = picked.isNotEmpty()
        doneButton.text = "Done (${picked.size}/$maxSelectable)"
    }

    private fun finishWith(selection: List<Item>) {
        val data = Intent()
            .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, ArrayList(selection.map { it.uri }))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setResult(RESULT_OK, data)
        finish()
    }

    private inner class RowAdapter : BaseAdapter() {
        private val thumbSize = (72 * resources.displayMetrics.density).toInt()

        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = convertView as? LinearLayout ?: LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                    LinearLayout.LayoutParams(thumbSize, thumbSize))
                addView(TextView(context).apply { setPadding(thumbSize / 4, 0, 0, 0) },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            val item = items[position]
            val thumb = row.getChildAt(0) as ImageView
            val label = row.getChildAt(1) as TextView
            val pickIndex = picked.indexOf(item)
            label.text = when {
                pickIndex < 0 -> item.name
                countable -> "${pickIndex + 1}. ${item.name}"
                else -> "\u2713 ${item.name}"
            }
            row.setBackgroundColor(if (pickIndex < 0) Color.TRANSPARENT else 0x332196F3)
            thumb.setImageDrawable(null)
            engine?.loadThumbnail(row.context, thumbSize, thumb, item.uri)
            return row
        }
    }

    companion object {
        const val EXTRA_MIME_TYPES = "com.zhihu.matisse.extra.MIME_TYPES"
        const val EXTRA_MAX_SELECTABLE = "com.zhihu.matisse.extra.MAX_SELECTABLE"
        const val EXTRA_COUNTABLE = "com.zhihu.matisse.extra.COUNTABLE"
        const val EXTRA_IMAGE_ENGINE = "com.zhihu.matisse.extra.IMAGE_ENGINE"
        /** ArrayList<Uri> of the picked images, read by Matisse.obtainResult. */
        const val EXTRA_RESULT_SELECTION = "com.zhihu.matisse.extra.RESULT_SELECTION"

        private const val TAG = "MatisseActivity"

        private fun createEngine(className: String?): ImageEngine? {
            if (className == null) return null
            return try {
                Class.forName(className).getDeclaredConstructor().newInstance() as ImageEngine
            } catch (e: Exception) {
                Log.w(TAG, "cannot create image engine $className; rows show no thumbnails", e)
                null
            }
        }

        /**
         * The images of the given types: the MediaStore's external images (newest first), then
         * the files in the app's external Pictures folder that MediaStore did not list.
         */
        fun findImages(context: Context, types: Set<MimeType>): List<Item> {
            val result = mutableListOf<Item>()
            val seenPaths = HashSet<String>()
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATA
            )
            try {
                context.contentResolver.query(
                    collection, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.use { c ->
                    val idCol = c.getColumnIndex(MediaStore.Images.Media._ID)
                    val nameCol = c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val mimeCol = c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                    val dataCol = c.getColumnIndex(MediaStore.Images.Media.DATA)
                    while (c.moveToNext()) {
                        val path = if (dataCol >= 0) c.getString(dataCol) else null
                        val name = (if (nameCol >= 0) c.getString(nameCol) else null)
                            ?: path?.let { File(it).name } ?: ""
                        val mime = if (mimeCol >= 0) c.getString(mimeCol) else null
                        if (types.none { it.matches(mime, name) }) continue
                        val uri = when {
                            idCol >= 0 && !c.isNull(idCol) ->
                                ContentUris.withAppendedId(collection, c.getLong(idCol))
                            path != null -> Uri.fromFile(File(path))
                            else -> continue
                        }
                        if (path != null) seenPaths += File(path).absolutePath
                        result += Item(uri, name)
                    }
                }
            } catch (e: RuntimeException) {
                // No storage permission (SecurityException) or no media provider.
                Log.w(TAG, "MediaStore query failed; listing the app's Pictures folder only", e)
            }
            // Image files in the app's external Pictures folder are also listed, whether or not
            // MediaStore lists them; Matisse lists only what MediaStore returns.
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?.walkTopDown()?.maxDepth(3)
                ?.filter { it.isFile && it.absolutePath !in seenPaths }
                ?.filter { file -> sniffMime(file).let { mime -> types.any { it.matches(mime, file.name) } } }
                ?.sortedByDescending { it.lastModified() }
                ?.forEach { result += Item(Uri.fromFile(it), it.name) }
            return result
        }

        /** The MIME type BitmapFactory reads from the file's header, or null if it cannot tell. */
        private fun sniffMime(file: File): String? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            return try {
                file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
                options.outMimeType
            } catch (e: Exception) {
                null
            }
        }
    }
}
