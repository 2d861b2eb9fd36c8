package app.property.tasks

import com.pelrotix.halo.R

/** The check of a member's access period before it is saved; each outcome names its message. */
enum class ValidationResult(val messageId: Int) {
    VALID(R.string.validation_success),
    START_EARLIER_THAN_NOW(R.string.member_access_start_earlier_than_now),
    END_EARLIER_THAN_START(R.string.member_access_end_earlier_than_start),
}
