/*
 * Queries a ticket from the main screen by typing, by scanning and by an opening intent, and
 * checks the counts, place rows and button state the reply sets. Scanning runs without a real
 * camera: the shadow below records the camera the scanner opens, and scan() draws a QR code into a
 * preview frame and hands it to that camera's preview callback.
 */
package com.example.ksopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = QueryTest.ShadowOpenedCamera.class)
public class QueryTest extends ServiceTest {
    /** Keeps the camera that the scanner opens, so that a test can hand it a frame. */
    @Implements(Camera.class)
    public static class ShadowOpenedCamera extends ShadowCamera {
        /**
         * Set on each Camera.open, so it is the camera of the latest scanner to start its preview;
         * scan() needs a screen that has started one.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            return opened = ShadowCamera.open();
        }
    }

    @Test
    public void typedTicketShowsCountsRowsAndSavedPlaces() throws Exception {
        assertEquals("ok", request("/plajinsert?iptal=1&bolge=B&fno=123&detay=B001~S_B002~S_B010~U&gnum=7"));
        MainActivity main = query("123");
        // The counts come from the ticket's sunbed and umbrella attributes, the rows from its
        // stored places.
        assertEquals("2", ((TextView) main.findViewById(R.id.textViewSb)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.textViewUm)).getText().toString());
        assertEquals(Arrays.asList("B001", "B002"), rows(main, R.id.sbTable));
        assertEquals(Arrays.asList("B010"), rows(main, R.id.umbTable));
        Button button = main.findViewById(R.id.buttonSend);
        assertEquals("Kayıt", button.getText().toString());
        // After a successful query the send button becomes the save button, shown by its text and
        // tag.
        assertEquals("save", button.getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tlayout).getVisibility());
    }

    @Test
    public void ticketWithoutSavedPlacesGetsMaskedEmptyRows() throws Exception {
        MainActivity main = query("124");
        // With no stored places each count gets one row showing the mask with its digit slots
        // unfilled.
        assertEquals(Arrays.asList("B###"), rows(main, R.id.sbTable));
        assertEquals(Arrays.asList("B###"), rows(main, R.id.umbTable));
    }

    @Test
    public void unknownTicketShowsToast() throws Exception {
        // An unknown number gets Fis yok from the service; the app toasts and keeps the send
        // state.
        MainActivity main = query("999");
        assertEquals("Hatalı Fiş No!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main, R.id.sbTable).size());
        assertEquals("send", main.findViewById(R.id.buttonSend).getTag());
    }

    @Test
    public void errorReplyClearsField() throws Exception {
        // An empty number gets hata from the service; the app shows the same toast, clears the
        // field and disables it.
        MainActivity main = query("");
        assertEquals("Hatalı Fiş No!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.editTextFisno));
        assertFalse(main.findViewById(R.id.editTextFisno).isEnabled());

        server.stop(0);
        type(main, R.id.editTextFisno, "123");
        main.findViewById(R.id.buttonSend).performClick();
        idle();
        assertEquals("", text(main, R.id.editTextFisno));
    }

    static void scan(String text) throws Exception {
        Camera.Size size = ShadowOpenedCamera.opened.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full luminance plane followed by chroma at half that size, so width times
        // height times 3/2 bytes; a 4x2 preview needs 8 + 4 = 12. Filling with 128 leaves the
        // chroma neutral.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Each luminance byte is 0 for a dark module and 255 for a light one.
                nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The scanner decodes the frame in its preview callback and stops the preview; idle() runs
        // the UI work that follows.
        shadowOf(ShadowOpenedCamera.opened).invokePreviewCallback(nv21);
        idle();
    }

    @Test
    public void scannedTicketIsQueried() throws Exception {
        MainActivity main = next(logIn("1234"), MainActivity.class);
        scan("A12");
        assertEquals("Hatalı Fiş No!", ShadowToast.getTextOfLatestToast());
        assertEquals("send", main.findViewById(R.id.buttonSend).getTag());

        // The preview stopped after the first decode, so the scanner view is clicked to start it
        // again.
        main.findViewById(R.id.scanner_view).performClick();
        scan("A00123X");
        // The app takes ticket 123 from this code and queries it, giving that ticket's two sunbed
        // rows.
        assertEquals("123", text(main, R.id.editTextFisno));
        assertEquals(2, rows(main, R.id.sbTable).size());
    }

    @Test
    public void ticketOpenedByNumberIsQueriedAtOnce() throws Exception {
        logIn("1234");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fisno", "124");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = screen.get();
        // The query starts from the fisno extra during setup; idle() delivers its result.
        idle();
        assertEquals("124", text(main, R.id.editTextFisno));
        assertEquals(1, rows(main, R.id.sbTable).size());

        screen.pause().resume(); // queried again: the rows are rebuilt, not added
        idle();
        assertEquals(Arrays.asList("B###"), rows(main, R.id.sbTable));
        assertEquals("Kayıt", ((Button) main.findViewById(R.id.buttonSend)).getText().toString());
    }
}
