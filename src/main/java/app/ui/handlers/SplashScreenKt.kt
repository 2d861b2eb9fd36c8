/*
 * Shows a splash made of two Lottie animations: one centred and one pinned to the bottom. The
 * caller's callback runs once the centred animation reaches its end. Both compositions load from
 * raw resources, and only the first animation's progress decides when the splash finishes.
 */
package app.ui.handlers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pelrotix.halo.R

@Composable
fun SplashScreen(onAnimationFinish: () -> Unit) {
    val composition: State<LottieComposition?> = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.splash_logo_top_2
        )
    )
    val secondComposition: State<LottieComposition?> = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.splash_logo_bottom_2
        )
    )

    // Progress starts at 0 and plays toward 1f while the composition loads and runs. Until the
    // composition is available, the progress value cannot reach 1f.
    val firstImageDone = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = true
    )

    // The effect reruns this check only when reaching the end changes. Only the exact end value 1f
    // triggers the callback.
    LaunchedEffect(firstImageDone.value == 1f) {
        // The effect's first launch happens with key false, so this check keeps it from calling
        // back early. When progress hits 1f the key becomes true, the effect relaunches, and the
        // callback runs.
        if (firstImageDone.value == 1f) {
            onAnimationFinish()
        }
    }

    Box {
        // The centred animation is shifted 78dp upward and drawn at the progress computed above.
        LottieAnimation(
            composition = composition.value,
            progress = { firstImageDone.value },
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = -78.dp)
        )
        // No progress is passed, so this animation plays by itself and does not affect when the
        // splash finishes.
        LottieAnimation(
            composition = secondComposition.value,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 48.dp)
        )
    }

}
