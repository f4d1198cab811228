/*
 * Drives the main screen's menu and dialogs, then checks both the screen and what the web service
 * kept, asking it directly with aksiyon=10 for a ticket's places or aksiyon=9 for the ticket
 * itself. The static helpers answer the latest dialog, assert the finish-and-restart that ends a
 * save, a cancel or back, and put digits into the rows of a place table; each test begins from
 * query() or logIn() of ServiceTest.
 */
package com.example.ksopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Save, cancel, the two lists, exit and back, each from a logged-in main screen. */
public class MenuTest extends ServiceTest {
    /**
     * The message is checked first so a wrong dialog fails here; idle() then runs what the click
     * queued on the main looper, such as the request's result.
     */
    static void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * The screen finishes and starts a fresh MainActivity with an empty fisno, the same state as
     * just after login.
     */
    static void assertRestartedEmpty(Activity main) {
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", restart.getStringExtra("fisno"));
    }

    /**
     * Row i gets digits[i], and the masked field puts them into its digit slots, so "001" in a
     * "B###" row shows as B001; rows past digits.length stay unfilled.
     */
    static void fill(Activity main, int table, String... digits) {
        TableLayout t = main.findViewById(table);
        for (int i = 0; i < digits.length; i++) {
            ((EditText) t.getChildAt(i).findViewById(R.id.editTextName)).setText(digits[i]);
        }
    }

    @Test
    public void savedPlacesAreStoredAndScreenRestarts() throws Exception {
        MainActivity main = query("123");
        fill(main, R.id.sbTable, "001", "002");
        fill(main, R.id.umbTable, "010");
        main.findViewById(R.id.buttonSend).performClick();
        answer("Değişiklikler Kayıt Edilsin mi?", DialogInterface.BUTTON_POSITIVE);
        // Sunbed rows come before umbrella rows, each as its shown text plus ~S or ~U, joined by
        // _.
        assertEquals("B001~S_B002~S_B010~U", main.sendtext);
        assertRestartedEmpty(main);
        // The service returns each stored place as a psf_detail with its kind and code, in the
        // order sent.
        assertEquals("<psf_detail tip=\"S\" mno=\"B001\"/><psf_detail tip=\"S\" mno=\"B002\"/><psf_detail tip=\"U\" mno=\"B010\"/>",
                request("/mu1?aksiyon=10&gnum=7&yer=B&biletno=123"));
    }

    @Test
    public void unfilledRowShowsErrorReplyAndStoresNothing() throws Exception {
        MainActivity main = query("123");
        fill(main, R.id.sbTable, "001");
        main.findViewById(R.id.buttonSend).performClick();
        answer("Değişiklikler Kayıt Edilsin mi?", DialogInterface.BUTTON_POSITIVE);
        // Ticket 123 takes two sunbeds and one umbrella, so with one row filled the save is
        // refused: a reply starting with hata shows in a dialog and the screen stays.
        assertEquals("hata", main.sendtext);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("hata"));
        assertFalse(main.isFinishing());
        // An empty aksiyon=10 reply means no places are stored for the ticket.
        assertEquals("", request("/mu1?aksiyon=10&gnum=7&yer=B&biletno=123"));
    }

    @Test
    public void declinedSaveRestartsWithoutSaving() throws Exception {
        MainActivity main = query("124");
        fill(main, R.id.sbTable, "005");
        fill(main, R.id.umbTable, "006");
        main.findViewById(R.id.buttonSend).performClick();
        // Declining still ends the screen, but the check below shows nothing was sent.
        answer("Değişiklikler Kayıt Edilsin mi?", DialogInterface.BUTTON_NEGATIVE);
        assertRestartedEmpty(main);
        assertEquals("", request("/mu1?aksiyon=10&gnum=7&yer=B&biletno=124"));
    }

    @Test
    public void cancelledTicketIsDroppedAndScreenRestarts() throws Exception {
        MainActivity main = query("124");
        shadowOf(main).clickMenuItem(R.id.fisiptal);
        answer("Bilet iptal edilsin mi?", DialogInterface.BUTTON_POSITIVE);
        assertRestartedEmpty(main);
        // aksiyon=9 answers Fis yok once the ticket is gone, so the cancel removed it.
        assertEquals("Fis yok", request("/mu1?aksiyon=9&gnum=7&yer=B&biletno=124"));
    }

    @Test
    public void cancellingUnknownTicketShowsErrorReply() throws Exception {
        MainActivity main = query("999");
        shadowOf(main).clickMenuItem(R.id.fisiptal);
        answer("Bilet iptal edilsin mi?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("hata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(main.isFinishing());

        // A failed connection ends in the same hata dialog as the refused cancel of an unknown
        // ticket, and the screen stays open.
        server.stop(0);
        shadowOf(main).clickMenuItem(R.id.fisiptal);
        answer("Bilet iptal edilsin mi?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("hata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void listsShowTakenPlacesOfEachKindAndOpenTheirTicket() throws Exception {
        // Seeds places straight into the service: two sunbeds and one umbrella for ticket 123, one
        // of each for 124.
        request("/plajinsert?iptal=1&bolge=B&fno=123&detay=B001~S_B002~S_B010~U&gnum=7");
        request("/plajinsert?iptal=1&bolge=B&fno=124&detay=B003~S_B011~U&gnum=7");
        MainActivity main = next(logIn("1234"), MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.umblistesi);
        biletlistesi umbrellas = next(main, biletlistesi.class);
        assertEquals(umbrellas.getString(R.string.listum), ((TextView) umbrellas.findViewById(R.id.textViewBaslik)).getText().toString());
        assertEquals(2, ((ListView) umbrellas.findViewById(android.R.id.list)).getCount());

        shadowOf(main).clickMenuItem(R.id.sunbedlistesi);
        biletlistesi sunbeds = next(main, biletlistesi.class);
        assertEquals("S", sunbeds.getIntent().getStringExtra("tip"));
        ListView list = sunbeds.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        // Sunbed rows follow the service's ticket order, 123's B001 and B002 then 124's B003, so
        // position 2 is ticket 124.
        TextView fisno = list.getChildAt(2).findViewById(R.id.fisno);
        TextView mno = list.getChildAt(2).findViewById(R.id.mno);
        assertEquals(Arrays.asList("124", "B003"), Arrays.asList(fisno.getText().toString(), mno.getText().toString()));

        shadowOf(list).performItemClick(2);
        // The row's ticket number reaches MainActivity as fisno, which queries that ticket at once
        // and shows its stored sunbed.
        MainActivity opened = next(sunbeds, MainActivity.class);
        assertEquals("124", text(opened, R.id.editTextFisno));
        assertEquals(Arrays.asList("B003"), rows(opened, R.id.sbTable));
    }

    @Test
    public void exitAsksAndNoKeepsTheApp() throws Exception {
        MainActivity main = next(logIn("1234"), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.exit);
        answer("Program kapatılsın mı?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backRestartsMainScreenEmpty() throws Exception {
        MainActivity main = query("124");
        // Back ends the ticket the same way a save does: the screen restarts empty.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertRestartedEmpty(main);
    }
}
