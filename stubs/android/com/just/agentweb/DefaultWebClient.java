// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: only the choice of what a link to
// another app does (open it directly, ask, or never leave the page).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
