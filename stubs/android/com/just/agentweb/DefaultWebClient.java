// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: only the choice that a link to
// another app never leaves the page (DISALLOW); without it such a link is handed to the system.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /**
         * Only DISALLOW here; AgentWeb also offers ASK, which asks the user before opening the
         * other app.
         */
        DISALLOW
    }
}
