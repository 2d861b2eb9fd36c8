/*
 * Builds a random call sign from two word lists stored as JSON string arrays in the app assets,
 * and publishes it as a renamed user record through callSignState. Each call reads and parses both
 * files again.
 */
package com.pelrotix.halo.domain.gamification

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import app.auth2.TokenStore
import app.userinfo.UserInfoDomain
import com.google.gson.Gson
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.random.Random

class VillageOnboardingCallSignViewModel(
    authStorage: TokenStore,
    wordSource: AvatarRepository,
    dispatchers: SettingsProvider,
    context: Context
) : ViewModel() {

    // context
    val context = context

    val authStorage = authStorage
    val wordSource = wordSource
    val dispatchers = dispatchers

    // current page state
    val callSignState = MutableLiveData<Resource<UserInfoDomain>>(Resource(LoadState.EMPTY, null, null, null))
    val busyState = MutableLiveData<Resource<Boolean>>(Resource(LoadState.EMPTY, null, null, null))

    /**
     * The name is either one noun or, on a coin flip, an adjective followed by a noun, and it
     * always ends in four distinct digits taken from a shuffled 0 to 9. For example, adjective A,
     * noun N and digits 3, 8, 1, 0 give AN3810. If userInfo is null and no earlier record exists,
     * the SUCCESS resource carries null data.
     */
    fun generateCallSign(userInfo: UserInfoDomain?) {
        val nounBuilder = StringBuilder()
        // forEachLine closes the reader when it finishes, and it joins lines without separators,
        // which is harmless because JSON treats newlines only as whitespace.
        BufferedReader(InputStreamReader(context.assets.open("call-sign-nouns.json"))).forEachLine { line ->
            nounBuilder.append(line)
        }

        val adjectivesBuilder = StringBuilder()
        BufferedReader(InputStreamReader(context.assets.open("call-sign-adjectives.json"))).forEachLine { line ->
            adjectivesBuilder.append(line)
        }

        val nounString = nounBuilder.toString()
        val adjectivesString = adjectivesBuilder.toString()

        val gson = Gson()
        val nouns = gson.fromJson(nounString, Array<String>::class.java)
        val adjectives = gson.fromJson(adjectivesString, Array<String>::class.java)

        // random() throws NoSuchElementException if either asset array is empty.
        val wholeWordOne = nouns.random().capitalize()
        val wholeWordTwo = adjectives.random().capitalize()

        var digits = (0..9).toMutableList()
        digits.shuffle()
        val firstFour = digits.take(4)
        val firstFourString = firstFour.joinToString("")

        var wordArray = if (Random.nextBoolean())
            arrayOf(wholeWordTwo, wholeWordOne) else
            arrayOf(wholeWordOne)

        var callSignString = wordArray.joinToString("")
        var userInfoCopy = userInfo

        // An earlier record is renamed first, but a non-null userInfo argument overrides it below,
        // so the previous record is only a fallback.
        callSignState.value?.data?.let {
            userInfoCopy = it.withUserName(callSignString + firstFourString)
        }

        if (userInfo != null) {
            userInfoCopy = userInfo.withUserName(callSignString + firstFourString)
        }

        callSignState.value = Resource(
            LoadState.SUCCESS,
            userInfoCopy,
            null,
            null
        )
    }
}
