/*
 * Saves the user's tab layout and related content settings. These cover five tab slots with their
 * icons and names, design choices for the blog, music, video and radio-grid screens, and two audio
 * sources with their types. Everything is sent as plain form fields alongside credentials and
 * client id. The reply is parsed into a TabResponse, the same payload type the tabs-and-content
 * fetch uses.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.tabsandcontent.TabResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncUpdateTabsAndContentRequest extends AsyncApiCall<TabResponse>{
    private static final String TAG = "AsyncReferralAccount";
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<TabResponse>>(){}.getType();

    /**
     * The parameters are positional and all Strings, so swapping two arguments still compiles;
     * each one is sent under the form key with the same name.
     */
    public AsyncUpdateTabsAndContentRequest(String userId, String userToken, String tab1, String tab2, String tab3, String tab4, String tab5, String tabicon1,
                                            String tabicon2, String tabicon3, String tabicon4, String tabicon5,
                                            String tabname1, String tabname2, String tabname3, String tabname4, String tabname5,
                                            String design_blogs, String design_music, String design_music2, String design_videos, String design_radiogrid,
                                            String audiosource, String audiosource2, String audiosourcetype, String audiosourcetype2, OnApiResponseListener<TabResponse> listener){

        super(ApiConstants.UPDATE_TABS_AND_CONTENT_ENDPOINT_URL, listener);
        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);

        // Slots 1 to 5 are sent with no null check; the tab, icon and name for slot n all use the
        // suffix n, so tab3, tabicon3 and tabname3 describe the same slot.
        addFormInput("tab1", tab1);
        addFormInput("tab2", tab2);
        addFormInput("tab3", tab3);
        addFormInput("tab4", tab4);
        addFormInput("tab5", tab5);

        addFormInput("tabicon1", tabicon1);
        addFormInput("tabicon2", tabicon2);
        addFormInput("tabicon3", tabicon3);
        addFormInput("tabicon4", tabicon4);
        addFormInput("tabicon5", tabicon5);

        addFormInput("tabname1", tabname1);
        addFormInput("tabname2", tabname2);
        addFormInput("tabname3", tabname3);
        addFormInput("tabname4", tabname4);
        addFormInput("tabname5", tabname5);

        // Each design field is sent as given, one per content screen; there are two music entries.
        addFormInput("design_blogs", design_blogs);
        addFormInput("design_music", design_music);
        addFormInput("design_music2", design_music2);
        addFormInput("design_videos", design_videos);
        addFormInput("design_radiogrid", design_radiogrid);

        // Two audio sources, each with its own type field; the suffix 2 marks the second.
        addFormInput("audiosource", audiosource);
        addFormInput("audiosource2", audiosource2);
        addFormInput("audiosourcetype", audiosourcetype);
        addFormInput("audiosourcetype2", audiosourcetype2);
    }

    @Override
    protected ApiResponse<TabResponse> processResponse(int statusCode, String responseBody) {
        // The body is logged at debug level before parsing; nothing in it is checked here.
        Log.d(TAG, "Async Response: " + responseBody);
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
