/*
 * Loads a project's song requests and applies played or hidden changes to them, posting every
 * result through one LiveData. Each call launches in viewModelScope on the IO dispatcher and
 * collects a repository flow, so the work stops when the ViewModel is cleared. Loads and updates
 * share projectsLD, so an observer sees both kinds of resource in the order they arrive.
 */
package com.lorrolor.lorrolor.projects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.projects.model.ProjectsRepository
import com.lorrolor.lorrolor.projects.model.SongRequest
import com.lorrolor.lorrolor.projects.model.SongRequestWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectSongListViewModel : ViewModel() {

    var retrySnackbarVisible = false
    var currentList : List<SongRequest>? = null
    var showHidden : Boolean = false

    var  repository = ProjectsRepository.projectRepo
    var projectId = -1

    private val projectsLD = MutableLiveData<Resource<SongRequestWrapper>>(Resource.idle())
    val songsLiveData : LiveData<Resource<SongRequestWrapper>> = projectsLD

    fun fetchSongList(project: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getSongRequests(project).collect { resource ->
                // status 1: request succeeded, keep the loaded list
                if (resource.status == 1)
                    // The !! expects a status-1 resource to carry data; any other status leaves
                    // the cached list as it was.
                    currentList = resource.data!!.requests
                // postValue, not setValue, because collection runs off the main thread.
                projectsLD.postValue(resource)
            }
        }
    }

    fun marksSongAsPlayed(songId : Int, msg: String? = null) = updateSongRequest(songId, 1, msg)

    fun hideSong(songId : Int) { updateSongRequest(songId, 2, null) }

    private fun updateSongRequest(songId : Int, action : Int,  msg : String?){
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateSongRequest(songId, action, msg).collect{
                // status 2: error, status 3: update succeeded
                when(it.status){
                    2 -> {projectsLD.postValue(Resource.updateError(it))}
                    3 -> projectsLD.postValue(Resource.updateSuccess(null))
                }
            }
        }
    }
}
