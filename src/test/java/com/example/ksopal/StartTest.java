/*
 * Checks the start-up state: the application is a mucev, and the login screen hides the server URL
 * field and shows the version until 6725 is typed into editText10, which reveals the URL and
 * region fields.
 */
package com.example.ksopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void loginScreenStartsAndServiceCodeShowsServerFields() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof mucev);
        login screen = Robolectric.buildActivity(login.class).setup().get();
        View url = screen.findViewById(R.id.editTextUrl);
        View bolge = screen.findViewById(R.id.editTextBolge);
        assertEquals(View.INVISIBLE, url.getVisibility());
        assertEquals("1.13", ((android.widget.TextView) screen.findViewById(R.id.textViewVer)).getText().toString());

        ((EditText) screen.findViewById(R.id.editText10)).setText("6725");
        // Setting the text alone changes the visibility; no click is needed.
        assertEquals(View.VISIBLE, url.getVisibility());
        assertEquals(View.VISIBLE, bolge.getVisibility());
    }
}
