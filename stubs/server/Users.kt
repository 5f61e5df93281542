package stubs.server

import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.util.WeakHashMap

/**
 * The user API (api.stationhub.example/user/ and /v1/user/, under /api): the accounts' members, kept in memory
 * per server. The sign-up form of an account is its data file forms/{formName}.json. An account is named in
 * `accountID` by its folder name or by the numeric id of its account.json. Mail the server "sends" (activation
 * codes, new passwords) is kept in [Users.mail].
 *   GET  user/getForm?accountID&formName                  the form: fields, subscriptions, location_data, legal_copy
 *   GET  user/exists?accountID&email                      data.is_new: no member has that email
 *   POST v1/user/createUser (form)                        a new, not yet activated member and its session token
 *   POST user/activate (accountID, code, sc_token)        activates the session's member with the mailed code
 *   GET  user/resendActivationEmail?accountID&email       mails the activation code again
 *   POST user/login (login, password, accountID, ...)     a new session token for the activated member
 *   POST user/forgotPassword?accountID&email              mails the member a new password
 *   POST user/logout?accountID&sc_token                   ends the session
 */
fun users(server: StationServer, request: Request): Reply? {
    val path = request.path
    if (path.firstOrNull() != "api") return null
    val name = when {
        path.size == 3 && path[1] == "user" -> path[2]
        path.size == 4 && path[1] == "v1" && path[2] == "user" -> path[3]
        else -> return null
    }
    if (name !in listOf("getForm", "exists", "createUser", "activate", "resendActivationEmail", "login", "forgotPassword", "logout")) return null
    val users = server.users
    val params = request.params
    val account = users.account(params["accountID"].orEmpty())
        ?: return Reply.json(mapOf("status" to "error", "msg" to "Unknown account"), 404)
    return when (name) {
        "getForm" -> users.form(account, params["formName"].orEmpty())
        "exists" -> users.exists(account, params["email"].orEmpty())
        "createUser" -> users.create(account, params)
        "activate" -> users.activate(params["sc_token"].orEmpty(), params["code"].orEmpty())
        "resendActivationEmail" -> users.resend(account, params["email"].orEmpty())
        "login" -> users.login(account, params["login"].orEmpty(), params["password"].orEmpty())
        "forgotPassword" -> users.forgotPassword(account, params["email"].orEmpty())
        else -> users.logout(params["sc_token"].orEmpty())
    }
}

/** The members of the server's accounts, their sessions and the mail sent to them */
class Users(private val dataDir: File) {

    class Member(
        val account: String, val id: String, val email: String, var password: String,
        val firstName: String, val lastName: String, val gender: String, val birthdate: String,
        val activationCode: String, var activated: Boolean = false,
    )

    /** A mail sent to [to] */
    class Mail(val to: String, val subject: String, val body: String)

    private val members = mutableListOf<Member>()
    private val sessions = mutableMapOf<String, Member>()
    private val sent = mutableListOf<Mail>()
    private val random = SecureRandom()

    /** The mail sent so far */
    val mail: List<Mail> get() = synchronized(this) { sent.toList() }

    /** The activation code mailed to [email], as the member reads it from the mail */
    fun activationCode(email: String): String? =
        mail.lastOrNull { it.to.equals(email, true) && it.subject == ACTIVATION }?.body?.substringAfterLast(' ')

    /** The account folder named by an accountID: the folder's name or its account.json id */
    fun account(accountID: String): String? = File(dataDir, "accounts").listFiles().orEmpty()
        .filter { File(it, "account.json").isFile }
        .firstOrNull { it.name == accountID || JsonParser.parseString(File(it, "account.json").readText()).asJsonObject.get("id").asString == accountID }
        ?.name

    fun form(account: String, formName: String): Reply {
        val file = File(dataDir, "accounts/$account/forms/$formName.json")
        if (formName.isEmpty() || !file.isFile) return error("No form named $formName")
        return Reply.json(mapOf("status" to "success", "data" to JsonParser.parseString(file.readText())))
    }

