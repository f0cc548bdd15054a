/*
 * Edits a profile's contact and media links on a setup page that holds an inner four-page pager:
 * social, music, video and radio. Once a non-null login arrives, it observes the page view model's
 * setup data. LOADING starts the parent's loading indicator, ERROR goes to handleError, and
 * SUCCESS builds the pager and binds each input field to a lambda that writes into the received
 * ProfileInfo. That same object is kept in currentJson and is posted on pause or through sendJson
 * when the base class's dirty flag is set. Next steps through the inner pages, and on the last
 * page it runs validate, which selects the tab holding the first problem.
 */
package com.lorrolor.lorrolor.setup

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.data.annotation.Status
import com.lorrolor.lorrolor.setup.model.ProfileInfo
import com.lorrolor.databinding.SetupProfileBinding
import com.lorrolor.databinding.SetupProfileMusicBinding
import com.lorrolor.databinding.SetupProfileRadioBinding
import com.lorrolor.databinding.SetupProfileSocialBinding
import com.lorrolor.databinding.SetupProfileVideoBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.list.rados.fast_list.bind
import java.util.Locale
import java.util.regex.Pattern

/**
 * The type arguments tie this page to SetupProfileViewModel for its own profile data and to
 * SetupParentViewModel, whose startLoading and clearLoading drive the shared loading indicator.
 */
