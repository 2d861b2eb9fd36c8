/*
 * Compose screen where the user confirms a phone number before a verification code is sent. The
 * view model's state flows drive the UI: phoneNumberFlow fills the phone input,
 * isButtonEnabledFlow enables the send button, and canResendFlow shows a loading overlay. Input
 * goes the other way through small callback objects. PhoneNumberHandlerRef and CountryChangeRef
 * pass edits to the view model's profile repository, and UpdateUserRef starts
 * SendVerificationCodeAction off the main thread. The top bar offers back and home navigation
 * through the shared NavController.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.auth.PhoneInputWithLabel
import app.dropdown.LoadingScreen
import app.util2.HaloTypography.regularFontFamily as appFontFamily
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel

@Composable
fun ConfirmPhoneNumberScreen(
    viewModel: ConfirmPhoneNumberViewModel,
    navController: NavController
) {
    // The top bar title and the button label come from shared lambdas in EditAccountComposables,
    // not from this screen.
    Scaffold(
        topBar = {
            TopAppBar(
                title = EditAccountComposables.phoneNumberLambda,
                navigationIcon = {
                    NavigationIconContent(navController)
                },
                actions = {
                    HomeNavigationContent(navController)
                },
                backgroundColor = MaterialTheme.colors.primary
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = stringResource(id = R.string.confirm_phone_number_description),
                    modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                    color = colorResource(id = R.color.primaryB_87),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )

                // collectAsState subscribes to the flow, so each new phone value recomposes the
                // input with the latest text.
                val phoneNumber = viewModel.phoneNumberFlow.collectAsState()
                // New callback instances are created on each recomposition, but they hold only the
                // view model, so every instance forwards to the same repository.
                PhoneInputWithLabel(
                    modifier = Modifier.padding(bottom = 32.dp),
                    value = phoneNumber.value,
                    onPhoneInput = PhoneNumberHandlerRef(viewModel),
                    onCountrySelected = CountryChangeRef(viewModel)
                )

                // A tap hands off to UpdateUserRef, which launches a coroutine and returns at
                // once. enabled follows isButtonEnabledFlow and updates whenever that flow emits.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    shape = RoundedCornerShape(10.dp),
                    onClick = UpdateUserRef(viewModel),
                    contentPadding = PaddingValues(14.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.brand_primary)),
                    enabled = viewModel.isButtonEnabledFlow.collectAsState().value,
                    content = EditAccountComposables.buttonContent
                )

                Text(
                    text = stringResource(id = R.string.confirm_phone_number_button_description),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = colorResource(id = R.color.primary_54),
                    fontSize = 14.sp,
                    fontFamily = appFontFamily()
                )
            }

            // Full-screen overlay drawn on top of the form while busy
            val canResend = viewModel.canResendFlow.collectAsState()
            if (canResend.value) {
                // The condition is canResendFlow's current value, so the overlay goes away on the
                // next recomposition after it turns false.
                LoadingScreen(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    )
}
