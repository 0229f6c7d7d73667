package signup

import app.meep.domain.models.IdentityDocument
import app.meep.domain.models.user.IdentityCardType

/**
 * Checks a document number's form for its type: a DNI is eight digits and a letter, an NIE X, Y
 * or Z, seven digits and a letter, any other five to twenty letters or digits. A blank number is
 * no form error: the screen says it is missing on its own.
 */
object IdentityDocumentValidator : (IdentityDocument) -> Boolean {
    private val dni = Regex("\\d{8}[A-Z]")
    private val nie = Regex("[XYZ]\\d{7}[A-Z]")
    private val other = Regex("[A-Z0-9]{5,20}")

    override fun invoke(document: IdentityDocument): Boolean {
        val number = document.number.trim().uppercase()
        return number.isEmpty() || when (document.type) {
            IdentityCardType.DNI -> dni.matches(number)
            IdentityCardType.NIE -> nie.matches(number)
            else -> other.matches(number)
        }
    }
}
