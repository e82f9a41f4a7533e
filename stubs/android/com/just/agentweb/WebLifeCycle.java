// Stand-in for AgentWeb's com.just.agentweb.WebLifeCycle: passes the activity's resume, pause and
// destroy on to the web view.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
