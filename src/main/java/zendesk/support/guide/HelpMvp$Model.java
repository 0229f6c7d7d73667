/*
 * Declares asynchronous article lookups for help screens, either filtered by category, section and
 * label lists or limited to a single section, with the results delivered through callbacks.
 */
package zendesk.support.guide;

import callback.ResultCallback;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, ResultCallback<List<HelpItem>> callback);

    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, ResultCallback<List<ArticleItem>> callback);
}
