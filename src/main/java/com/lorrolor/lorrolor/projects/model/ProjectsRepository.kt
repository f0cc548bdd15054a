/*
 * Wraps a remote song-project service and a local project DAO behind cold flows of Resource
 * values. Each operation first checks connectivity and emits an error carrying noNetwork when
 * offline. Otherwise it runs a blocking call, maps statusCode 0 to success and any other code to
 * an error, and turns thrown exceptions into error Resources. Project listing replaces the local
 * table with the server's list and hands out a database flow, and save and delete copy successful
 * server changes into that same table.
 */
package com.lorrolor.lorrolor.projects.model

import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.AppDatabase
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.util.NetworkDetectorLiveData
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ProjectsRepository : BaseRepository() {
    /**
     * Resolved on first access from the application instance, so ManagementApp.instance must
     * already be set by then.
     */
    val prjDao: ProjectDao by lazy {
        val instance = ManagementApp.instance

        AppDatabase.GetInstance(instance).projectDao
    }

    /**
     * Cached after the first successful listing, so every later success hands observers the same
     * database flow object.
     */
    private var projectsDBFlow: Flow<List<Project>>? = null

    fun getProjectById(id: Int): Project? {
        return prjDao.getById(id)
    }


    /**
     * Cold flow: each collection reruns the whole fetch, emitting idle first and then one error or
     * success. The trailing catch sits after flowOn, so exceptions thrown on the IO dispatcher,
     * such as a null body, become an error Resource emitted in the collector's context.
     */
    val projectsFlow: Flow<Resource<Pair<GreetMsg, Flow<List<Project>>>>> =
        flow {
            // Suspends until a value arrives on the channel, but the received value itself is
            // ignored. The !! reads below require loginEntity to be non-null afterwards.
            if (loginEntity == null) {
                loginEntityChannel.receive()
            }

            emit(Resource.idle())
            if (!NetworkDetectorLiveData.isConnected()) {
                emit(Resource.error(noNetwork, null))
            } else {

                val call = service.getSongProjects(
                    loginEntity!!.getUserId(),
                    loginEntity!!.getToken(), "android"
                )
                var response = call.execute().body()!!
                if (response.statusCode != 0) {
                    emit(Resource.error("", null, response.statusCode))
                } else {

                    val landingData: ProjectLandingData = response.response
                    // Clearing before inserting makes the local table match the server list
                    // exactly, so projects removed on the server also disappear locally.
                    prjDao.deleteAll()
                    prjDao.insertAll(landingData.projects)

                    val dbFlow = projectsDBFlow ?: prjDao.all()
                    projectsDBFlow = dbFlow
                    // The pair carries the server's options together with the DAO flow, so
                    // collectors keep seeing later local changes made by saveProject and
                    // deleteProject.
                    emit(Resource.success(Pair(landingData.options, dbFlow)))
                }
            }
        }.flowOn(
            Dispatchers.IO
        ).catch { e -> emit(Resource.error("", e)) }

    /**
     * Talks to the server first and deletes the local row only when statusCode is 0, so a failed
     * request leaves the table unchanged.
     */
    fun deleteProject(currentProject: Project): Flow<Resource<Project>> = flow {
        val params: MutableMap<String, Any> = buildDefaultFieldMap()
        params["projectid"] = currentProject.projectid
        try {

            if (!NetworkDetectorLiveData.isConnected()) {
                emit(Resource.error(noNetwork, null))
            } else {
                val call = service.deleteSongProject(params)
                val response = call.execute().body()!!
                if (response.statusCode != 0) {
                    emit(Resource.updateError(response.statusDescription, null, response.statusCode))
                } else {
                    prjDao.deleteById(currentProject.projectid)
                    emit(Resource.updateSuccess(currentProject))
                }
            }
        } catch (t: Throwable) {
            // Any throwable, including the NullPointerException from an empty body, becomes an
            // updateError whose message falls back to an empty string.
            emit(Resource.updateError(t.message ?: "", t))
        }
    }

    fun saveProject(currentProject: Project): Flow<Resource<Project>> = flow {
        if (!NetworkDetectorLiveData.isConnected()) {
            emit(Resource.error(noNetwork, null))
            return@flow
        }

        val params: MutableMap<String, Any> = buildDefaultFieldMap()

        // Round-tripping through JSON turns every serialized field of the project into a request
        // parameter. Gson parses the JSON numbers in that map as Double, and projectid and display
        // are overwritten below.
        val json = gson.toJson(currentProject)

        params.putAll(
            gson.fromJson(
                json,
                Map::class.java
            ) as MutableMap<String, Any>
        )
        // Here -1 marks a project that is not yet stored, and it is sent as an empty projectid.
        if (currentProject.projectid == -1) {
            params["projectid"] = ""
        } else {
            params["projectid"] = currentProject.projectid
        }


        params["display"] = if (currentProject.display) "1" else "0"

        try {
            val call = service.saveSongProject(params)

            val response = call.execute().body()!!
            if (response.statusCode != 0) {
                emit(Resource.updateError(response.statusDescription, null))
            } else {
                // The new id sits in a nested ApiResponse as a Number. For example, a project sent
                // with an empty id whose reply holds 42 gets projectid 42 before it is inserted.
                currentProject.projectid = ((response.response as ApiResponse<*>).response as Number).toInt()

                // Stored (a new project inserted) before success is reported.
                prjDao.insertAll(listOf(currentProject))
                emit(Resource.updateSuccess(currentProject))


            }


        } catch (t: Throwable) {
            emit(Resource.updateError(t.message ?: "", t))
        }
    }

    /**
     * The wrapper is passed straight through, and nothing is written to the DAO.
     */
    fun getSongRequests(prjId: Int): Flow<Resource<SongRequestWrapper>> = flow {
        if (!NetworkDetectorLiveData.isConnected()) {
            emit(Resource.error(noNetwork, null))
            return@flow
        }

        val params: MutableMap<String, Any> = buildDefaultFieldMap()
        params["projectid"]= prjId
        try {
            val call = service.getSongRequestsForProject(params)

            val response = call.execute().body()!!
            if (response.statusCode != 0) {
                emit(Resource.error(response.statusDescription, null))
            } else {
                emit(Resource.success(response.response))
            }
        } catch (t: Throwable) {
            emit(Resource.error(t.message ?: "", t))
        }
    }

    suspend fun updateSongRequest(
        songId: Int,
        action: Int,
        msg: String?
    ) : Flow<Resource<Boolean>> = flow {
        if (!NetworkDetectorLiveData.isConnected()) {
            try {
                emit(Resource.updateError(noNetwork, null))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return@flow
        }
        val params: MutableMap<String, Any> = buildDefaultFieldMap()
        params["srid"] = songId
        params["action"] = action
        // A null msg leaves the message key out entirely rather than sending an empty value.
        if (msg != null) params["message"] = msg
        try {
            val call = service.updateSongRequest(params)
            val response = call.execute()

            // Success needs both a successful HTTP status and statusCode 0. Otherwise a present
            // body supplies the server's description and code.
            if (response.isSuccessful && response.body()!!.statusCode == 0)
                emit(Resource.updateSuccess(true))
            else if (response.body() != null) {
                emit(
                    Resource.updateError(
                        response.body()!!.statusDescription,
                        null,
                        response.body()!!.statusCode
                    )
                )
            } else {
                // With no body, the HTTP reason phrase and status code are reported instead.
                emit(Resource.updateError(response.message() ?: "", null, response.code()))
            }
        } catch (t: Throwable) {
            emit(Resource.error(t.message ?: "", t))
        }
    }

    /**
     * Sends the greeting message and default project id, and reports success as 0 without touching
     * local data.
     */
    fun updateOptions(data: GreetMsg): Flow<Resource<Int>> = flow {
        if (!NetworkDetectorLiveData.isConnected()) {
            emit(Resource.error(noNetwork, null))
            return@flow
        }
        val params: MutableMap<String, Any> = buildDefaultFieldMap()
        params["message"] = data.message
        params["default_projectid"] = data.default_projectid

        try {
            val call = service.updateSongRequestOptions(params)

            val response = call.execute().body()!!
            if (response.statusCode != 0) {
                emit(Resource.error(response.statusDescription, null))
            } else {
                emit(Resource.updateSuccess(0))
            }
        } catch (t: Throwable) {
            emit(Resource.error(t.message ?: "", t))
        }
    }

    companion object {
        /**
         * A single shared instance is created lazily on first access.
         */
        val projectRepo : ProjectsRepository by lazy{
            ProjectsRepository()
        }
    }
}
