/*
 * Loads the app-info setup page from SetupRepository on a background coroutine and unpacks its
 * header image into cache files through a Base64Builder. It publishes each stage (loading, then
 * data or error) on one LiveData, which is also handed to the base class as mainViewModel.
 * updateServer reads the text fields, the chip set and either the loaded image or a rebuilt
 * cropped one. It sends them back, clears dirty on success and posts the reply to the same
 * LiveData. It does nothing until a load has put data there.
 */
package com.lorrolor.lorrolor.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.AppInfo
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository
import com.lorrolor.databinding.SetupAppinfoBinding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppInfoViewModel: PageViewModel() {

  /**
   * Holds this page's crop state and cache file names; its prefix is also how getJson picks which
   * cache files to delete.
   */
  val base64Builder by lazy { Base64Builder("aiv") }

  private val jsonLiveData = MutableLiveData<Resource<AppInfo>>()
  private val setupRepo = SetupRepository.getInstance()!!
  /**
   * Tags chosen on the page; being a set, duplicates are dropped before they are sent as a list.
   */
  val chips = mutableSetOf<String>()


  init {
    // Shares this page's LiveData with PageViewModel, so every status posted here is seen there
    // too.
    mainViewModel = jsonLiveData as LiveData<out Resource<Any?>>
  }


  //region LiveData
  val appInfoLiveData: LiveData<Resource<AppInfo>>
    get() = jsonLiveData

  /**
   * Returns at once; the LiveData later receives loading, then the response or an error.
   */
  fun getJson(): LiveData<Resource<AppInfo>> {
    GlobalScope.launch {
      // Clears this page's cached image files ("aiv..."), before fromBase64 writes fresh ones
      // below; the other pages' image files stay.
      ManagementApp.instance.cacheDir.listFiles { f -> f.name.startsWith(base64Builder.prefix) }?.forEach { it.delete() }
      jsonLiveData.postValue(Resource.loading(null))
      val appInfoJson = setupRepo.getAppInfoJson()
      // status 1 marks a successful response
      if (appInfoJson.status == 1) {

        // Points the builder at the server image first, which also drops any crop or drawable left
        // from an earlier image.
        base64Builder.jsonBacking(appInfoJson.data!!.image)
        // Writes the cropped copy to the crop file and sets croppedUri; the next call writes the
        // original to the full file.
        base64Builder.fromBase64(appInfoJson.data!!.image.image, true)
        base64Builder.fromBase64(appInfoJson.data!!.image.originalBase64, false)
        jsonLiveData.postValue(appInfoJson)


      } else {
        appInfoJson.exception?.printStackTrace()
        jsonLiveData.postValue(
          Resource.error(
            appInfoJson.message ?: "Failed",
            appInfoJson.exception,
            appInfoJson.errorCode
          )
        )
      }
    }
    return jsonLiveData
  }
  //endregion


  //region Push to Server
  fun updateServer(binding: SetupAppinfoBinding) {

    GlobalScope.launch {
      // After a failed load the value holds no data, so nothing is sent.
      if (jsonLiveData.value?.data != null) {

        // Without a new crop the loaded image object goes back unchanged; after processCrop set
        // croppedRect, the image is re-encoded from the cache files.
        val imgObj = if (base64Builder.croppedRect == null) {
          jsonLiveData.value!!.data!!.image
        } else {
          base64Builder.buildImageForServer(base64Builder.croppedRect!!)
        }

        val appInfo = AppInfo(
          binding.edAppname.editableText.toString(),
          binding.edShortdesc.editableText.toString(),
          binding.edLongdesc.editableText.toString(),
          chips.toList(),
          imgObj
        )

        val result = setupRepo.setAppInfoJson(appInfo)
        // Either way the reply replaces the page's LiveData value.
        if (result.isSuccessful()) dirty = false
        jsonLiveData.postValue(result)
      }
    }
  }
//endregion


}
