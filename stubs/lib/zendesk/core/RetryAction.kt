/*
 * Stand-in for the Zendesk Core SDK's retry action (not served by any registry here). Not the
 * app's code.
 */
package zendesk.core

/** Runs a failed help-centre call again. */
interface RetryAction
