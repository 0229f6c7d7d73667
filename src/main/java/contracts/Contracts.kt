/*
 * Declares Contracts, an empty object with no members, state or behaviour.
 */
package contracts

object Contracts
