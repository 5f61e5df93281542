/*
 * Shows one web page inside the tab bar activity and routes what the page does to native code.
 * onResume calls createWebview, which builds finalUrl from the "url" argument, installs a chrome
 * client, MyWebViewClient and an AndroidJSInterface under the name "Android", and loads the page.
 * MyWebViewClient decides, for each navigation, whether to start native playback, open another
 * fragment, hand the link to an outside app or let the WebView load it. On each page start
 * loadingCounter runs a one-second tick that closes the loading dialog after five ticks, and on
 * each page end the view is passed to finishPageUpdate; the page scripts injected by the helper
 * methods call back into AndroidJSInterface. The fragment shares state with the rest of the app
 * through PlayerApp.appInstance (pageCount, webViewUrl, webViewFragment) and SettingsDataManager,
 * and onPause, onDestroyView and onLowMemory clear the WebView that the next onResume sets up
 * again.
 */
package com.zalnevan

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ui.signupForm.SignUpFragment
import com.tordavex.WebviewAlertDialog
import com.services.exoPlayer
import com.renlelix.common.currentPlayerId
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.mediaService
import com.renlelix.common.models.Players
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Several members dereference tabBarActivity with safe calls, so they do nothing when it is null,
 * but onAttach casts the host, so a host that is not a TabBarActivity fails before any of them
 * runs.
 */
class WebViewFragment : Fragment() {
    /**
     * Root view from onCreateView; createWebview and the crash path in onRenderProcessGone look up
     * R.id.webView inside it, so it has to be inflated before onResume.
     */
    private var webviewGroup: View? = null
    /**
     * Assigned in createWebview before the client is installed and the first load starts, so the
     * client callbacks that read it come after it holds a value.
     */
    lateinit var finalUrl: String
    /**
     * Null until createWebview finds R.id.webView, and set to the view found again after a render
     * crash.
     */
    var wv: WebView? = null
    var tabBarActivity: TabBarActivity? = null
    /**
     * Filled only by getDataFromSettingsDataManager, which copies the website name from the
     * settings.
     */
    var domainURL: String? = null
    var defaultTextColor: String? = null
    var appendString: String = "/?renlelix_header_type=iframe&platform=app"
    /**
     * Callback of the file chooser that is waiting for an answer; onActivityResult answers it and
     * clears it, and onShowFileChooser answers a leftover one with null before storing a new one.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that links the picker started by the fragment to the REQUEST_SELECT_FILE branch
     * of onActivityResult.
     */
    private val REQUEST_SELECT_FILE = 100
    private val REQUEST_RECORD_AUDIO = 101
    /**
     * Request code used by openImageSelectionIntent in the chrome client.
     */
    private val FILECHOOSER_RESULTCODE = 1

    /**
     * Handler() with no looper binds to the looper of the thread that runs the constructor;
     * loadingCounter replaces it on every page start.
     */
    private var handler = Handler()
    /**
     * Ticks counted since the last page start, kept between 0 and 5 by loadingCounter.
     */
    private var count = MutableLiveData<Int>(0)
    private var runnable: Runnable? = null
    private var job: Job? = null
    private var fChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * WebView microphone request held while the system permission dialog is open; the audio
     * launcher's callback grants it and clears it.
     */
    private var permissionReq: PermissionRequest? = null

    /**
     * Lazy runs the block once, on the first read of value, and keeps the result; if that first
     * read happens while tabBarActivity is null, value stays null for the life of this fragment.
     */
    val webviewAlertDialog = lazy {
        tabBarActivity?.let {
            WebviewAlertDialog(it)
        }
    }

    private val desktopUrl: String = SettingsDataManager.mainData?.desktopPopUpUrl?.replace("https://", "")?.replace("http://", "")?.replace("http://www.", "")?.replace("www.", "") ?: ""

