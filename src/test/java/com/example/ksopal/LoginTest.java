/*
 * Logs in through the login screen against the local web service and checks where each attempt
 * leads. A right password opens the main screen with no ticket and stores the URL, region and user
 * in the mucev application; a wrong password and an unreachable service both give the same toast
 * and no new screen.
 */
package com.example.ksopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServiceTest {
    @Test
    public void rightPasswordOpensMainScreen() throws Exception {
        login screen = logIn("1234");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("fisno"));
        mucev app = (mucev) screen.getApplication();
        assertEquals(url, app.getappUrl());
        assertEquals("B", app.getappBolge());
        assertEquals("7", app.getappUn());

        // Each start of the login screen writes its trial key; the kept URL and region must survive it.
        Robolectric.buildActivity(login.class).setup();
        login again = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(url, text(again, R.id.editTextUrl));
        assertEquals("B", text(again, R.id.editTextBolge));
    }

    @Test
    public void wrongPasswordShowsToastAndStays() throws Exception {
        login screen = logIn("9999");
        assertEquals("Kullanıcı veya şifre hatalı!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With the service stopped the request fails, and the app reports it as a wrong login.
        server.stop(0);
        screen = logIn("1234");
        assertEquals("Kullanıcı veya şifre hatalı!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void passwordWithReservedCharactersLogsIn() throws Exception {
        // The service splits the raw query on & and URL-decodes each value, so this login passes
        // only if the password reaches it percent-encoded.
        Intent started = shadowOf(logIn("8", "43+2&1")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
