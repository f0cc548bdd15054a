/*
 * Wraps the setup web service in blocking calls that each return a Resource carrying success or
 * error state, and caches appName, selectedTabs and currentUser for later calls to read. The init
 * block ties into two app-wide LiveData: a login that has a setup token becomes currentUser and
 * yields an auth header, and each auth header posted is written to the auth table. Saving app
 * info, saving the profile, reading blogs and saving the design report setup steps 0, 1, 2 and 3
 * to the server and publish them through lastCompletedLiveData. Calls use execute() on the
 * caller's thread, and updateLastCompleted and finishSetup need currentUser set first.
 */
package com.lorrolor.lorrolor.setup.model.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.AppDatabase
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.retrofit.BVRetrofit
import com.lorrolor.lorrolor.retrofit.BVSetupService
import com.lorrolor.lorrolor.setup.model.AppInfo
import com.lorrolor.lorrolor.setup.model.AuthHeaderModel
import com.lorrolor.lorrolor.setup.model.BlogEntry
import com.lorrolor.lorrolor.setup.model.DesignInfo
import com.lorrolor.lorrolor.setup.model.LastCompleted
import com.lorrolor.lorrolor.setup.model.ProfileInfo
import com.lorrolor.lorrolor.setup.model.SelectedTabs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response

class SetupRepository {
    private val authDao by lazy {
        ManagementApp.DB.getAuthDao()
    }
    private var currentUser: LoginEntity? = null

    /**
     * LiveData.observeForever must be called on the main thread, so the first getInstance() call
     * has to happen there.
     */
    init {
        // A null user, or one whose setupToken is null, leaves the previous currentUser in place.
        ManagementApp.currentLoginLiveData.observeForever { user: LoginEntity? ->
            if (user != null && user.setupToken != null) setCurrentUser(user)
        }
        // Persist every auth header change
        ManagementApp.authHeaderLiveData.observeForever {
            GlobalScope.launch {
                // Upsert keyed by username: look the header up first, then insert it when absent
                // or update it when present.
                if (authDao.getByUsername(it.username) == null) authDao.insert(it) else authDao.update(it)
            }
        }
    }


    private fun setCurrentUser(user: LoginEntity) {
        currentUser = user
        // Prefer a stored auth header for this user, otherwise build one from the setup token
        if (currentUser != null) GlobalScope.launch {
            val savedHeader = authDao.getByUsername(user.username)

            val model = if (savedHeader != null) {
                println("${ManagementApp.authHeaderLiveData} liveData")
                savedHeader
            } else {
                println("${ManagementApp.authHeaderLiveData} liveData")
                AuthHeaderModel(user.username, user.getSetupToken())
            }
            // postValue hands the header to the observer in init, which stores it; a header built
            // from the setup token is inserted, while a saved header is written back over itself.
            ManagementApp.authHeaderLiveData.postValue(model)

        }
    }

    private val retrofit: BVSetupService =
        BVRetrofit.getBvSetupRetrofit()
    var appName: String? = null
        private set
    var selectedTabs: SelectedTabs? = null
        private set

    companion object {
        private var instance: SetupRepository? = null
        /**
         * Builds the instance on first use; after release() the next call builds a new one, which
         * registers its own observers.
         */
        fun getInstance(): SetupRepository {
            if (instance == null) instance = SetupRepository()
            return instance!!
        }

        fun release() {
            instance = null
        }

    }

    fun getAppInfoJson(): Resource<AppInfo> =
        try {
            // execute() blocks until the response arrives, so the caller must be off the main
            // thread.
            retrofit.appInfo.execute().let {
                if (it.isSuccessful) {
                    it.body().apply {
                        // A null body sets appName to null, so designInfo will fetch app info
                        // again.
                        appName = this?.appName
                    }
                    Resource.success(it.body())
                } else Resource.error("", null, it.code())
            }
        } catch (e: Throwable) {
            Resource.error("", e)
        }

