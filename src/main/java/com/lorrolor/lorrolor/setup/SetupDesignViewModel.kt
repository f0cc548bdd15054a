/*
 * Drives a design setup page by loading one DesignInfo from SetupRepository into setupLiveData,
 * which the init block also hands to PageViewModel as mainViewModel. Color and title edits change
 * designInfo in place, with titles picked by currentId. updateServer builds the cropped header
 * images in a background coroutine, then sends the whole DesignInfo through the repository.
 * designInfo is lateinit and set only when the fetch returns status 1, so the editing methods need
 * a successful getJson first.
 */
package com.lorrolor.lorrolor.setup

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.DesignInfo
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository
import com.lorrolor.databinding.SetupDesignBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class SetupDesignViewModel : PageViewModel() {

    var currentId = 0

    val setupLiveData = MutableLiveData<Resource<DesignInfo>>()
    private val setupRepo = SetupRepository.getInstance()!!

    init {
        @Suppress("UNCHECKED_CAST")
        mainViewModel = setupLiveData as LiveData<out Resource<Any?>>
    }

    lateinit var designInfo: DesignInfo
    val appName get() = setupRepo.appName
    val profile get() = setupRepo.selectedTabs
    var mini = false

    var currentBase64Builder: Base64Builder? = null
    var imageView: ImageView? = null

    /**
     * The setter prints a stack trace on every assignment without throwing, so each reassignment
     * of processingPage shows up in the log with its caller.
     */
    var processingPage: Int = 0
        set(value) {
            NullPointerException("reselect to value $value").printStackTrace()
            field = value
        }

    /**
     * The color is expected without a leading hash; for example "FF0000" is stored as "#FF0000".
     */
    fun setPrimaryColor(color: String): Boolean {
        designInfo.colors.primary = "#$color"
        return true
    }

    fun setSecondaryColor(color: String) {
        designInfo.colors.secondary = "#$color"
    }

    /**
     * Setting the held value again makes observers receive it a second time; nothing happens while
     * no value is held.
     */
    fun resend() {
        setupLiveData.value?.let {
            val old = setupLiveData.value
            setupLiveData.value = old
        }
    }

    fun updateServer(binding: SetupDesignBinding, userInvoked: Boolean = false) {
        // Returns early if getJson has not yet produced a successful fetch.
        if (!this::designInfo.isInitialized)
            return

        designInfo ?: return

        GlobalScope.launch {
            designInfo.tabs.forEach { tab ->
                tab.mainImgBase64Builder.croppedRect?.let { rect ->
                    tab.headerImage = tab.mainImgBase64Builder.buildImageForServer(rect)
                }

                // Only the tab with id 0 gets the extra mini header image.
                if (tab.id == 0) {
                    tab.miniImgBase64Builder.croppedRect?.let { rect ->
                        tab.extraHeaderImage = tab.miniImgBase64Builder.buildImageForServer(rect)
                    }
                }
            }

            setupRepo.updateDesignInfo(designInfo)
        }
    }

    private val fetchStarted = AtomicBoolean(false)

    fun getJson(): LiveData<Resource<DesignInfo>> {
        GlobalScope.launch {
            // Fetches only once, while no value is held; later calls return the same LiveData
            // without refetching, also before the first posted value is delivered.
            if (setupLiveData.value == null && fetchStarted.compareAndSet(false, true)) {
                setupLiveData.postValue(Resource.loading(null))

                val json = setupRepo.designInfo

                // Only status 1 fills designInfo; other results are still posted so observers see
                // them.
                if (json.status == 1) {
                    designInfo = json.data!!

                    designInfo.tabs.forEach { it.prepareFetchedImg() }
                }

                setupLiveData.postValue(json)
            }
        }

        return setupLiveData
    }

    fun setTitle(t: String) {
        // first throws NoSuchElementException if no tab has currentId.
        designInfo.tabs.first { it.id == currentId }.title = t
    }

    fun getTitle(): String {
        return designInfo.tabs.first { it.id == currentId }.title
    }
}
