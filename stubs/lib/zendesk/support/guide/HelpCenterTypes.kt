/*
 * Stand-in for the Zendesk Guide SDK's help-centre types (not served by any registry here) that
 * the app's flattened copies of its MVP interfaces name. Not the app's code.
 */
package zendesk.support.guide

/** How the help centre is opened. */
class HelpCenterConfiguration

/** The help-centre screen the presenter drives. */
interface `HelpCenterMvp$View`

/** Why a help-centre call failed. */
enum class `HelpCenterMvp$ErrorType`
