/*
 * Declares the data access a help-center screen needs: loading its settings and searching articles
 * by category, section, labels and query text, with both results delivered asynchronously through
 * callbacks.
 */
package zendesk.support.guide;

import callback.ResultCallback;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {

    void getSettings(ResultCallback<HelpCenterSettings> callback);

    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labels, ResultCallback<List<SearchArticle>> callback);
}
