/*
 * Drives WebViewActivity through one lifecycle and checks the page AgentWeb builds inside the
 * binding's linearLayout. That page holds a WebView at child 0, a ProgressBar at child 1 and,
 * after a load error, an error view at child 2. Robolectric's ShadowWebView records loads,
 * reloads, back steps and lifecycle calls, so each step is checked by reading those records rather
 * than by rendering.
 */
package com.zalnora.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalnora.online.Screens;
import com.zalnora.online.databinding.AbstractLinearBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The web page: AgentWeb builds it into the screen, loads the page, goes back, follows the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void buildsThePageGoesBackThenClosesAndFollowsTheLifecycle() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        // The first child of linearLayout is the container AgentWeb inserts; the casts and child
        // indexes below rely on its child order.
        ViewGroup page = (ViewGroup) binding(activity).linearLayout.getChildAt(0);
        WebView webView = (WebView) page.getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertTrue(page.getChildAt(1) instanceof ProgressBar);
        assertEquals("https://www.baidu.com", web.getLastLoadedUrl());
        assertTrue(web.wasOnResumeCalled());

        // A load error reported to the page's WebViewClient makes the error view appear; clicking
        // it must hide it again and trigger exactly one reload.
        web.getWebViewClient().onReceivedError(webView, -2, "offline", "https://www.baidu.com");
        View error = page.getChildAt(2);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, web.getReloadInvocations());

        // Two history entries let the first back press step back inside the WebView instead of
        // closing the activity; the second press is expected to finish it.
        web.pushEntryToHistory("https://www.baidu.com");
        web.pushEntryToHistory("https://www.baidu.com/more");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Pause, and later stop and destroy, must be passed on to the WebView, as the shadow's
        // flags show.
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    /**
     * Reads the activity's data binding, typed as AbstractLinearBinding, through Screens.binding.
     */
    private static AbstractLinearBinding binding(WebViewActivity activity) {
        return Screens.binding(activity);
    }
}