    fun setAppInfoJson(appInfo: AppInfo): Resource<AppInfo> =
        try {
            val response: Response<Void> = retrofit.updateAppInfo(appInfo).execute()
            if (response.isSuccessful) {
                // Step 0 is reported with its own request; updateLastCompleted posts its outcome
                // to LiveData instead of returning it, so a failure there does not change this
                // result.
                updateLastCompleted(0)
                appName = appInfo.appName
                Resource.updateSuccess(appInfo)
            } else {
                Resource.updateError("", null, response.code())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The exception is only printed; the returned error carries neither it nor a status
            // code.
            Resource.updateError("", null, null)
        }

    val lastCompletedLiveData = MutableLiveData<Resource<LastCompleted>>()

    /**
     * Observers get newLast as data on success and on failure, so they always see the step that
     * was attempted. currentUser!! throws when no login with a setup token has been seen, and each
     * caller's catch turns that into an error Resource.
     */
    private fun updateLastCompleted(updateTo: Int) {
        val newLast = LastCompleted(currentUser!!.username, updateTo)
        try {
            val response = retrofit.updateLastCompleted(newLast).execute()
            if (response.isSuccessful) {
                lastCompletedLiveData.postValue(Resource.updateSuccess(newLast))
            } else {
                lastCompletedLiveData.postValue(
                    Resource.error(
                        response.message(),
                        null,
                        data = newLast
                    )
                )
            }
        } catch (e: Throwable) {
            lastCompletedLiveData.postValue(Resource.error("", e, data = newLast))
        }

    }

    fun getProfileInfoJson(): Resource<ProfileInfo> =
        try {
            retrofit.profileInfo.execute().let {
                if (it.isSuccessful) {
                    val data = it.body()
                    constructSelectedTabs(data)
                    Resource.success(data)
                } else Resource.error("", null, it.code())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Resource.error("", e)
        }

    /**
     * Example: audiomack "" and soundcloud "x" gives music true, and a null radioStream gives
     * radio false. A null profile leaves selectedTabs unchanged.
     */
    private fun constructSelectedTabs(data: ProfileInfo?) {
        data?.let { profileInfo ->
            selectedTabs = SelectedTabs().also { tabs ->
                tabs.music =
                    listOf(
                        profileInfo.audiomack,
                        profileInfo.soundcloud,
                        profileInfo.mixcloud,
                        profileInfo.podomatic,
                        profileInfo.blogtalkradio
                    ).any {
                        !it.isNullOrBlank()
                    }
                tabs.radio = !profileInfo.radioStream.isNullOrBlank()
                tabs.video = listOf(
                    profileInfo.youtube,
                    profileInfo.flickr,
                    profileInfo.vimeo
                ).any {
                    !it.isNullOrBlank()
                }
            }
        }
    }

    fun postProfileInfoJson(currentJson: ProfileInfo): Resource<ProfileInfo> =
        try {
            val response: Response<Void> = retrofit.updateProfileInfo(currentJson).execute()
            if (response.isSuccessful) {
                // Tabs are rebuilt from the profile that was sent, not from a new fetch.
                constructSelectedTabs(currentJson)
                updateLastCompleted(1)
                Resource.updateSuccess(currentJson)
            } else Resource.error("", null, response.code())
        } catch (e: Throwable) {
            e.printStackTrace()
            Resource.error("", e)
        }

    /**
     * Unlike the other calls, it returns nothing; success or error reaches callers only through
     * lastCompletedLiveData.
     */
    fun getLastCompleted() {
        try {
            val response = retrofit.lastCompleted.execute()
            if (response.isSuccessful) {
                val lastCompleted = response.body()
                lastCompletedLiveData.postValue(Resource.success(lastCompleted))
            } else lastCompletedLiveData.postValue(
                Resource.error(
                    "", null, response.code()
                )
            )
        } catch (e: Throwable) {
            lastCompletedLiveData.postValue(Resource.error("", e))
        }
    }

    /**
     * Each read makes network calls. When the caches are empty it first fetches app info and the
     * profile only for their side effects on appName and selectedTabs, and those calls catch their
     * own errors, so the design request still runs.
     */
    val designInfo: Resource<DesignInfo>
        get() = try {
            if (appName == null) getAppInfoJson()
            if (selectedTabs == null) getProfileInfoJson()
            val response = retrofit.designInfo.execute()
            if (response.isSuccessful) Resource.success(response.body()) else Resource.error(
                "", null, response.code()
            )
        } catch (e: Throwable) {
            Resource.error("", e)
        }

    fun updateDesignInfo(info: DesignInfo): Resource<Void> =
        try {
            // Only tabs with order > 0 are processed. Id 0 also gets the extra header image, any
            // id >= 0 gets the main header, and negative ids get neither. For example, id 0 with
            // order 2 encodes both headers.
            info.tabs.forEach {
                if (it.order > 0) {
                    if (it.id == 0) {
                        // Images are encoded only when a crop rect exists; both URIs must then be
                        // non-null, or !! throws and the outer catch returns updateError.
                        it.miniImgBase64Builder.croppedRect?.let { rect ->
                            it.extraHeaderImage?.originalBase64 =
                                it.miniImgBase64Builder.generateBase64(it.miniImgBase64Builder.fullImageUri!!)
                            it.extraHeaderImage?.image =
                                it.miniImgBase64Builder.generateBase64(it.miniImgBase64Builder.croppedUri!!)
                            it.extraHeaderImage?.bounds = rect
                        }
                    }
                    if (it.id >= 0) {
                        it.mainImgBase64Builder.croppedRect?.let { rect ->
                            it.headerImage?.originalBase64 =
                                it.mainImgBase64Builder.generateBase64(it.mainImgBase64Builder.fullImageUri!!)
                            it.headerImage?.image =
                                it.mainImgBase64Builder.generateBase64(it.mainImgBase64Builder.croppedUri!!)
                            it.headerImage?.bounds = rect
                        }
                    }
                }
            }
            // Step 3 is reported before the upload, so it is sent even when the design request
            // then fails.
            updateLastCompleted(3)
            val response = retrofit.updateDesignInfo(info).execute()
            if (response.isSuccessful) Resource.updateSuccess(null)
            else Resource.updateError("", null, response.code())
        } catch (e: Throwable) {
            Resource.updateError(e.message ?: "", e, null, null)
        }

    val blogs: Resource<List<BlogEntry>>
        get() = try {
            // Step 2 is reported on every read of blogs, before the fetch.
            updateLastCompleted(2)
            val response = retrofit.blogs.execute()
            if (response.isSuccessful) Resource.success(response.body())
            else Resource.error("", null, response.code())
        } catch (e: Throwable) {
            Resource.error("", e)
        }

    fun updateBlog(blog: BlogEntry): Resource<Void> =
        try {
            val response = retrofit.setBlog(blog).execute()
            if (response.isSuccessful) Resource.updateSuccess(response.body())
            else Resource.updateError("", null, response.code())
        } catch (e: Throwable) {
            Resource.error("", e)
        }

    fun deleteBlog(blog: BlogEntry): Resource<Void> =
        try {
            val response = retrofit.deleteBlog(blog).execute()
            if (response.isSuccessful) {
                val data = response.body()
                Resource.success(data)
            } else {
                Resource.error(response.message(), null)
            }
        } catch (e: Throwable) {
            Resource.error(e.message ?: "", e)
        }

    fun finishSetup(referral:String?=null): Resource<Boolean>? =
        try {
            // Sends the referral, which may be null, along with the platform string "android".
            val response = retrofit.create(referral,"android").execute()
            if (response.isSuccessful) {
                // The token is set to "" and the login row is stored; the init observer skips only
                // null tokens, so this user still passes its check.
                currentUser!!.setSetupToken("")
                AppDatabase.GetInstance(ManagementApp.instance as Context).loginDao.update(currentUser!!)
                Resource.updateSuccess(null)
            }
            else Resource.error(response.message(), null)
        } catch (e: Throwable) {
            Resource.error("", e)
        }
}
