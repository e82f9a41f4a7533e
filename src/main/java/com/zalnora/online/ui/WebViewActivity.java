/*
 * Hosts an AgentWeb browser inside the layout's linear container, loads a fixed page in initData,
 * and passes back presses and lifecycle events on to it. agentWeb is created only in initData, so
 * onBackPressed, onPause, onResume and onDestroy all rely on initData having run first.
 */
package com.zalnora.online.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zalnora.online.R;
import com.zalnora.online.databinding.AbstractLinearBinding;
import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class WebViewActivity extends ZalnoRaBaseActivity<AbstractLinearBinding, HXBaseViewModel> {

    private AgentWeb agentWeb;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {

        // The page fills the container and uses strict security checks, a custom error page and a
        // progress indicator. Links that would open other pages are not allowed, and unknown URL
        // schemes are intercepted rather than handed to other apps.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://www.baidu.com");
    }

    @Override
    public void onBackPressed() {

        // The activity finishes only when agentWeb.back() returns false. Otherwise the back press is
        // left to agentWeb.
        if (!agentWeb.back()) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {

        // The web lifecycle is ended before super.onDestroy, so the web view is torn down while
        // the activity is still in place.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause work.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The web view resumes before the activity's own resume work, the same order as onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

}