    companion object {
        /**
         * createWebview reads the "url" argument through requireArguments, so a fragment made
         * without this factory fails there with IllegalStateException.
         */
        fun newInstance(url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Checks if the app has permission to read external storage.
     *
     * @return Returns true if the permission is granted, false if not.
     */
    fun hasReadExternalStoragePermission(): Boolean {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // is only for use between onAttach and detach.
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks if the app has permission to Record Audio.
     *
     * @return Returns true if the permission is granted, false if not.
     */
    fun hasRecordAudioPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Requests the audio recording permission if it is not granted yet
    fun requestAudioRecordPermission() {
        if (!hasRecordAudioPermission()) {
            // The launcher is null until onViewCreated runs, so before that the safe call does
            // nothing and no dialog appears.
            requestAudioPermissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    // Permission launchers, registered in onViewCreated
    private var requestFilesPermissionLauncher: ActivityResultLauncher<String>? = null
    private var requestAudioPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Requests the [Manifest.permission.READ_EXTERNAL_STORAGE] permission if it is not granted.
     *
     * @return Returns true if the permission was already granted, false if it was requested.
     */
    fun requestPermissionsForApp(): Boolean {
        // onShowFileChooser opens its chooser only on true; on false the files launcher's callback
        // opens an image picker itself once the user grants the permission.
        return if (!hasReadExternalStoragePermission()) {
            requestFilesPermissionLauncher?.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            false
        } else{
            true
        }

    }


    /**
     * Only logs the permissions granted for request code 230; results of the two launchers go to
     * their own callbacks registered in onViewCreated.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 230) {
            val length = grantResults.size
            if (length != 0) {
                for (i in 0 until length) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(
                            "WebView PermissionReq", permissions[i]
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks the user first and, on Allow, starts an image picker from the activity, so the result
     * with request code 21 goes to the activity's onActivityResult and not to the
     * REQUEST_SELECT_FILE branch here.
     */
    fun showAlertDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        builder.setMessage(
            getString(
                R.string.alert_dialog_access_files_message,
                SettingsDataManager.mainData?.name
            )
        )
        builder.setNeutralButton(getString(R.string.deny)) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(
            getString(R.string.allow)
        ) { _, _ ->
            val photoPickerIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            activity?.startActivityForResult(photoPickerIntent, 21)
        }
        builder.show()
    }

    /**
     * Expects at least one player in the settings, since first() throws on an empty list; the JS
     * interface calls it only when there is exactly one.
     */
    fun startPlayer() {
        CoroutineScope(Dispatchers.Main).launch {
            val adUnitRadioPreroll =
                SettingsDataManager.appData?.adSettingsAdUnits?.radioPreroll
            // Example: with a preroll ad unit set, or with the preroll already played, the first
            // station goes through streamFirstPlayer; with neither, it is played directly through
            // the activity below.
            if (!adUnitRadioPreroll.isNullOrEmpty() || PlayerApp.appInstance.isPrerollDone) {
                SettingsDataManager.mainData?.players?.first()?.let {
                    // Runs on the IO dispatcher in a new scope of its own, not in lifecycleScope,
                    // so leaving the fragment does not cancel it.
                    CoroutineScope(Dispatchers.IO).launch {
                        streamFirstPlayer(this@WebViewFragment, it)
                    }
                }
            } else {
                SettingsDataManager.mainData?.players?.first()?.let {
                    // Records the station as current, then refreshes its song list and plays it,
                    // all with the same id string.
                    currentPlayerId.value = it.id.toString()
                    tabBarActivity?.tabBarViewModel?.refreshSongsList(it.id.toString())
                    tabBarActivity?.playByMediaId("Episode Details", it)
                }
            }
        }
    }

    /**
     * Launched on the main dispatcher because shouldOverrideUrlLoading calls it from the WebView's
     * callback.
     */
    fun startSpecificStream(player: Players) {
        CoroutineScope(Dispatchers.Main).launch {
            playSpecificStream(player, this@WebViewFragment)
        }
    }

    /**
     * Pauses through the activity's media session controls; when there is no connection or no
     * controls the safe calls make it a no-op.
     */
    fun pausePlayer() {
        CoroutineScope(Dispatchers.Main).launch {
            tabBarActivity?.mediaServiceConnection?.transportControls?.pause()
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled pick leaves uploadMessage set, and onShowFileChooser
     * answers that leftover callback with null before the next chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // android.app.Activity.RESULT_OK is the globally defined integer value of -1
            resultCode == android.app.Activity.RESULT_OK -> when (requestCode) {
                REQUEST_SELECT_FILE -> {
                    if (uploadMessage != null) {
                        // parseResult turns the returned intent into an array of Uris for the
                        // page; the callback is then cleared so it is answered once.
                        uploadMessage!!.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                resultCode,
                                data
                            )
                        )
                        uploadMessage = null
                    }
                }
                REQUEST_RECORD_AUDIO -> {
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                }
            }
        }
        // The base class is called for every result, after the fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in webviewGroup so createWebview can find the WebView on each resume.
        webviewGroup = inflater.inflate(R.layout.fragment_webview, container, false)
        return webviewGroup
    }


    fun askForPermission(permission: String) {

        // If the given permission is missing, the audio permission is requested
        if (ContextCompat.checkSelfPermission(requireContext(), permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestAudioPermissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Both launchers are registered here; they are used by onShowFileChooser and
     * onPermissionRequest, which can only run after createWebview in onResume, so they are in
     * place by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requestFilesPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
                if (isGranted) {
                    // Started with the fragment's own startActivityForResult and
                    // REQUEST_SELECT_FILE, so the picked image reaches uploadMessage through
                    // onActivityResult.
                    val photoPickerIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    photoPickerIntent.type = "image/*"
                    startActivityForResult(
                        Intent.createChooser(photoPickerIntent, "File Browser"),
                        REQUEST_SELECT_FILE
                    )
                }
            }
        requestAudioPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
                if (isGranted) {
                    // Grants only the request kept by onPermissionRequest, then drops it so a
                    // later grant cannot reuse it.
                    permissionReq?.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    permissionReq = null
                }
            }
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is another activity.
        tabBarActivity = (activity as TabBarActivity)
    }

    /**
     * Menu options appear from the second page on; e.g. pageCount 1 hides them and pageCount 2
     * shows them.
     */
    private fun checkControlsVisibility() {
        if (PlayerApp.appInstance.pageCount >= 2) {
            tabBarActivity?.showMenuOptions()
        } else {
            tabBarActivity?.hideMenuOptions()
        }
    }


    /**
     * Copies the text colour and the website name from the settings into the fields of this
     * fragment.
     */
    fun getDataFromSettingsDataManager() {
        defaultTextColor = SettingsDataManager.appData?.generalDefaultTextColor
        domainURL = SettingsDataManager.mainData?.websiteName
    }

    /**
     * Installed by createWebview; its callbacks read finalUrl and the activity's currentUrl.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Logs the failed URL and the error; the base class then handles the error.
            Log.e(
                "webview",
                "loadError " + request?.url + " " + error
            )
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            Log.e(
                "webview",
                "loadError 2 " + errorResponse?.data
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Checks run in a fixed order and the first match ends the method: player links, the
         * desktop URL, nav drawer pages, the perks link, then page tracking and the site rules
         * below. Returning true means the WebView does not load the request itself.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {

            val receivedUrl = request.url.toString()
            val bareUrl = receivedUrl.replace("https://", "").replace("http://", "").replace("http://www.", "").replace("www.", "")

            SettingsDataManager.mainData?.players?.forEach { player ->
                if (request.url.toString() == "https://" + SettingsDataManager.mainData?.websiteName + "/player/?playerID=" + player.id
                    || request.url.toString() == "http://" + SettingsDataManager.mainData?.websiteName + "/player/?playerID=" + player.id + "/"
                ) {
                    view.stopLoading()
                    // A playing stream is paused before the chosen station is started.
                    if (exoPlayer?.isPlaying == true) {
                        pausePlayer()
                    }
                    startSpecificStream(player)
                    return true
                }
            }

            // The desktop URL works as a play/pause toggle: it pauses when the player is playing
            // and starts the first station otherwise.
            if (desktopUrl.equals(bareUrl, ignoreCase = true)) {
                view.stopLoading()
                if (exoPlayer?.isPlaying == true) {
                    pausePlayer()
                    return true
                }
                startPlayer()
                return true
            }

            val hasNavData =
                SettingsDataManager.mainData?.appSettings?.navDraw?.isNotEmpty() == true

            if (hasNavData) {
                SettingsDataManager.mainData?.appSettings?.navDraw?.forEach { url ->

                    if((url.type == "url" || url.type == "page") && url.url.replace("https://", "").replace("http://", "").replace("http://www.", "").replace("www.", "").equals(bareUrl, ignoreCase = true)){
                        view.stopLoading()
                        view.loadUrl(request.url.toString())
                        return true
                    }
                }
            }

            // Links with this text are opened by an outside app through ACTION_VIEW and are not
            // loaded here.
            if (request.url.toString().contains("perks.example/")) {
                view.stopLoading()
                val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                startActivity(browserIntent)
                return true
            }

            if (request.url.toString() == tabBarActivity?.currentUrl || request.url.toString() == tabBarActivity?.currentUrl + "/" || request.url.toString() == tabBarActivity?.currentUrl + "#") {
            } else {
                // When the page being left is the account's logout page, loading in wv is stopped
                // before the new URL is recorded.
                if (tabBarActivity?.currentUrl == "https://" + activity?.getString(R.string.AccountID) + ".cms.stationhost.example/logout") {
                    wv?.stopLoading()
                }
                PlayerApp.appInstance.pageCount = PlayerApp.appInstance.pageCount + 1
                tabBarActivity?.currentUrl = request.url.toString()
            }
            // Read up front for the SoundCloud check; null when the fragment has no activity.
            val pm = activity?.packageManager
            // Any exception in the routing below, such as ActivityNotFoundException from
            // startActivity, is printed and the method returns false.
            try {
                // Player pages only hide the menu; no branch loads them, so the method reaches
                // return true and the WebView does not load them.
                if (request.url.toString().contains("stationhost.example/player")) {
                    tabBarActivity?.hideMenuOptions()
                } else if (request.url.toString().contains("cms.stationhost.example/signup")) {
                    tabBarActivity?.addFragment(SignUpFragment())
                } else if (request.url.toString().contains("/login")) {
                    val fragToAdd: Fragment = SignInFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("back", true)
                    bundle.putString("url", PlayerApp.appInstance.webViewUrl)
                    fragToAdd.arguments = bundle
                    tabBarActivity?.showBackButton()
                    tabBarActivity?.addFragment(fragToAdd)
                } else if (request.url.toString()
                        .contains("https://m.facebook.com/dialog/plugin")
                ) {
                    tabBarActivity?.activityTabbarBottomCustomBinding?.imgGoBack?.visibility =
                        View.GONE
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com"))
                    startActivity(browserIntent)
                } else if (request.url.toString().contains("https://www.facebook.com/")) {
                    tabBarActivity?.activityTabbarBottomCustomBinding?.imgGoBack?.visibility =
                        View.GONE
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(browserIntent)
                } else if (request.url.toString()
                        .contains("https://syndication.twitter.com/i/jot") || request.url.toString()
                        .contains("https://twitter.com/")
                ) {
                    tabBarActivity?.activityTabbarBottomCustomBinding?.imgGoBack?.visibility =
                        View.GONE
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(browserIntent)
                } else if (request.url.toString().contains("soundcloud")) {
                    if (pm != null && isPackageInstalled("com.soundcloud.android", pm)) {
                        val last =
                            request.url.toString().lastIndexOf("#", request.url.toString().length - 1)
                        val first =
                            request.url.toString().lastIndexOf(":", last)
                        val username =
                            request.url.toString().substring(first, last)
                        val newURL = "soundcloud://sounds$username"
                        Log.d("newURL", newURL)
                        tabBarActivity?.activityTabbarBottomCustomBinding?.imgGoBack?.visibility =
                            View.GONE
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(newURL))
                        startActivity(browserIntent)
                        return true
                    } else {
                        tabBarActivity?.activityTabbarBottomCustomBinding?.imgGoBack?.visibility =
                            View.GONE
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.soundcloud.android")
                        )
                        startActivity(browserIntent)
                        return true
                    }
                } else if (request.url.toString().contains("/pin/create/button/")) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(browserIntent)
                    return true
                } else if (request.url.toString() != "media.stationhost.example" && !request.url.toString()
                        .contains("stationhost.example") && !request.url.toString()
                        .contains("stationweb.example")
                ) {
                    if (finalUrl == request.url.toString()) {
                        view.loadUrl(request.url.toString())
                    } else {
                        // For "site.example" the first part is "site"; && binds before ||, so the
                        // last test is true for a URL equal to that first part or for any URL
                        // containing "facebook.com".
                        val websiteNameParts = SettingsDataManager.mainData?.websiteName?.split(".")
                        if (request.url.toString().contains("stationhost.example")
                            || request.url.toString().contains("stationweb.example")
                            || request.url.toString().startsWith("calendar", 8)
                            || request.url.toString().contains("google")
                            || request.url.toString().startsWith(finalUrl)
                            || request.url.toString().contains("preview") || finalUrl.contains("preview")
                            || request.url.toString().startsWith(finalUrl)
                            || request.url.toString()
                                .contains(SettingsDataManager.mainData?.websiteName.toString())
                            || (websiteNameParts != null && request.url.toString() == websiteNameParts.first() || request.url.toString()
                                .contains("facebook.com"))
                        ) {
                            view.loadUrl(request.url.toString())
                        } else {
                            val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                            startActivity(browserIntent)
                            return true
                        }
                    }
                    // false lets the WebView go on with the request itself after the branches
                    // above.
                    return false
                } else {
                    // Station-hosted pages are loaded here; from the second page on the menu
                    // options are shown.
                    if (PlayerApp.appInstance.pageCount > 1) {
                        tabBarActivity?.showMenuOptions()
                    }
                    // A URL that already has the app query is treated as a fresh start: after
                    // loadUrl the back history is cleared, so back cannot return to earlier pages.
                    if (request.url.toString().contains(appendString)) {
                        view.loadUrl(request.url.toString())
                        view.clearHistory()
                    } else {
                        view.loadUrl(request.url.toString())
                    }
                }
                return true
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }

        /**
         * Every page start starts a new loading count, so the dialog is closed about five seconds
         * after the latest start.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Log.e("WebViewFragment", "onPageStarted")
            loadingCounter(view)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // A page that ends as currentUrl plus "#" is left by going back one step.
            if (tabBarActivity?.currentUrl + "#" == url) {
                view.goBack()
            }
            // Back history shows the menu; with none, open fragments show the activity's back
            // image; otherwise the menu is hidden.
            if (wv?.canGoBack() == true) {
                tabBarActivity?.showMenuOptions()

            } else if (PlayerApp.appInstance.fragmentsCount > 0) {

                tabBarActivity?.apply {
                    activityTabbarBottomCustomBinding?.imgGoBack?.visibility = View.VISIBLE
                }
            } else {
                tabBarActivity?.apply {
                    hideMenuOptions()
                }
            }
            // Runs in lifecycleScope, so the call is cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                finishPageUpdate(this@WebViewFragment, view)
            }

        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
            // A null detail is handled like a crash.
            if (detail == null || detail.didCrash()) {
                // Handle the case where the WebView rendering has crashed.
                wv?.clearCache(true)
                wv?.clearHistory()
                wv?.removeAllViews()
                wv?.destroy()
                wv = null
                wv = webviewGroup?.findViewById<View>(R.id.webView) as WebView
                wv?.loadUrl(finalUrl)
                return false
            } else {
                // The render process has been reclaimed by the system.
                wv?.loadUrl(finalUrl)
                return true
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, which is reported
     * as not installed.
     */
    private fun isPackageInstalled(
        packagename: String,
        packageManager: PackageManager
    ): Boolean {
        try {
            packageManager.getPackageInfo(packagename, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * Links with class renlelixPlayerBtn and href "#" lose their href and call Android.onClicked,
     * which exists only when createWebview registered the interface.
     */
    fun searchRenlelixPlayerBtn(view: WebView) {
        val js = "javascript:(function f() {" +
                "const aTags = document.getElementsByClassName(\"renlelixPlayerBtn\");" +
                "for (var i = 0, n = aTags.length; i < n; i++) {" +
                "if(aTags[i].getAttribute(\"href\") == '#'){" +
                "aTags[i].setAttribute('href', 'javascript:void(0)');" +
                "aTags[i].setAttribute('onclick', 'Android.onClicked()');" +
                "}" +
                "}" +
                "})()"
        // run only executes the block; the javascript: URL runs in the page that is loaded now and
        // does not navigate away.
        run {
            view.loadUrl(js)
        }
    }

    /**
     * If the page has no element with id selectProfileImgBtn, the script fails inside the page and
     * nothing changes.
     */
    private fun loadJs(webView: WebView) {
        val js = "javascript:(function f() {\n" +
                "        var btn = document.getElementById('selectProfileImgBtn');\n" +
                "        btn.setAttribute('onclick', 'Android.onClicked()');\n" +
                "      })()"
        webView.loadUrl(js)
    }

    /**
     * Links whose href is exactly "/logout" also call Android.onSignOutClicked; the href stays, so
     * the page still follows the link.
     */
    fun loadSignOutButton(webView: WebView) {
        val js = "javascript:(function f() {" +
                "                   const btns = document.getElementsByTagName(\"a\");" +
                "                   for (var i = 0, n = btns.length; i < n; i++) {" +
                "                      if(btns[i].getAttribute(\"href\") == '/logout'){" +
                "                        btns[i].setAttribute('onclick', 'Android.onSignOutClicked()');" +
                "                      }" +
                "                   }" +
                "                   })()"
        webView.loadUrl(js)
    }

    /**
     * The website name is put into the script when this runs; the parts of the script run in
     * order, so an error in one, such as no element with id playerOverlay, stops the parts after
     * it. Player links, the overlay, playBtn elements and "icons" elements pause the web player
     * and call back into native playback, and "Listen Live" links are rewired to
     * Android.startPlayer.
     */
    fun useNativePlayer(webView: WebView) {
        val js = "javascript:(function f() {" +
                "                    const aTags = document.getElementsByTagName(\"a\");" +
                "                   for (var i = 0, n = aTags.length; i < n; i++) {" +
                "                      if(aTags[i].getAttribute(\"href\").includes(\"https://${SettingsDataManager.mainData?.websiteName}/player/\")){" +
                "                        aTags[i].addEventListener('click', () => Android.onPlayButtonClicked());" +
                "                      }" +
                "                   }" +
                "                   let playerOverlay = document.getElementById('playerOverlay');" +
                "                   playerOverlay.addEventListener('click', () => Player.pause());" +
                "                   playerOverlay.addEventListener('click', () => Android.onPlayButtonClicked());" +
                "                   let listenLive = document.querySelectorAll('[id=playBtn]');" +
                "                   for (var i = 0; i < listenLive.length; i++) {" +
                "                       listenLive[i].addEventListener('click', () => Player.pause());" +
                "                       listenLive[i].addEventListener('click', () => Android.onPlayButtonClicked());" +
                "                   }" +
                "                   let playBtns = document.getElementsByClassName(\"icons\");" +
                "                   for (var i = 0, n = playBtns.length; i < n; i++) {" +
                "                       playBtns[i].addEventListener('click', () => Player.pause());" +
                "                       playBtns[i].addEventListener('click', () => Android.onLiveClicked());" +
                "                   }" +
                "                   const btns = document.getElementsByTagName('a');" +
                "                   for (var i = 0, n = btns.length; i < n; i++) { " +
                "                   if( btns[i].textContent == 'Listen Live'){ " +
                "                   var link = btns[i].getAttribute(\"href\"); " +
                "                   btns[i].setAttribute('href', 'javascript:void(0)'); " +
                "                   btns[i].setAttribute('onclick', 'Android.startPlayer()');" +
                "                   }" +
                "                   }" +
                "                  })()"
        webView.loadUrl(js)

    }

    /**
     * Adds a style sheet that puts open dropdown menus against the right edge with their own
     * width.
     */
    fun rightAlignDropDown(webView: WebView) {
        val js = "javascript:(function f() {" +
                "                    var css = '.dropdown-menu.show { left: auto; right:0; width: fit-content;}',\n" +
                "                    head = document.head || document.getElementsByTagName('head')[0],\n" +
                "                    style = document.createElement('style');" +
                "                    head.appendChild(style);" +
                "                    style.type = 'text/css';" +
                "                    style.appendChild(document.createTextNode(css));" +
                "                   })()"
        webView.loadUrl(js)
    }

    /**
     * Begins a chain: a click on a comment box calls verifyCommentButton, which wires
     * enableAudioActions elements to clickedComment, which asks for the microphone permission.
     */
    fun activatePermissionRequestEventListener(webView: WebView) {
        val js = "javascript:(function f() {" +
                "                 let commentInputs = document.querySelectorAll('.feedCommentBox, .commentForm, .reply');" +
                "                   for (var i = 0, n = commentInputs.length; i < n; i++) {" +
                "                       commentInputs[i].addEventListener('click', () => Android.verifyCommentButton());" +
                "                   }" +
                "                 }" +
                "                )()"
        webView.loadUrl(js)
    }

    /**
     * Looks for the nav entry named "Stations"; its fragment is added and the tab highlight moves
     * to it.
     */
    fun openStationsList() {
        tabBarActivity?.navData?.forEachIndexed { index, navData ->
            if (navData.name == "Stations") {
                val fragment = tabBarActivity?.getFragment(navData.type, navData.url)
                if (fragment != null) {
                    tabBarActivity?.addFragment(fragment)
                }
                // The previous tab is dimmed and the bottom navigation child at the same index as
                // the nav entry becomes selected, so both lists have to share one order.
                tabBarActivity?.selectedView?.alpha = 0.4f
                tabBarActivity?.selectedView =
                    tabBarActivity?.activityTabbarBottomCustomBinding?.bottomNavigation?.getChildAt(
                        index
                    )
                tabBarActivity?.selectedView?.alpha = 1.0f
                tabBarActivity?.selectedView?.let { tabBarActivity?.activeTabs?.add(it) }
            }
        }
    }

    /**
     * In lifecycleScope, so the steps stop if the fragment is destroyed; the server sign-out runs
     * on IO and the local logout and option reset follow on the main thread.
     */
    fun logOut() {
        lifecycleScope.launch(Dispatchers.Main) {
            tabBarActivity?.selectedView?.alpha = 0.4f
            Util.logFirebaseEvent("view_user_signed_out", requireContext())
            withContext(Dispatchers.IO) {
                clearLoginSession(this@WebViewFragment)
            }
            // The local session is cleared once the server's is ended with its token
            Util.logout(requireContext())
            tabBarActivity?.resetOptions()
        }
    }

    /**
     * Links with target "_system" or "_blank" lose their href and pass it to
     * Android.onOpenSystemBrowser when clicked.
     */
    fun openWebSystemBrowser(webView: WebView) {
        val js = "javascript:(function f() { " +
                "const btns = document.getElementsByTagName('a'); for (var i = 0, n = btns.length; i < n; i++) " +
                "{ if(btns[i].getAttribute('target') == '_system' || btns[i].getAttribute('target') == '_blank'){ " +
                "var link = btns[i].getAttribute(\"href\"); " +
                "btns[i].setAttribute('href', 'javascript:void(0)'); " +
                "btns[i].setAttribute('onclick', 'Android.onOpenSystemBrowser(\"'+link.toString()+'\")'); " +
                "} " +
                "} " +
                "})()"
        webView.loadUrl(js)
    }

    /**
     * Links with target "_self" are rewired to the same onOpenSystemBrowser callback as in
     * openWebSystemBrowser.
     */
    fun openInAppBrowser(webView: WebView) {
        val js = "javascript:(function f() { " +
                "const btns = document.getElementsByTagName('a'); for (var i = 0, n = btns.length; i < n; i++) " +
                "{ if(btns[i].getAttribute('target') == '_self'){ " +
                "var link = btns[i].getAttribute(\"href\"); " +
                "btns[i].setAttribute('href', 'javascript:void(0)'); " +
                "btns[i].setAttribute('onclick', 'Android.onOpenSystemBrowser(\"'+link.toString()+'\")'); " +
                "} " +
                "} " +
                "})()"
        webView.loadUrl(js)
    }

    /**
     * A link whose text is exactly "logged in" gets href "javascript:void(0)", so clicking it does
     * nothing.
     */
    fun loggedInButton(webView: WebView) {
        val js = "javascript:(function f() { const btns = document.getElementsByTagName('a'); for (var i = 0, n = btns.length; i < n; i++) { if( btns[i].textContent == 'logged in'){ var link = btns[i].getAttribute(\"href\"); btns[i].setAttribute('href', 'javascript:void(0)'); } }})()"
        webView.loadUrl(js)
    }

    /**
     * Rewrites the first element with class ytp-share-panel so its click passes its href to
     * Android.shareOption.
     */
    fun shareButton(webView: WebView) {
        val js = "javascript:(function f() {" +
                "const shareBtn = document.getElementsByClassName('ytp-share-panel');" +
                "for(var i = 0, n = shareBtn.length; i < n; i++){" +
                "var link = shareBtn[0].getAttribute(\"href\");" +
                "shareBtn[0].setAttribute('href', 'javascript:void(0)');" +
                "shareBtn[0].setAttribute('onclick', 'Android.shareOption(\"'+link.toString()+'\")');" +
                "}" +
                "})()"
        webView.loadUrl(js)
    }

    /**
     * Only a link whose text is exactly "Sign In" is matched; its click opens the native sign-in
     * view.
     */
    fun searchSignInButton(webView: WebView) {
        val js = "javascript:(function f() { const btns = document.getElementsByTagName('a'); for (var i = 0, n = btns.length; i < n; i++) { if( btns[i].textContent == 'Sign In'){ var link = btns[i].getAttribute(\"href\"); btns[i].setAttribute('href', 'javascript:void(0)'); btns[i].setAttribute('onclick', 'Android.openSignInView()'); } }})()"
        webView.loadUrl(js)
    }

    /**
     * Only a link whose text is exactly "Sign Up" is matched; its click opens the native sign-up
     * view.
     */
    fun searchSignUpButton(webView: WebView) {
        val js = "javascript:(function f() { const btns = document.getElementsByTagName('a'); for (var i = 0, n = btns.length; i < n; i++) { if( btns[i].textContent == 'Sign Up'){ var link = btns[i].getAttribute(\"href\"); btns[i].setAttribute('href', 'javascript:void(0)'); btns[i].setAttribute('onclick', 'Android.openSignUpView()'); } }})()"
        webView.loadUrl(js)
    }

    fun clearCookies(context: Context?) {
        // From API 22 cookies are removed and flushed through CookieManager; older versions need
        // CookieSyncManager and a context, so a null context there leaves the cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

        } else if (context != null) {

            val cookieSyncManager = CookieSyncManager.createInstance(
                context
            )
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
    }

    /**
     * Trace from count 0: the start posts 1, and ticks one second apart see 1, 2, 3 and 4 and post
     * 2 to 5; the tick that sees 5 stops, posts 0 and closes the dialog, about five seconds after
     * the start. Page starts that overlap share this one count.
     */
    private fun loadingCounter(view: WebView) {
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                count.value?.let {
                    if (it >= 5) {
                        runnable?.let { handler.removeCallbacks(it) }
                        count.postValue(0)
                        // The dialog is closed only when it exists and is showing.
                        if (webviewAlertDialog?.value?.isShowing == true) {
                            webviewAlertDialog?.value?.dismiss()
                        }
                        return
                    } else {
                        count.postValue(it.plus(1))
                        runnable?.let { handler.postDelayed(it, 1000) }
                    }
                }
            }
        }
        count.value?.let {
            count.postValue(it.plus(1))
        }
        runnable?.let { handler.postDelayed(it, 1000) }
    }

    class AndroidJSInterface(var webViewFragment: WebViewFragment) {
        @JavascriptInterface
        fun onClicked() {
            // Works as a toggle: pauses the media service player while it plays, otherwise starts
            // the first station, if there is one, through the activity.
            if (mediaService?.playerHolder?.player?.isPlaying == true) {
                mediaService?.playerHolder?.pausePlaying()
            } else {
                SettingsDataManager.mainData?.players?.firstOrNull()?.let {
                    webViewFragment.tabBarActivity?.playByMediaId("Radio Details", it)
                }
            }
        }

        /**
         * One station starts at once, several open the stations list, and none does nothing.
         */
        @JavascriptInterface
        fun onLiveClicked() {
            SettingsDataManager.mainData?.players?.let { players ->
                when {
                    players.size == 1 -> {
                        webViewFragment.startPlayer()
                    }
                    players.size > 1 -> {
                        webViewFragment.openStationsList()
                    }
                    else -> {}
                }
            }
        }

        /**
         * Toggles on the app's isPlayingSong flag rather than on the player's state; e.g. with one
         * station and the flag false, the station starts and the flag becomes true, and the next
         * click pauses and sets it false.
         */
        @JavascriptInterface
        fun onPlayButtonClicked() {
            SettingsDataManager.mainData?.players?.let { players ->
                when {
                    players.size == 1 -> {
                        if (!PlayerApp.appInstance.isPlayingSong) {
                            webViewFragment.startPlayer()
                            PlayerApp.appInstance.isPlayingSong = true
                        } else {
                            webViewFragment.pausePlayer()
                            PlayerApp.appInstance.isPlayingSong = false
                        }
                    }
                    players.size > 1 -> {
                        webViewFragment.openStationsList()
                    }
                    else -> {
                        Log.e("onPlayButtonClicked", "Nothing to play")
                    }
                }
            }
        }


        @JavascriptInterface
        fun onSignOutClicked() {
            webViewFragment.logOut()
        }

        @JavascriptInterface
        fun onOpenSystemBrowser(website: String) {

            var link = Uri.parse(website)
            if (!website.startsWith("http://") && !website.startsWith("https://")) {
                link =
                    Uri.parse(
                        "http://" + webViewFragment.activity?.getString(
                            R.string.AccountID
                        ) + ".cms.stationhost.example" + website
                    )
            }
            // The intent is started only when resolveActivity finds an app for it; with no
            // activity or no app the click does nothing.
            val browserIntent: Intent = Intent(Intent.ACTION_VIEW, link)
            var resolveActivity: ComponentName? = null
            webViewFragment.activity?.let {
                browserIntent.resolveActivity(
                    it.getPackageManager()
                )
                    .also { resolveActivity = it }
            }
            resolveActivity?.let { webViewFragment.startActivity(browserIntent) }

        }

        @JavascriptInterface
        fun clickedComment() {
            // Reached from the enableAudioActions handlers that verifyCommentButton adds.
            webViewFragment.requestAudioRecordPermission()
        }

        @JavascriptInterface
        fun verifyCommentButton() {
            // Runs on the main dispatcher because the WebView must be used on its own thread and
            // this method runs on a background one.
            CoroutineScope(Dispatchers.Main).launch {
                webViewFragment.wv?.loadUrl("javascript:(function f() { \n" +
                        "                    let playBtns = document.getElementsByClassName(\"enableAudioActions\");\n" +
                        "                    for (var i = 0, n = playBtns.length; i < n; i++) {\n" +
                        "                       playBtns[i].addEventListener('click', () => Android.clickedComment());\n" +
                        "                    }\n" +
                        "                    }\n" +
                        "                    )()")
            }
        }

        @JavascriptInterface
        fun shareOption(website: String) {
            // Shares the link as plain text with a fixed subject through the system chooser,
            // started from the tab bar activity.
            val shareIntent = Intent("android.intent.action.SEND")
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, "Title Of The Post"
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, website)

            webViewFragment.tabBarActivity?.startActivity(
                Intent.createChooser(
                    shareIntent, "Share link!"
                )
            )
        }

        @JavascriptInterface
        fun hideLightboxFullscreenButton() {
            // Waits two seconds off the main thread, then runs the lightbox step on the main
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                delay(2000)
                withContext(Dispatchers.Main) {
                    hideLightboxButton(this@AndroidJSInterface)
                }
            }
        }

        @JavascriptInterface
        fun openSignInView() {
            // Same arguments as the "/login" route in the client, but the sign-in fragment
            // replaces the current one instead of being added.
            CoroutineScope(Dispatchers.Main).launch {
                val fragToAdd: Fragment = SignInFragment()
                val bundle = Bundle()
                bundle.putBoolean("back", true)
                bundle.putString("url", PlayerApp.appInstance.webViewUrl)
                fragToAdd.arguments = bundle
                webViewFragment.tabBarActivity?.replaceFragment(
                    fragToAdd
                )
                webViewFragment.tabBarActivity?.showBackButton()
            }
        }

        @JavascriptInterface
        fun openSignUpView() {
            // The sign-up fragment replaces the current one and a back button is shown.
            CoroutineScope(Dispatchers.Main).launch {
                val fragToAdd: Fragment = SignUpFragment()
                webViewFragment.tabBarActivity?.replaceFragment(
                    fragToAdd
                )
                webViewFragment.tabBarActivity?.showBackButton()
            }
        }

        @JavascriptInterface
        fun open() {
            // Does the same as openSignUpView.
            CoroutineScope(Dispatchers.Main).launch {
                val fragToAdd: Fragment = SignUpFragment()
                webViewFragment.tabBarActivity?.replaceFragment(
                    fragToAdd
                )
                webViewFragment.tabBarActivity?.showBackButton()
            }
        }
    }


    /**
     * Runs on every onResume, so each return to the fragment sets up the WebView again and reloads
     * finalUrl with a fresh token.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun createWebview(
    ) {

        // The as WebView? cast gives null when the layout has no R.id.webView, and the safe calls
        // below then do nothing.
        wv = webviewGroup?.findViewById<View>(R.id.webView) as WebView?
            PlayerApp.appInstance.webViewFragment = this
        wv?.settings?.javaScriptEnabled = true
        // Replaces the default user agent with a fixed one ending in "StationAppIAB/2.0".
        wv?.settings?.userAgentString =
            "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) " + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Mobile Safari/537.36 StationAppIAB/2.0"
        // Cache and history are cleared on each resume, so the page never starts from a cached
        // copy or old back entries.
        wv?.clearCache(true)
        wv?.clearHistory()
        wv?.webChromeClient = object : WebChromeClient() {
            // State of the fullscreen view: the view, its callback and the orientation and system
            // UI flags to restore when it closes.
            private var mCustomView: View? = null
            private var mCustomViewCallback: CustomViewCallback? = null
            private var mOriginalOrientation = 0
            private var mOriginalSystemUiVisibility = 0


            // Only the station's own pages get the microphone, for their comments; nothing else is granted
            override fun onPermissionRequest(request: PermissionRequest?) {
                // A null request is ignored.
                request ?: return
                if (!request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    || request.origin?.authority != SettingsDataManager.mainData?.websiteName?.substringBefore("/")
                ) {
                    request.deny()
                } else if (!hasRecordAudioPermission()) {
                    askForPermission(
                        Manifest.permission.RECORD_AUDIO
                    )
                    // The request is kept so the audio launcher's callback can grant it once the
                    // user allows the permission.
                    permissionReq = request
                } else {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                }
            }

            override fun onShowFileChooser(
                mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Kept in fChooserParams for the rest of the fragment.
                fChooserParams = fileChooserParams
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(null)
                    uploadMessage = null
                }

                uploadMessage = filePathCallback
                // The chooser opens only when the storage permission is already granted and the
                // API level is 23 or higher; otherwise true leaves the callback waiting for the
                // picker that the permission callback opens.
                if (requestPermissionsForApp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The intent built by the WebView is limited to images.
                    val intent = fileChooserParams.createIntent()
                    intent.type = "image/*"
                    try {
                        startActivityForResult(intent, REQUEST_SELECT_FILE)
                    } catch (e: ActivityNotFoundException) {
                        // Without an app to pick files the callback is dropped and false is
                        // returned.
                        uploadMessage = null
                        Toast.makeText(
                            PlayerApp.applicationContext, "Cannot Open File Chooser", Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                }
                return true
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                openImageSelectionIntent()
            }

            // Uses FILECHOOSER_RESULTCODE instead of REQUEST_SELECT_FILE, so its result goes
            // through no branch of onActivityResult.
            fun openImageSelectionIntent() {
                val photoPickerIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                photoPickerIntent.type = "image/*"
                startActivityForResult(
                    Intent.createChooser(photoPickerIntent, "File Browser"), FILECHOOSER_RESULTCODE
                )
            }

            // The launcher icon is shown as the poster of videos that have none.
            override fun getDefaultVideoPoster(): Bitmap? {
                return BitmapFactory.decodeResource(
                    tabBarActivity?.applicationContext?.resources, R.mipmap.ic_launcher
                )
            }

            // Removes the fullscreen view from the activity's decor view, restores the saved
            // system UI flags and orientation, then tells the WebView the view is hidden.
            override fun onHideCustomView() {
                (tabBarActivity?.window?.decorView as FrameLayout).removeView(this.mCustomView)
                this.mCustomView = null
                tabBarActivity?.window?.decorView?.systemUiVisibility =
                    this.mOriginalSystemUiVisibility
                tabBarActivity?.requestedOrientation = this.mOriginalOrientation
                this.mCustomViewCallback?.onCustomViewHidden()
                this.mCustomViewCallback = null
            }

            override fun onShowCustomView(
                paramView: View?, paramCustomViewCallback: CustomViewCallback?
            ) {
                // A second show while one is open closes the open one instead of stacking another.
                if (this.mCustomView != null) {
                    onHideCustomView()
                    return
                }
                this.mCustomView = paramView
                // Saved before the change so onHideCustomView can restore it; without an activity
                // 0 is saved.
                this.mOriginalSystemUiVisibility = tabBarActivity?.window?.decorView?.systemUiVisibility ?: 0
                this.mOriginalOrientation = tabBarActivity?.requestedOrientation ?: 0
                this.mCustomViewCallback = paramCustomViewCallback
                (tabBarActivity?.window?.decorView as FrameLayout).addView(
                    this.mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                )
                tabBarActivity?.window?.decorView?.systemUiVisibility = 3846
            }
        }

        // Also passed as "url" to the sign-in fragment from the "/login" route and openSignInView.
        PlayerApp.appInstance.webViewUrl = requireArguments().getString("url")
        val url = requireArguments().getString("url")
        // A token is read only while the fragment has an activity; without one the URL gets no
        // token.
        val token = if (activity != null) Util.getAccessToken(requireActivity()) else null
        finalUrl = if (url.toString() != "media.stationhost.example" && !url.toString()
                .contains("stationhost.example") && !url.toString().contains("stationweb.example")
        ) {
            if (SettingsDataManager.mainData?.websiteName?.let { url.toString().contains(it) } == true
            ) {
                if (token == null) {
                    url + appendString

                } else url + appendString + "&sc_token=$token"

            } else url.toString()
        } else url + appendString + if (token == null) "" else "&sc_token=$token"



        if (finalUrl.contains(".pdf") || finalUrl.contains(".pptx")) {
            // The outside viewer gets the document's own address, without the user's token
            val updatedUrlWithoutHttps = url.toString().substringAfter("://")
            finalUrl = "https://docs.google.com/gview?embedded=true&url=$updatedUrlWithoutHttps"
        }
        // Only the part before "&sc_token=" is logged, so the token itself is not written to the
        // log.
        Log.e("final url", finalUrl.substringBefore("&sc_token="))

        // The interface needs tabBarActivity for most of its actions, so it is added only when the
        // fragment is attached to one.
        if (tabBarActivity != null) {
            val jsInterface = AndroidJSInterface(this)
            wv?.addJavascriptInterface(jsInterface, "Android")
        }
        wv?.webViewClient = MyWebViewClient()
        wv?.loadUrl(finalUrl)
        // The loading dialog is shown only while the fragment is visible and the dialog is not
        // already open; loadingCounter closes it again.
        if ( webviewAlertDialog?.value?.isShowing == false && this.isVisible) {
            webviewAlertDialog?.value?.show()
        }
    }

    /**
     * Clears the WebView before the view hierarchy goes away.
     */
    override fun onDestroyView() {
        onDestroyWebview()
        super.onDestroyView()
    }

    /**
     * createWebview runs before the base onResume, so a new page load starts on every resume.
     */
    override fun onResume() {
        createWebview()
        super.onResume()
    }

    /**
     * Clears cache and history on pause; the view itself stays and onResume loads it again.
     */
    override fun onPause() {
        onDestroyWebview()
        super.onPause()
    }

    /**
     * The same cleanup runs when the system reports low memory.
     */
    override fun onLowMemory() {
        onDestroyWebview()
        super.onLowMemory()
    }

    /**
     * Clears cache, history and child views and drops the global reference, but keeps the WebView
     * itself alive for the next createWebview.
     */
    fun onDestroyWebview() {
        wv?.clearCache(true)
        wv?.clearHistory()
        wv?.removeAllViews()
        PlayerApp.appInstance.webViewFragment = null
    }
}

// Steps of WebViewFragment that run as coroutines; each one runs the matching closure class.

// Starts the first station, after the pre-roll ad when one is set
internal suspend fun streamFirstPlayer(fragment: WebViewFragment, players: Players) =
    coroutineScope(WebViewFragmentStartPlayerClosure(fragment, players))

// Starts the given station, after the pre-roll ad when one is due
internal suspend fun playSpecificStream(player: Players, fragment: WebViewFragment) =
    coroutineScope(WebViewFragmentStartSpecificStreamClosure(player, fragment))

// Injects the page scripts and dismisses the loading dialog once the page is loaded
internal suspend fun finishPageUpdate(fragment: WebViewFragment, view: WebView) =
    coroutineScope(WebViewFragmentInjectPageScriptsClosure(fragment, view))

// Signs the user out
internal suspend fun clearLoginSession(fragment: WebViewFragment): ResultStatus? =
    coroutineScope(WebViewFragmentLogOutClosure(fragment))

// Hides the fullscreen button of the page's lightboxes
internal suspend fun hideLightboxButton(jsInterface: WebViewFragment.AndroidJSInterface) =
    coroutineScope(WebViewFragmentAndroidJSInterfaceHideLightboxFullscreenButtonClosure(jsInterface))
