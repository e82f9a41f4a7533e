/*
 * Checks the start of LoadingActivity against the replacement server. On success, the server's
 * public key ends up in shared preferences and on the shared ScreenAdapter with a positive save
 * time, and the welcome opens. With the server stopped, the welcome still opens and the stored key
 * is empty.
 */
package com.zalnora.online.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnora.online.app.ScreenAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.utils.SPUtils;
import replacement.host.AppHost;
import replacement.server.ApiServer;

/** The start: LoadingActivity fetches the public key, saves it, and moves on to the welcome. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private final ApiServer server = ApiServer.withShippedData().start();

    /**
     * Declares the checked exception that start() can throw in the server field's initializer.
     */
    public LoadingActivityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void freshInstallFetchesTheKeyAndOpensTheWelcome() throws Exception {
        AppHost.pointAppAt(server);
        Robolectric.buildActivity(LoadingActivity.class).setup();

        Intent next = AppHost.waitForNextActivity(8000);
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.publicKeyPem(), SPUtils.getInstance().getString("hx.online.public.key"));
        assertEquals(server.publicKeyPem(), ScreenAdapter.getInstance().publicKey);
        assertTrue(SPUtils.getInstance().getInt("hx.online.public.key.time") > 0);
    }

    @Test
    public void startMovesOnWhenTheServerIsDown() throws Exception {
        AppHost.pointAppAt(server);
        // The server is stopped after the app is pointed at it, so the address is set but every
        // request fails.
        server.stop();
        Robolectric.buildActivity(LoadingActivity.class).setup();

        // The wait is longer than in the success case, to leave time for the failing request to
        // give up before the app moves on.
        Intent next = AppHost.waitForNextActivity(25000);
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("hx.online.public.key"));
    }
}
