/*
 * Copies a domain UserAddressInfo into the network address payload, passing the four fields by
 * position.
 */
@file:JvmName("NetworkAddCardUserInfoKt")

package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.UserAddressInfo

fun UserAddressInfo.toNetwork(): NetworkAddCardUserInfo {
    return NetworkAddCardUserInfo(
        street, zip, city, province
    )
}
