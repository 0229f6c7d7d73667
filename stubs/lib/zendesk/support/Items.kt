/*
 * Stand-in for the Zendesk Support SDK's help-centre models (not served by any registry here),
 * named by the app's copies of the SDK's help-centre interfaces (zendesk/support/guide). Not the
 * app's code.
 */
package zendesk.support

/** The help centre's settings. */
class HelpCenterSettings

/** An article found by a search. */
class SearchArticle

/** An entry of the help centre's list. */
open class HelpItem

/** An article in the help centre's list. */
class ArticleItem : HelpItem()

/** A section in the help centre's list. */
class SectionItem : HelpItem()
