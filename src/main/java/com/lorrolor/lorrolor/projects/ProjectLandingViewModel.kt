/*
 * Backs a project landing screen: it watches the current login and, on each non-null login,
 * restarts a background collection of the repository's projects flow, turning each status-coded
 * resource into a Resource posted on one shared LiveData. onChanged and refresh start a fetch job
 * in fetchScope, collectionWork maps status codes, and updateOptions posts update results on the
 * same LiveData. The companion caches the instance for callers without an owner. onCleared must
 * run to unregister the forever observer, stop fetches and drop the cache.
 */
package com.lorrolor.lorrolor.projects

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.projects.model.GreetMsg
import com.lorrolor.lorrolor.projects.model.Project
import com.lorrolor.lorrolor.projects.model.ProjectsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ProjectLandingViewModel : ViewModel(), Observer<LoginEntity> {

    // The running fetch (it collects the projects flow until cancelled); a new fetch cancels it first
    private var fetchJob: Job? = null
    /**
     * Separate from viewModelScope so fetches can be cancelled as a group in onCleared; the
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val fetchScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val projectsRepository: ProjectsRepository

    internal val mutableLd: MutableLiveData<Resource<List<Project>>> by lazy { MutableLiveData() }
    /**
     * -1 means no selection; updateOptions sets it to the default project id only when updatePrj
     * is true.
     */
    var lastSelectedIdx = -1
        private set

    /**
     * Returns the same object as mutableLd, so list, load, error and update statuses all arrive on
     * one stream.
     */
    val projectsLiveData: MutableLiveData<Resource<List<Project>>>
        get() {
            return this.mutableLd
        }
    lateinit var greetMsg : GreetMsg

    /**
     * Reading greetMsg before a status-1 resource or a successful update sets it throws
     * UninitializedPropertyAccessException.
     */
    fun isGreetMsgInitailized() = ::greetMsg.isInitialized

    init {
        lastSelectedIdx = -1
        projectsRepository = ProjectsRepository.projectRepo

        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        ManagementApp.currentLoginLiveData.observeForever(this)

    }


    /**
     * For status 1, the inner collect suspends until that flow completes or the job is cancelled,
     * so later outer emissions wait. postValue keeps only the latest value if several arrive
     * before the main thread runs.
     */
    internal suspend fun collectionWork(
        resource: Resource<Pair<GreetMsg, Flow<List<Project>>>>,
        ld: MutableLiveData<Resource<List<Project>>>
    ) {
        // Status codes: -1 error, 0 loading, 1 success, 2 update error, 3 update success, 4 idle
        when (resource.status) {

            1 -> {
                // Throws if a success resource carries null data.
                this.greetMsg = resource.data!!.first
                resource.data!!.second.collect {
                    ld.postValue(Resource.success(it))
                }
            }
            -1 -> {
                ld.postValue(Resource.error(resource.message ?: "", resource.exception, resource.errorCode))
                resource.exception?.printStackTrace()
            }
            4 -> {
                ld.postValue(Resource.idle())
            }
            0 -> {
                ld.postValue(Resource.loading())
            }

            2 -> ld.postValue(Resource.updateError(resource.message, resource.exception))
            3 -> ld.postValue(Resource.updateSuccess(null))
        }
    }

    /**
     * greetMsg is replaced only when the repository reports status 3, so a failed update leaves
     * the old message.
     */
    fun updateOptions(data: GreetMsg, updatePrj: Boolean = false) {

        // With updatePrj true, the project being made the default (never -1).
        lastSelectedIdx =
            if (updatePrj)
                data.default_projectid
            else
                -1

        viewModelScope.launch(Dispatchers.IO) {
            projectsRepository.updateOptions(data).collect { result ->
                // 3 = update success
                if (result.status == 3) {
                    mutableLd.postValue(Resource.updateSuccess(null))
                    greetMsg = data
                } else {
                    mutableLd.postValue(Resource.updateError(result.message, result.exception))
                }
            }
        }
    }

    companion object {
        private var cachedInstance : ProjectLandingViewModel? = null
        /**
         * With an owner, this fetches the ViewModel from that owner and caches it. Without one, it
         * returns the cached instance, which is null if none was cached yet or after onCleared.
         */
        fun getVM(owner : ViewModelStoreOwner?=null):ProjectLandingViewModel?{
            if(owner!=null){
                // The provider returns the same instance for the same owner, so repeated calls
                // keep one cached object.
                cachedInstance = ViewModelProvider(owner).get(ProjectLandingViewModel::class.java)
            }
            return cachedInstance
        }
    }

    var resetLandingList = false
    /**
     * A null login is ignored and leaves any running fetch in place.
     */
    override fun onChanged(t: LoginEntity?) {

        if(t!=null){
            viewModelScope.launch {
                val previous = fetchJob
                previous?.cancel()
                fetchJob = fetchScope.launch {
                    // Waiting for the cancelled job to finish keeps its last posts from landing
                    // after the new fetch starts.
                    previous?.join()
                    projectsRepository.projectsFlow.collect {
                        collectionWork(it, mutableLd)
                    }
                }
            }



        }

    }

    /**
     * Unlike onChanged, this cancels the old job without waiting for it before starting the new
     * one.
     */
    fun refresh(){
        fetchJob?.cancel()
        fetchJob = fetchScope.launch(Dispatchers.IO) {
            projectsRepository.projectsFlow.collect {
                collectionWork(it, mutableLd)
            }
        }
    }

    override fun onCleared() {
        println("pr new onCleared")
        ManagementApp.currentLoginLiveData.removeObserver(this)
        // Stops any running fetch; viewModelScope is cancelled by the framework.
        fetchScope.cancel()
        // After this, getVM() without an owner returns null.
        cachedInstance = null
        super.onCleared()
    }


}
