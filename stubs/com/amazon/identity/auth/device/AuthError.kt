// Stand-in for Login with Amazon (login-with-amazon-sdk.jar, not served): the error a sign-in answers with.
package com.amazon.identity.auth.device

class AuthError(message: String) : Exception(message)