class SetupProfileFragment:
        PageFragment<SetupProfileViewModel, SetupParentViewModel, SetupProfileBinding>(1) {

    /**
     * Set only when a non-null login is observed; the social page binder and validate both read
     * it, so reading it before then throws.
     */
    lateinit var username:String
    /**
     * Holds the last profile that carried data, and it is the same object the page binders mutate,
     * so onPause and sendJson post the user's edits.
     */
    var currentJson:ProfileInfo? = null


    /**
     * Assigned only when the pager inflates the social page; validate reads it directly, so that
     * page must have been created first.
     */
    private lateinit var socialBinding:SetupProfileSocialBinding

    private lateinit var musicBinding:SetupProfileMusicBinding

    /**
     * Unlike the other page bindings this one is nullable, because validate may run before the
     * video page exists and guards it with ?. in one branch.
     */
    private var videoBinding:SetupProfileVideoBinding? = null

    private lateinit var radioBinding:SetupProfileRadioBinding



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // Inflate the layout for this fragment
        val binding = SetupProfileBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // Swiping is off, so inner pages change only through onNextClicked, tab taps or validate.
        binding.pagerProfile.isUserInputEnabled = false
        // The login can emit more than once, and each non-null emission registers the data
        // observer again.
        ManagementApp.currentLoginLiveData.observe(viewLifecycleOwner){ login ->
            if(login != null){
                username = login.username
                listenToMainLiveData()
            }
        }
    }

    private fun listenToMainLiveData(){
        // Clearing earlier observers first keeps repeated logins from stacking duplicate callbacks
        // on the same owner.
        pageViewModel.setupLiveData.removeObservers(viewLifecycleOwner)
        pageViewModel.setupLiveData.observe(viewLifecycleOwner){ profileRes ->
            if(profileRes != null){
                // Stored for every status that carries data, so during loading or after an error
                // this can hold partial data.
                if (profileRes.data != null) currentJson = profileRes.data
                when(profileRes.status){
                    Status.ERROR -> {
                        handleError(profileRes)
                    }
                    Status.LOADING -> {
                        // The indicator stays on until processIncomingJson clears it on SUCCESS.
                        parentViewModel.startLoading()
                    }
                    Status.SUCCESS -> {
                        processIncomingJson(profileRes)
                    }
                }
            }
        }
    }

    override fun pageNavigation() {
       (pageViewModel as SetupProfileViewModel).getJson(true)
    }

    override fun onNextClicked(): Boolean {
        // Inner pages use indexes 0 to 3: from 1 it moves to 2 and returns true, while from 3 it
        // runs validatePage and returns false whatever the result.
        if(binding.pagerProfile.currentItem < 3){
            binding.pagerProfile.currentItem = binding.pagerProfile.currentItem + 1
            return true
        }
        else {
            validatePage(true)
        }
        return false
    }


    override fun onPause() {
        super.onPause()
        // Posts the edited profile only when something changed and a profile has arrived.
        if(dirty && currentJson != null) pageViewModel.postJson(currentJson!!)
    }


    private fun processIncomingJson(profileRes: Resource<ProfileInfo>){
        Log.d(javaClass.simpleName, "appInfo processIncomingJson")
        // This is the object already stored in currentJson, so every field lambda below edits the
        // data that is later posted.
        val profile = profileRes.data!!
        parentViewModel.clearLoading()
        // Each map call registers an inflater for one page layout, a predicate choosing that
        // layout for one of the values 1 to 4, and a binder run with the page binding as receiver.
        binding.pagerProfile.bind(listOf(1, 2, 3, 4))
                .map({ parent, _ ->
                    socialBinding = SetupProfileSocialBinding.inflate(layoutInflater, parent, false)
                    socialBinding
                }, { _, postion, _ ->
                    postion == 1
                }, { _, _ ->
                    val binding = this as SetupProfileSocialBinding
                    val defaultWeb = getString(
                            R.string.setup_user_url,
                            username
                    )

                    binding.edPhone.setText(PhoneNumberUtils.formatNumber(profile.phone_number, Locale.getDefault().country))

                    // Reformats when focus leaves the field, and keeps the raw text when
                    // formatNumber returns null for input it cannot format.
                    binding.edPhone.onFocusChangeListener =
                            View.OnFocusChangeListener { _, hasFocus ->
                                if (!hasFocus) {
                                    binding.edPhone.setText(
                                            PhoneNumberUtils.formatNumber(
                                                    binding.edPhone.text.toString(),
                                                    Locale.getDefault().country
                                            ) ?: binding.edPhone.text.toString()
                                    )
                                }
                            }

                    basicTILSetup(binding.tilWeb, profile.website, 100) { txt ->
                        profile.website = txt
                    }

                    basicTILSetup(binding.tilPhone, profile.phone_number, 15) { txt ->
                        profile.phone_number = txt
                    }

                    // Social fields store only the trailing path segment, so a pasted profile URL
                    // is reduced to the user name through extractUserName.
                    basicTILSetup(binding.tilFb, profile.facebook, 200, R.drawable.ic_facebook) { txt ->
                        profile.facebook = extractUserName(binding.tilFb, txt)
                    }

                    basicTILSetup(binding.tilIg, profile.instagram, 50, R.drawable.ic_instagram) { txt ->
                        profile.instagram = extractUserName(binding.tilIg, txt)
                    }

                    basicTILSetup(binding.tilPeriscope, profile.periscope, 20, R.drawable.ic_periscope) { txt ->
                        profile.periscope = extractUserName(binding.tilPeriscope, txt)
                    }

                    basicTILSetup(binding.tilTwitter, profile.twitter, 20, R.drawable.ic_twitter) { txt ->
                        profile.twitter = extractUserName(binding.tilTwitter, txt)
                    }

                    // This runs before the listener below is attached, so the listener does not
                    // fire: the field is overwritten and disabled here directly.
                    if (profile.website.contains("studio.example/")) {
                        binding.cbWebsite.setChecked(true)
                        profile.website = defaultWeb
                        binding.tilWeb.editText!!.setText(defaultWeb)
                        binding.tilWeb.editText!!.isEnabled = false
                    }

                    // When the box is unchecked the field is refilled from profile.website, which
                    // the preset branch above may already have replaced with defaultWeb.
                    binding.cbWebsite.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            binding.tilWeb.editText!!.setText(defaultWeb)
                            binding.tilWeb.editText!!.isEnabled = false
                        } else {
                            binding.tilWeb.editText!!.setText(profile.website)
                            binding.tilWeb.editText!!.isEnabled = true
                        }
                    }
                })
                .map({ parent, _ ->
                    musicBinding = SetupProfileMusicBinding.inflate(layoutInflater, parent, false)
                    musicBinding
                }, { _, postion, _ ->
                    postion == 2
                }, { _, _ ->
                    val binding = this as SetupProfileMusicBinding
                    basicTILSetup(binding.tilAudiomack, profile.audiomack, 75, R.drawable.ic_audiomack){ txt ->
                        profile.audiomack = extractUserName(binding.tilAudiomack, txt)
                    }

                    basicTILSetup(binding.tilSoundcloud, profile.soundcloud, 50, R.drawable.ic_soundcloud){ txt ->
                        profile.soundcloud = extractUserName(binding.tilSoundcloud, txt)
                    }

                    basicTILSetup(binding.tilMixcloud, profile.mixcloud, 30, R.drawable.ic_mixcloud){ txt ->
                        profile.mixcloud =  extractUserName(binding.tilMixcloud, txt)
                    }

                    basicTILSetup(binding.tilPodomatic, profile.podomatic, 30, R.drawable.podomatic){ txt ->
                        profile.podomatic =  extractUserName(binding.tilPodomatic, txt)
                    }

                    basicTILSetup(binding.tilBlogtalkradio, profile.blogtalkradio, 30, R.drawable.ic_blog_talk_radio){ txt ->
                        profile.blogtalkradio =  extractUserName(binding.tilBlogtalkradio, txt)
                    }

                    // The podcast feed, like the radio stream on the last page, keeps the whole
                    // entered text rather than a trailing segment.
                    basicTILSetup(binding.tilPodcast, profile.podcastRss, 30, R.drawable.ic_podcast){ txt ->
                        profile.podcastRss =  txt
                    }
                })
                .map({ parent, _ ->
                    videoBinding = SetupProfileVideoBinding.inflate(layoutInflater, parent, false)
                    videoBinding!!
                }, { _, postion, _ ->
                    postion == 3
                }, { _, _ ->
                    val binding = this as SetupProfileVideoBinding
                    basicTILSetup(binding.tilYoutube, profile.youtube, 60, R.drawable.ic_youtube){ txt ->
                        profile.youtube =  extractUserName(binding.tilYoutube, txt)
                    }
                    basicTILSetup(binding.tilVimeo, profile.vimeo, 50, R.drawable.ic_vimeo){ txt ->
                        profile.vimeo =  extractUserName(binding.tilVimeo, txt)
                    }
                    basicTILSetup(binding.tilFlickr, profile.flickr, 30, R.drawable.ic_flickr){ txt ->
                        profile.flickr =  extractUserName(binding.tilFlickr, txt)
                    }
                })
                .map({ parent, _ ->
                    radioBinding = SetupProfileRadioBinding.inflate(layoutInflater, parent, false)
                    radioBinding
                }, { _, postion, _ ->
                    postion == 4
                }, { _, _ ->
                    val binding = this as SetupProfileRadioBinding
                    basicTILSetup(binding.tilRadio, profile.radioStream, 200, R.drawable.ic_microphone_hot){ txt ->
                        profile.radioStream =  txt
                    }
                })
        //Tab titles come from a string array
        val tabNames = resources.getStringArray(R.array.tab_setup_profile_names)
        //Attach the tab titles to the pager
        TabLayoutMediator(binding.tabs, binding.pagerProfile) { tab, position ->
            tab.text = tabNames[position]
        }.attach()
    }

    /**
     * Returns the tab index to show, or -1 when the page is valid. It checks the website, the
     * phone and the video links in that order, and a social error takes priority over the video
     * tab.
     */
    fun validate():Int{
        var pageOk = true
        var errorTab = -1
        val webBlank = socialBinding.edWeb.text.toString().isBlank()
        if(!webBlank){
            errorTab = -1
        }
        else errorTab = 0
        val web = if(!socialBinding.edWeb.text.toString().startsWith("http")){
            "http://${socialBinding.edWeb.text}"
        }
        else socialBinding.edWeb.text.toString()
        if(!Patterns.WEB_URL.matcher(web).matches() ||
                !(URLUtil.isHttpUrl(web) || URLUtil.isHttpsUrl(web))){
            pageOk = false
            socialBinding.tilWeb.isErrorEnabled = true
            socialBinding.tilWeb.error = getString(R.string.profile_website_required, username)
        }
        else socialBinding.tilWeb.isErrorEnabled = false

        //If we have a phone number, validate
        if(!socialBinding.edPhone.text.isNullOrBlank()){
            // The phone is checked only when it is non-blank, so an empty phone never fails.
            val phoneOk = phonePattern.matcher(socialBinding.edPhone.text!!).matches()
            pageOk = pageOk && phoneOk
            //However, if it doesn't match our pattern, show an error
            if(!phoneOk){
                socialBinding.tilPhone.isErrorEnabled = true
                socialBinding.tilPhone.error = getString(R.string.err_phone_invalid)
            }
            else socialBinding.tilPhone.isErrorEnabled = false
        }
        if(!pageOk) errorTab = 0

        //Warn on the video tab when YouTube is empty but another video link is set
        val json = pageViewModel.getJson().value!!.data!!
        if(json.youtube.isNullOrBlank()
                && !(json.vimeo.isNullOrBlank() && json.flickr.isNullOrBlank())){
            pageOk = false

            // The video tab is chosen only when the social checks found nothing. Either way the
            // pager moves to page 2.
            if(errorTab == -1) errorTab = 2
           binding.pagerProfile.currentItem = 2
           // Posting defers the error until after the page switch has had a chance to create
           // videoBinding, which is dereferenced with !! here.
           binding.pagerProfile.post {
              videoBinding!!.tilYoutube.isErrorEnabled = true
              videoBinding!!.tilYoutube.error = getString(R.string.profile_video_warn)
           }
        }
        else videoBinding?.tilYoutube?.isErrorEnabled = false

        // The result is -1 whenever every check passed, even when errorTab was set earlier.
        return if(!pageOk) errorTab
        else -1
    }

    //Also done a lot
    fun extractUserName(til: TextInputLayout, uri:String):String{
        return uri.trimEnd('/').substringAfterLast('/')
    }

    /**
     * Accepts optional leading groups, such as a + code, a parenthesised 2 to 3 digit code or 2 to
     * 4 digit blocks, followed by two 3 to 4 digit blocks separated by spaces or hyphens. For
     * example "+1 (555) 123-4567" matches as a whole.
     */
    val phonePattern: Pattern = Pattern.compile("^\\s?((\\+[1-9]{1,4}[ \\-]*)|(\\([0-9]{2,3}\\)[ \\-]*)|([0-9]{2,4})[ \\-]*)*?[0-9]{3,4}?[ \\-]*[0-9]{3,4}?\\s?")



    //We need to send the JSON
    override fun sendJson(){
        // Assumes a profile has already arrived, since currentJson!! throws while it is still
        // null.
        if(dirty){
            pageViewModel.postJson(currentJson!!)
        }
    }

    override fun validatePage(showError: Boolean): Boolean {
        val errorTab = validate()
        if (errorTab > -1) {
            // The tabs are linked to the pager by TabLayoutMediator, so selecting the tab also
            // shows the page with the error.
            binding.tabs.selectTab(binding.tabs.getTabAt(errorTab))
            return false
        }
        return true
    }


    override val pageVMType: Class<SetupProfileViewModel> get() {
        return SetupProfileViewModel::class.java
    }

    override val parentVMType: Class<SetupParentViewModel> get() {
        return SetupParentViewModel::class.java
    }
}
