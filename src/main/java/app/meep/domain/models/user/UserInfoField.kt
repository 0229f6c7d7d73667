package app.meep.domain.models.user

/**
 * A field that the sign-up form can ask for; the app configuration lists the ones it asks.
 */
sealed class UserInfoField {
    data object Name : UserInfoField()
    data object Surname : UserInfoField()
    data object Email : UserInfoField()
    data object Password : UserInfoField()
    data object RepeatPassword : UserInfoField()
    data object DateOfBirth : UserInfoField()
    data object GenderSelector : UserInfoField()
    data object PhoneNumber : UserInfoField()

    /** The kind of identity document, chosen from the backend's [IdentityCardType]s. */
    data object IdType : UserInfoField()

    /** The identity document's number, which [validator] accepts when it isn't blank. */
    data object Id : UserInfoField() {
        val validator: (String) -> Boolean = { it.isNotBlank() }
    }
}
