/*
 * Declares the Retrofit contract for the app's backend, with each method mapped to an HTTP request
 * resolved against the base URL of the Retrofit instance that implements it. Methods returning
 * Call do nothing until the caller executes or enqueues them. Suspend methods send the request
 * when awaited from a coroutine, and those returning a parsed body throw on a non-2xx reply.
 * Several endpoints are declared twice, once as Call and once as suspend, or with different
 * response models on the same path.
 */
package com.renlelix.common.interfaces

import com.renlelix.common.models.BaseResponse
import com.renlelix.common.models.EndPointAttributes
import com.renlelix.common.models.EndPointSubscriptionData
import com.renlelix.common.models.LoginData
import com.renlelix.common.models.ProgramData
import com.renlelix.common.models.SignUpData
import com.renlelix.common.models.SongData
import com.renlelix.common.models.StreamResponse
import com.renlelix.common.models.SubscriptionsResponse
import com.renlelix.common.models.UnsubscribeData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import unnamed.MainData

interface APIInterface {

    /**
     * Sends the four values as an url-encoded form body; the overload below sends whatever parts
     * the caller puts in the map instead.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("login") email: String,
        @Field("password") pwd: String,
        @Field("accountID") accId: String,
        @Field("deviceID") devId: String
    ): Call<LoginData>


    /**
     * Each map entry becomes one multipart part named by its key, so the caller decides which
     * fields go out.
     */
    @Multipart
    @POST("login")
    fun login(@PartMap map: MutableMap<String, RequestBody>): Call<LoginData>


    @Multipart
    @POST("manageSubscriptions")
    fun getManageSubscriptions(@PartMap map: MutableMap<String, RequestBody>): Call<SubscriptionsResponse>


    @GET("resendActivationEmail")
    suspend fun resendActivationEmail(
        @Query("accountID") accountID: String?,
        @Query("email") email: String?
    ): BaseResponse


    /**
     * Both values travel in the query string; the POST carries no body.
     */
    @POST("logout")
    suspend fun logout(
        @Query("accountID") accountID: String?,
        @Query("sc_token") token: String?
    ): BaseResponse

    /**
     * The empty-string defaults mean songID and id3 are still sent as empty fields, because
     * Retrofit drops a form field only when its value is null.
     */
    @FormUrlEncoded
    @POST("streamAction")
    suspend fun streamAction(
        @Field("playerID") playerID: String,
        @Field("accountID") accountID: String,
        @Field("action") action: String,
        @Field("songID") songID: String = "",
        @Field("id3") id3: String = ""
    ): StreamResponse

    /**
     * A null validationCheck leaves that query parameter out of the URL entirely.
     */
    @GET("verifyZipCode")
    fun verifyZipCode(
        @Query("zip") zipCode: String,
        @Query("country") country: String,
        @Query("validationCheck") validationCheck: Int?
    ): Call<BaseResponse>

    @GET("exists")
    fun checkUserName(
        @Query("accountID") accountID: String,
        @Query("email") email: String?
    ): Call<BaseResponse>

    @POST("rateSong")
    fun postSongRate(
        @Query("accountID") accountID: String,
        @Query("songID") songID: String,
        @Query("liked") liked: String
    ): Call<BaseResponse>


    /**
     * Path values are substituted and URL-encoded, so accountId "12" and playerId "3" request
     * np_12_3.js.
     */
    @GET("np_{accountID}_{playerID}.js")
    fun getCurrentSong(
        @Path("accountID") accountId: String,
        @Path("playerID") playerId: String
    ): Call<List<SongData>>

    /**
     * Same file as getSongs below; this form suits coroutine callers and the other suits
     * Call-based callers.
     */
    @GET("lp_{accountID}_{playerID}.js")
    suspend fun getListSongs(
        @Path("accountID") accountID: String,
        @Path("playerID") playerId: String
    ): List<SongData>

    @GET("lp_{accountID}_{playerID}.js")
    fun getSongs(
        @Path("accountID") accountId: String,
        @Path("playerID") playerId: String
    ): Call<List<SongData>>

    /**
     * "." resolves to the base URL itself, posted with no body.
     */
    @POST(".")
    suspend fun likeSongWebhook(): String

    /**
     * Shares the manageSubscriptions path with getManageSubscriptions and the two calls below;
     * only the model the reply is parsed into differs.
     */
    @Multipart
    @POST("manageSubscriptions")
    fun getEndPointAttributes(@PartMap map: MutableMap<String, RequestBody>): Call<EndPointAttributes>

    @Multipart
    @POST("manageSubscriptions")
    fun endPointSubscribe(@PartMap map: MutableMap<String, RequestBody>): Call<EndPointSubscriptionData>

    @Multipart
    @POST("manageSubscriptions")
    fun endPointUnSubscribe(@PartMap map: MutableMap<String, RequestBody>): Call<UnsubscribeData>

    @Multipart
    @POST("activate")
    fun activateUser(@PartMap map: MutableMap<String, RequestBody>): Call<BaseResponse>

    @GET("currentProgram")
    fun getLiveNow(
        @Query("accountID") accountID: String
    ): Call<ProgramData>


    @GET(".")
    suspend fun getMainData(): MainData

    @GET("settings")
    suspend fun getMainSettings(): MainData

    fun getData()

    @GET("getForm")
    suspend fun signUpData(
        @Query("accountID") accountID: String,
        @Query("formName") formName: String,
    ): SignUpData


    /**
     * Null arguments are left out of the form body rather than sent as empty fields.
     */
    @FormUrlEncoded
    @POST("createUser")
    fun signUp(
        @Field("accountID") accountID: String,
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("first_name") fName: String?,
        @Field("last_name") lName: String?,
        @Field("country") country: String?,
        @Field("region") region: String?,
        @Field("zip") zip: String?,
        @Field("phone_number") phone_number: String?,
        @Field("gender") gender: String?,
        @Field("birthyear") birthyear: String?,
        @Field("birthdate") birthdate: String?,
        @Field("deviceID") deviceID: String?,
    ): Call<LoginData>

    @Streaming
    @GET
    fun downloadFileByUrl(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Wrapping the body in Response means a non-2xx status does not throw, so callers check
     * isSuccessful before reading.
     */
    @Streaming
    @GET
    suspend fun getFile(@Url fileUrl: String): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun getImage(@Url fileUrl: String): Response<ResponseBody>

    @POST("forgotPassword")
    fun forgotPassword(
        @Query("accountID") accountID: String,
        @Query("email") email: String
    ): Call<BaseResponse>


    /**
     * The leading slash resolves from the host root, so a base URL path of /api/ becomes
     * /music/currentProgram on the same host.
     */
    @GET("/music/currentProgram")
    suspend fun getCurrentProgram(@Query("accountID") accountID: String): ProgramData

}
