/*
 * Adapts a CredentialsHandler to a plain two-string function by forwarding document and password
 * in order.
 */
package signup

class CredentialsSubmitHandler(val onSubmit: CredentialsHandler) : (String, String) -> Unit {
    override fun invoke(identityDocument: String, password: String) {
        onSubmit(identityDocument, password)
    }
}
