/*
 * Declares what a help-center presenter accepts: setup with configuration and a list of
 * repositories, load and resume or pause events, search submissions, errors paired with retry
 * actions, and questions about which menu items to show.
 */
package zendesk.support.guide;

import java.util.List;

import gamification.GamificationRepository;

import zendesk.core.RetryAction;

public interface HelpCenterMvp$Presenter {

    void init(HelpCenterConfiguration helpCenterConfig, List<GamificationRepository> policies);

    void onLoad();

    void onResume(HelpCenterMvp$View view);

    void onPause();

    void onSearchSubmit(String query);

    void onErrorWithRetry(HelpCenterMvp$ErrorType errorType, RetryAction retryAction);

    boolean shouldShowConversationsMenuItem();

    boolean shouldShowSearchMenuItem();
}
