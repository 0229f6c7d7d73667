// Stand-in for the platform's credential service (a sign-in service these machines lack): it answers as a
// device with no password provider answers. The start command and the tests hand it in through Koin.
package credentials

import android.app.PendingIntent
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PrepareGetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.util.concurrent.Executor

class NoPasswordProviderCredentialManager : CredentialManager {
    /**
     * Ignores the request and its options: every get fails on the executor with
     * NoCredentialException, while the library would ask the device's credential providers for a
     * match.
     */
    override fun getCredentialAsync(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(NoCredentialException("No saved password on this device")) }

    override fun getCredentialAsync(
        context: Context, pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
        cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(NoCredentialException("No saved password on this device")) }

    override fun prepareGetCredentialAsync(
        request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException>,
    ) = executor.execute { callback.onError(NoCredentialException("No saved password on this device")) }

    override fun createCredentialAsync(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialNoCreateOptionException("No password provider on this device")) }

    override fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    /**
     * This stub always throws, while the library returns a PendingIntent that opens the credential
     * provider settings on Android 14 and up.
     */
    override fun createSettingsPendingIntent(): PendingIntent =
        throw UnsupportedOperationException("No credential provider settings on this device")

    companion object {
        /** Makes the app's Koin hand this stand-in out as its [CredentialManager]. */
        fun handIn() = loadKoinModules(module { single<CredentialManager> { NoPasswordProviderCredentialManager() } })
    }
}
