/*
 * Identity-document handler that ignores its input and returns null on every call.
 */
package signup

import app.meep.domain.models.IdentityDocument

object NullIdentityDocumentHandler : (IdentityDocument) -> Any? {
    override fun invoke(document: IdentityDocument): Any? = null
}