    @Synchronized
    fun exists(account: String, email: String): Reply {
        if (!EMAIL.matches(email)) return error("Invalid email")
        return Reply.json(mapOf("status" to "success", "data" to mapOf("is_new" to (member(account, email) == null))))
    }

    @Synchronized
    fun create(account: String, params: Map<String, String>): Reply {
        val email = params["email"].orEmpty().trim()
        val password = params["password"].orEmpty()
        return when {
            !EMAIL.matches(email) -> error("Invalid email")
            member(account, email) != null -> error("Email already exists")
            password.length < 6 -> error("Password must be at least 6 characters")
            else -> {
                val member = Member(
                    account, (members.size + 1).toString(), email, password,
                    params["first_name"].orEmpty(), params["last_name"].orEmpty(),
                    params["gender"].orEmpty(), params["birthdate"].orEmpty(),
                    (1..6).map { random.nextInt(10) }.joinToString(""),
                )
                members += member
                sendActivation(member)
                Reply.json(mapOf("status" to "success", "msg" to "User created", "data" to user(member, session(member))))
            }
        }
    }

    @Synchronized
    fun activate(token: String, code: String): Reply {
        val member = sessions[token] ?: return error("No user with that login exists")
        if (code != member.activationCode) return error("Invalid activation code")
        member.activated = true
        return success("Account activated")
    }

    @Synchronized
    fun resend(account: String, email: String): Reply {
        val member = member(account, email) ?: return error("No user with that login exists")
        if (member.activated) return error("Account already activated")
        sendActivation(member)
        return success("Activation email sent")
    }

    @Synchronized
    fun login(account: String, login: String, password: String): Reply {
        val member = member(account, login) ?: return error("No user with that login exists")
        if (password != member.password) return error("Incorrect password")
        if (!member.activated) return error("Account is not activated")
        return Reply.json(mapOf("status" to "success", "msg" to "Logged in", "data" to user(member, session(member))))
    }

    @Synchronized
    fun forgotPassword(account: String, email: String): Reply {
        val member = member(account, email) ?: return error("No user with that email exists")
        member.password = (1..10).map { PASSWORD_CHARS[random.nextInt(PASSWORD_CHARS.length)] }.joinToString("")
        sent += Mail(member.email, "Your new password", "Your new password is ${member.password}")
        return success("A new password has been sent")
    }

    @Synchronized
    fun logout(token: String): Reply =
        if (sessions.remove(token) != null) success("Logged out") else error("Invalid token")

    private fun member(account: String, email: String) =
        members.firstOrNull { it.account == account && it.email.equals(email.trim(), true) }

    private fun session(member: Member): String =
        (1..32).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("").also { sessions[it] = member }

    private fun sendActivation(member: Member) {
        sent += Mail(member.email, ACTIVATION, "Your activation code is ${member.activationCode}")
    }

    private fun user(member: Member, token: String) = mapOf(
        "user_id" to member.id,
        "first_name" to member.firstName,
        "last_name" to member.lastName,
        "display_name" to "${member.firstName} ${member.lastName}".trim(),
        "gender" to member.gender,
        "photo" to "",
        "birthdate" to member.birthdate,
        "access_token" to token,
        "is_activated" to member.activated,
    )

    private fun success(msg: String) = Reply.json(mapOf("status" to "success", "code" to "200", "msg" to msg))

    private fun error(msg: String) = Reply.json(mapOf("status" to "error", "code" to "400", "msg" to msg))

    private companion object {
        const val ACTIVATION = "Activate your account"
        const val PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}

private val usersOfServers = WeakHashMap<StationServer, Users>()

/** The server's members, kept as long as the server */
val StationServer.users: Users
    get() = synchronized(usersOfServers) { usersOfServers.getOrPut(this) { Users(dataDir) } }
