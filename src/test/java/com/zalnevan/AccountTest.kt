/*
 * Robolectric tests that drive the app's account screens end to end against the stub server:
 * sign-up with its email check and activation, sign-in, password reset, sign-out, profile and
 * logins started from web pages. Each test builds a fresh AppStart through start(), which can
 * first create, activate and log in a member so the app launches with a stored token; the @After
 * method stops it. Helpers walk from the More menu to Settings, then to Sign In and the sign-up
 * form, by tapping labelled views and waiting with runUntil for each fragment to show.
 * openSignUpForm fills every field except the email, so each test changes only the email or the
 * confirmation. Assertions read both what the screens show and the stub server's users store: sent
 * mail, activation codes and login or logout replies.
 */
package com.zalnevan

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.renlelix.radiofmm.kbvbhd2.R
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.streamCustomization.PrefsHelper
import com.utils.Util
import com.welnonex.AppStart
import com.welnonex.ui.tabbar.TabBarActivity
import com.zalnevan.ui.signup.EmailFragment
import com.zalnevan.ui.signup.FirstNameFragment
import com.zalnevan.ui.signup.LastNameFragment
import com.zalnevan.ui.signup.PasswordFragment
import com.zalnevan.ui.signupForm.SignUpFragment
import com.zalnevan.ui.signupconfirmation.SignUpConfirmationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Reply
import stubs.server.users

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var app: AppStart
    /**
     * Read through app.current on every use, so it follows whichever activity is current; the cast
     * throws if that is not a TabBarActivity.
     */
    private val activity get() = app.current as TabBarActivity

    @After
    fun stop() = app.stop()

    /** Starts the app, with a member of the station already signed in when [signedIn] names one */
    private fun start(signedIn: String? = null) {
        app = AppStart()
        // The member is created and logged in with the same password member() sets, and the token
        // is saved before launch so the app starts already signed in.
        signedIn?.let {
            val token = login(member(it), "secret1")
            Util.saveUserData(token, "Ann", app.app)
        }
        // Launch returns only once the tab bar activity shows navigation labels and at least one
        // fragment, so the taps in the tests have views to hit.
        app.launch(until = { it is TabBarActivity && app.navLabels().isNotEmpty() && app.visibleFragments().isNotEmpty() })
    }

    /** An activated member of the station, created on the server */
    private fun member(email: String): String {
        // Members are created under the "demo" station; the create reply's access token and the
        // server's activation code for that email activate the account, and the !! fails the test
        // if the server stored no code.
        val users = app.server.users
        val created = users.create("demo", mapOf("email" to email, "password" to "secret1", "first_name" to "Ann"))
        users.activate(answer(created).getAsJsonObject("data")["access_token"].asString, users.activationCode(email)!!)
        return email
    }

    /**
     * Reads data.access_token from the reply; a refused login has no such object, so this throws
     * rather than returning a token.
     */
    private fun login(email: String, password: String): String =
        answer(app.server.users.login("demo", email, password)).getAsJsonObject("data")["access_token"].asString

    /**
     * Decodes the reply body bytes as text with the default charset and expects a JSON object at
     * the top level.
     */
    private fun answer(reply: Reply) = JsonParser.parseString(String(reply.body)).asJsonObject

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /**
     * A hidden view yields "", so an assertion against "" means "not shown" as well as "empty".
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "" }

    /**
     * Depth-first search of the view tree, returning the first WebView found or null when there is
     * none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun openSettings(): SettingsFragment {
        // Settings sits behind the "More" tab's bottom dialog, so the dialog must be shown before
        // "Settings" can be tapped inside it.
        app.tap(activity.window.decorView, "More")
        app.runUntil { app.visibleFragments().contains("BottomDialogFragment") }
        app.tap(activity.supportFragmentManager.fragments.first { it is BottomDialogFragment }.requireView(), "Settings")
        return app.shown()
    }

    private fun openSignIn(): SignInFragment {
        app.tap(openSettings().requireView(), "Sign In")
        return app.shown()
    }

    private fun openSignUpForm(): SignUpFragment {
        app.tap(openSignIn().requireView(), "Sign Up")
        val form = app.shown<SignUpFragment>()
        // Waits until exactly seven child fragments of the form have visible views, so every field
        // lookup below finds its fragment.
        app.runUntil { form.childFragmentManager.fragments.count { it.view?.isShown == true } == 7 }
        val fields = form.childFragmentManager.fragments
        fields.first { it is FirstNameFragment }.type(R.id.etFirstName, "Ann")
        fields.first { it is LastNameFragment }.type(R.id.etLastName, "Lee")
        // Both password fields, the password and its confirmation, get the same value; tests that
        // want a mismatch retype the last one.
        fields.filterIsInstance<PasswordFragment>().forEach { it.type(R.id.etPassword, "secret1") }
        // Terms are accepted up front, so only the email or the confirmation decides whether a
        // sign-up goes through.
        form.requireView().findViewById<CheckBox>(R.id.cbTerms).isChecked = true
        return form
    }

    private fun SignUpFragment.signUp() = app.tap(requireView(), "Sign Up")

    /**
     * Null when no snackbar is on screen, which lets waits tell a new message apart from none.
     */
    private fun snackbar() = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Types [email] into the form; leaving the field asks the server about it, whose answer the field shows */
    private fun SignUpFragment.typeEmail(email: String, answer: String? = null): Fragment {
        val field = childFragmentManager.fragments.first { it is EmailFragment }
        field.type(R.id.etEmail, email)
        if (answer != null) {
            // Focusing the email field and then the last-name field makes the email field lose
            // focus, which starts the server check; with no answer expected, focus is left alone
            // and no check is started.
            field.requireView().findViewById<EditText>(R.id.etEmail).requestFocus()
            childFragmentManager.fragments.first { it is LastNameFragment }.requireView().findViewById<EditText>(R.id.etLastName).requestFocus()
            app.runUntil { field.text(R.id.tvEmailError) == answer }
        }
        return field
    }

    @Test
    fun signUpSendsTheServersFormAndRefusesAnInvalidOrTakenEmail() {
        // The taken member is created after launch, so the app starts signed out while the server
        // already knows that email.
        start()
        member("taken@example.com")
        val form = openSignUpForm()

        val terms = form.requireView().findViewById<CheckBox>(R.id.cbTerms)
        // With terms unchecked and a malformed email, both errors come from the form itself,
        // without the server.
        terms.isChecked = false
        val field = form.typeEmail("not-an-email")
        form.signUp()
        assertEquals("Enter a valid Email", field.text(R.id.tvEmailError))
        assertEquals("You must agree to the Terms of Use and Privacy Policy", form.text(R.id.tvTermsError))
        terms.isChecked = true

        form.typeEmail("taken@example.com", "Email already exists")
        form.signUp()
        // Idling the main looper runs every posted step of the tap, so the visibility check sees
        // the form's settled state.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isVisible)
        assertEquals("Email already exists", field.text(R.id.tvEmailError))

        // An available email, but the confirmation differs from the password
        form.typeEmail("ann@example.com", "Email is available")
        // The last PasswordFragment in the child fragment manager is taken as the confirmation
        // field.
        val confirm = form.childFragmentManager.fragments.filterIsInstance<PasswordFragment>().last()
        confirm.type(R.id.etPassword, "secret2")
        form.signUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isVisible)

        confirm.type(R.id.etPassword, "secret1")
        form.signUp()
        app.shown<SignUpConfirmationFragment>()
        // The server's stored code must match the one mailed to the new address, and exactly one
        // mail may go to it.
        assertEquals("Your activation code is " + app.server.users.activationCode("ann@example.com"),
            app.server.users.mail.single { it.to == "ann@example.com" }.body)
        // The new member's id is the stream urls' member id (the second member of the server)
        assertEquals("2", PrefsHelper.readString("member_id"))
    }

    @Test
    fun signUpShowsWhyTheServerRefusedIt() {
        // Here the refusal comes from the sign-up request itself, reported through a snackbar,
        // rather than from the email field's check.
        start()
        member("taken@example.com")
        val form = openSignUpForm()
        // Signed up from the email field before leaving it, so before the form asked the server about the email
        form.typeEmail("taken@example.com")
        form.signUp()
        app.runUntil { snackbar() == "Email already exists" }
        assertTrue(form.isVisible)
    }

    @Test
    fun leavingTheSignUpFormBeforeTheEmailCheckAnswers() {
        start()
        member("taken@example.com")
        val form = openSignUpForm()
        // The server answers the email check once the form is gone
        val field = synchronized(app.server.users) {
            val field = form.typeEmail("taken@example.com")
            field.requireView().findViewById<EditText>(R.id.etEmail).requestFocus()
            form.childFragmentManager.fragments.first { it is LastNameFragment }.requireView().findViewById<EditText>(R.id.etLastName).requestFocus()
            activity.onBackPressed()
            app.shown<SignInFragment>()
            field as EmailFragment
        }
        // The detached EmailFragment still takes the late answer; the test then requires that
        // sign-in is still the shown screen.
        app.runUntil { !field.isEmailValid }
        app.shown<SignInFragment>()
    }

    @Test
    fun theEmailedCodeActivatesTheNewAccountAndResendMailsItAgain() {
        start()
        val form = openSignUpForm()
        form.typeEmail("ann@example.com", "Email is available")
        form.signUp()
        val confirmation = app.shown<SignUpConfirmationFragment>()
        // Resending must add a second mail to the same address, not replace the first.
        app.tap(confirmation.requireView(), "Resend code")
        app.runUntil { app.server.users.mail.count { it.to == "ann@example.com" } == 2 }
        // A wrong code leaves the account inactive and shows the error on the confirmation screen.
        confirmation.type(R.id.etActivationCode, "wrong")
        app.tap(confirmation.requireView(), "Activate")
        app.runUntil { confirmation.text(R.id.tvEmailError) == "Invalid activation code" }
        confirmation.type(R.id.etActivationCode, app.server.users.activationCode("ann@example.com")!!)
        app.tap(confirmation.requireView(), "Activate")
        // A stored access token means the right code both activated the account and signed the app
        // in.
        app.runUntil { Util.getAccessToken(activity) != null }
        val settings = openSettings()
        // Settings shows the member's first name plus the profile and sign-out entries only once
        // the app counts as signed in.
        app.runUntil { app.texts(settings.requireView()).containsAll(listOf("Ann", "My Profile", "Sign Out")) }
        // Only an activated member may sign in
        assertEquals("success", answer(app.server.users.login("demo", "ann@example.com", "secret1"))["status"].asString)
    }

    @Test
    fun theSignUpFormsSignInLinkOpensSignIn() {
        start()
        // Reaches the sign-up form directly, without filling it, to test only its link back to
        // sign-in.
        app.tap(openSignIn().requireView(), "Sign Up")
        val form = app.shown<SignUpFragment>()
        app.tap(form.requireView(), "Already have an account? Sign In")
        app.shown<SignInFragment>()
        assertFalse(form.isVisible)
    }

    @Test
    fun signInRefusesAWrongPasswordAndOpensSettingsSignedIn() {
        start()
        member("ann@example.com")
        val signIn = openSignIn()
        signIn.type(R.id.etEmail, "ann@example.com")
        signIn.type(R.id.etPassword, "wrong-password")
        // Clicks the button view directly instead of tapping a label, since the label text is not
        // looked up here.
        signIn.requireView().findViewById<View>(R.id.btSignIn).performClick()
        // A wrong password keeps the sign-in screen and fills the password error.
        app.runUntil { signIn.text(R.id.tvPasswordError) == "Incorrect password" }
        signIn.type(R.id.etPassword, "secret1")
        signIn.requireView().findViewById<View>(R.id.btSignIn).performClick()
        val settings = app.shown<SettingsFragment>()
        app.runUntil { app.texts(settings.requireView()).containsAll(listOf("Ann", "My Profile", "Sign Out")) }
    }

    @Test
    fun aWebPagesLoginLinkSignsInAndReturnsToThePage() {
        start()
        member("ann@example.com")
        // The "News" tab opens a WebViewFragment whose "url" argument is the page the login link
        // must return to.
        app.tap(activity.window.decorView, "News")
        val page = app.shown<WebViewFragment>()
        val pageUrl = page.requireArguments().getString("url")!!
        val web = webView(page.requireView())!!
        val link = object : WebResourceRequest {
            // The login link is the page URL cut at "/cms/" with "/cms/demo/login" appended;
            // substringBefore returns the whole URL when "/cms/" is absent.
            override fun getUrl() = Uri.parse(pageUrl.substringBefore("/cms/") + "/cms/demo/login")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Calls the WebView's client as a tap on that link would, so the app's URL handling opens
        // sign-in.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        val signIn = app.shown<SignInFragment>()
        signIn.type(R.id.etEmail, "ann@example.com")
        signIn.type(R.id.etPassword, "secret1")
        signIn.requireView().findViewById<View>(R.id.btSignIn).performClick()
        // Waits for a WebViewFragment other than the first instance, so the return is a new page
        // fragment rather than the old one still shown.
        app.runUntil { activity.supportFragmentManager.fragments.any { it is WebViewFragment && it !== page && it.isVisible } }
        assertEquals(pageUrl, app.shown<WebViewFragment>().requireArguments().getString("url"))
    }

    @Test
    fun forgotPasswordMailsANewPasswordAndGoesBack() {
        start()
        member("ann@example.com")
        // Forgot-password is reached from the sign-in screen; on success the app returns to
        // sign-in.
        app.tap(openSignIn().requireView(), "Forgot password?")
        val forgot = app.shown<ForgotPasswordFragment>()
        forgot.type(R.id.etEmail, "ann@example.com")
        forgot.requireView().findViewById<View>(R.id.btForgot).performClick()
        app.shown<SignInFragment>()
        // The new password is taken as the last space-separated word of the newest mail to that
        // address.
        val mailed = app.server.users.mail.last { it.to == "ann@example.com" }.body.substringAfterLast(' ')
        // Logging in with the mailed password proves the server changed the password to what it
        // mailed.
        assertEquals("success", answer(app.server.users.login("demo", "ann@example.com", mailed))["status"].asString)
    }

    @Test
    fun signOutEndsTheSessionOnTheServerAndClearsTheLocalOne() {
        start(signedIn = "ann@example.com")
        // The saved token is kept so the server can be asked about it after sign-out.
        val token = Util.getAccessToken(activity)!!
        app.tap(openSettings().requireView(), "Sign Out")
        // Sign-out clears the token stored on the device.
        app.runUntil { Util.getAccessToken(activity) == null }
        // Logging the old token out again gets "Invalid token", which shows the server session is
        // already gone.
        assertEquals("Invalid token", answer(app.server.users.logout(token))["msg"].asString)
    }

    @Test
    fun aWebPagesLogoutEndsTheSessionOnTheServerAndClearsTheLocalOne() {
        start(signedIn = "ann@example.com")
        val token = Util.getAccessToken(activity)!!
        app.tap(activity.window.decorView, "News")
        val web = webView(app.shown<WebViewFragment>().requireView())!!
        (shadowOf(web).getJavascriptInterface("Android") as WebViewFragment.AndroidJSInterface).onSignOutClicked()
        app.runUntil { Util.getAccessToken(activity) == null }
        assertEquals("Invalid token", answer(app.server.users.logout(token))["msg"].asString)
    }

    @Test
    fun myProfileOpensTheWebsitesSettingsPageWithTheUsersToken() {
        start(signedIn = "ann@example.com")
        val token = Util.getAccessToken(activity)!!
        app.tap(openSettings().requireView(), "My Profile")
        val page = app.shown<WebViewFragment>()
        // The URL last loaded into the page's WebView carries the signed-in token.
        val url = shadowOf(webView(page.requireView())!!).lastLoadedUrl
        // Checks the prefix built from the configured website name plus "/settings", and that the
        // URL ends with the token as its sc_token parameter.
        assertTrue(url, url.startsWith("https://" + SettingsDataManager.mainData!!.websiteName + "/settings") && url.endsWith("sc_token=$token"))
    }
}
