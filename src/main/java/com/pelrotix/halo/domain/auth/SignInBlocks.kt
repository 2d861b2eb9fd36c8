package com.pelrotix.halo.domain.auth

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The Facebook sign-in as a coroutine body for launch; the continuation argument is unused. */
class FacebookSignInBlock(
    private val model: SignInSignUpViewModel,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.facebookSignInCoroutine(token)
}

/** The Google sign-in as a coroutine body for launch; the continuation argument is unused. */
class GoogleSignInCoroutine(
    private val model: SignInSignUpViewModel,
    private val idToken: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.googleSignInCoroutine(idToken)
}
