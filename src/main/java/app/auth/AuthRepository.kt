package app.auth

import app.meep.domain.models.Phone
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpPhoneToken
import app.meep.domain.models.auth.SignUpResumeData
import app.meep.domain.models.paymentmethod.alsaPlus.OperationType

/**
 * Every call returns Any?, so callers must check or cast the result type themselves.
 */
interface AuthRepository {
    suspend fun logout(): Any?
    suspend fun login(username: String, password: String): Any?
    suspend fun resumeSignUp(data: SignUpData, resumeData: SignUpResumeData): Any?
    suspend fun requestOperation(id: String, value: String, operationType: OperationType): Any?
    suspend fun submit(first: String, second: String, third: String, fourth: String): Any?
    suspend fun validateCode(code: String): Any?
    suspend fun refreshSession(): Any?
    suspend fun signUp(data: SignUpData): Any?
    suspend fun verifyPhone(token: SignUpPhoneToken, code: String): Any?
    suspend fun sendVerificationCode(phone: String, channel: Phone.NotificationsChannelType): Any?
}
