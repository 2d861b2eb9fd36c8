/*
 * Declares the Retrofit endpoints for login, registration, email confirmation and password reset.
 * Each one posts a serialized request body to a path relative to the client's base URL. All of
 * them return Call objects, which callers must execute or enqueue themselves.
 */
package auth

import auth.model.ConfirmEmailRequest
import auth.model.LoginRequest
import auth.model.LoginResponse
import auth.model.RegisterRequest
import auth.model.RequestResetPasswordRequest
import auth.model.ResendConfirmationCodeRequest
import auth.model.ResetPasswordRequest
import auth.model.ResetPasswordResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("login")
    fun login(@Body body: LoginRequest): Call<LoginResponse>

    /**
     * Unit as the result type means no response body is read into a model.
     */
    @POST("register")
    fun register(@Body body: RegisterRequest): Call<Unit>

    @POST("confirm")
    fun confirm(@Body body: ConfirmEmailRequest): Call<Unit>

    @POST("resend")
    fun resend(@Body body: ResendConfirmationCodeRequest): Call<Unit>

    @POST("password/email")
    fun sendPasswordEmail(@Body body: RequestResetPasswordRequest): Call<ResetPasswordResponse>

    @POST("password/reset")
    fun resetPassword(@Body body: ResetPasswordRequest): Call<ResetPasswordResponse>

}
