package aws

import com.amazonaws.regions.Regions

/**
 * The AWS region of the app's cloud services (Cognito, IoT, Kinesis Video) and the Cognito
 * identity pool the credentials providers are built for.
 */
enum class AwsRegionConfig(private val region: Regions, val identityPoolId: String) {
    US_WEST_2(Regions.US_WEST_2, "us-west-2:EXAMPLE");

    fun toAwsRegion(): Regions = region
}
