/*
 * Looks up a ticket number, typed, passed in the "fisno" intent extra or read from a barcode,
 * against a web service, then shows its sunbed and umbrella entries as editable rows. sorgula
 * builds an aksiyon=9 lookup URL and stores its aksiyon=10 form in urldetay. mu9ss runs the lookup
 * and shows the two counts, then detayoku starts mu10ss, which reads the detail items, builds the
 * rows through rowekle and switches to the table view. Saving joins the rows in kontrol and posts
 * them with muSendss, which resets the screen on success. fisnum, sbsay, umsay and urldetay are
 * written by earlier steps and read by later ones, so the order sorgula, mu9ss, mu10ss must hold.
 */
package com.example.ksopal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.example.ksopal.util.XmlParser;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in onCreate over scanner_view. onResume starts its preview and onPause releases its
     * resources, so the camera is held only while the activity is in front.
     */
    private CodeScanner mCodeScanner;
    private EditText fisno;
    /**
     * Detail URL set by sorgula. mu10ss reads this field directly when its request runs, so it
     * must be set before detayoku starts the task.
     */
    public String urldetay;
    /**
     * Filled by mu10ss from the last detail reply: "S" items go here and all other types go to
     * umItems. Each entry is characters 1 to 3 of an mno attribute, and rowekle puts entry i into
     * row i.
     */
    ArrayList<String> sbItems = new ArrayList<String>();
    ArrayList<String> umItems = new ArrayList<String>();
    /**
     * The number captured by sorgula when a lookup starts. sendbilet and biletiptal reuse it, so
     * they act on the last queried ticket, not on whatever the field shows now.
     */
    public String fisnum;
    /**
     * Counts kept as text from the psf attributes. mu10ss passes them to Integer.parseInt, so
     * mu9ss must have set them first and they must be decimal text.
     */
    public String sbsay;
    public String umsay;
    /**
     * Rebuilt from the empty string on each kontrol call.
     */
    public String sendtext;

    static final String KEY_tip = "tip";
    static final String KEY_mno = "mno";
    static final String KEY_fisno = "fisno";
    /**
     * The number from the launching intent. The in-app restarts in this class put "", which makes
     * onResume skip the automatic lookup.
     */
    public String fno ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display on while the scanner is in use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each start of this activity in this class supplies a "fisno" extra.
        fno = getIntent().getExtras().getString("fisno");

        fisno =  findViewById(R.id.editTextFisno);

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);

        Button sorgu = findViewById(R.id.buttonSend);
        // The send button shares the activity's onClick, which chooses the action from the
        // button's tag. frameswitch changes that tag from query to save.
        sorgu.setOnClickListener(this);

        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Characters 1 to 5 of the scanned text are taken as the ticket number,
                        // and parseInt drops their leading zeros. For example, "A00123X" gives
                        // "00123", which is shown as "123". A code with fewer than six characters
                        // or without a number in those five places is reported as a wrong number.
                        try {
                            String fn=result.getText().substring(1, 6);
                            fisno.setText(String.valueOf(Integer.parseInt(fn)));
                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                            Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sorgula();
                    }
                });
            }
        });
        // Tapping the scanner view starts the preview again, so the user can resume scanning from
        // there.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });

    }
    /**
     * Runs on the UI thread because it touches views. onResume calls it whenever fno holds a
     * number, so that number is looked up again on each resume.
     */
    public void dene(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fisno.setText(fno);
                sorgula();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back replaces this activity with a fresh instance that has an empty number. This drops
        // the scanned ticket and its rows, and the zero transitions keep the swap from animating.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            finish();
            i.putExtra("fisno", "" );
            overridePendingTransition(0, 0);
            startActivity(i);
            overridePendingTransition(0, 0);

        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two list entries open biletlistesi with tip "S" or "U", the same letters used for
        // row types in kontrol and mu10ss.
        switch (item.getItemId()) {
            case R.id.exit:
                appexit();
                break;
            case R.id.sunbedlistesi:
                Intent in = new Intent(getApplicationContext(), biletlistesi.class);
                in.putExtra("tip","S");
                startActivity(in);
                break;
            case R.id.umblistesi:
                Intent inm = new Intent(getApplicationContext(), biletlistesi.class);
                inm.putExtra("tip","U");
                startActivity(inm);
                break;
            // Cancelling asks for confirmation first. biletiptal uses fisnum, so it targets the
            // last queried ticket.
            case R.id.fisiptal:
                sil_onay();
                break;

            default:
                break;
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        EditText fisno = findViewById(R.id.editTextFisno);
        ImageView sunbed = findViewById(R.id.imageView2);
        ImageView umb = findViewById(R.id.imageView3);
        TextView sbn = findViewById(R.id.textViewSb);
        TextView umn = findViewById(R.id.textViewUm);

        // The counts and their icons stay hidden until frameswitch("table") shows them after a
        // successful lookup.
        umn.setVisibility(View.INVISIBLE);
        sbn.setVisibility(View.INVISIBLE);
        umb.setVisibility(View.INVISIBLE);
        sunbed.setVisibility(View.INVISIBLE);
        // A missing number, an empty one or the literal text "null" all leave the field blank and
        // start no lookup.
        if(fno==null || fno.isEmpty()  || fno.equals("null")){
            fisno.setText("");
        } else {
            dene();
        }
        // The preview is started on every resume because onPause releases the scanner's resources.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so the button must carry a String tag. "send" runs a lookup
        // and "save" asks before saving. Any other tag does nothing.
        if (((String) v.getTag()).equals("send")) {
            sorgula();
        }
        if (((String) v.getTag()).equals("save")) {
            asksave();
        }
    }
    /**
     * "Yes" builds the payload with kontrol and sends it through sendbilet. "No" throws away the
     * edits by restarting with an empty number. When a row still contains '#', kontrol returns
     * "hata", and that text is sent as the detay value.
     */
    public void asksave() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Değişiklikler Kayıt Edilsin mi?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            sendbilet(kontrol());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }



                    }

                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        finish();
                        i.putExtra("fisno", "" );
                        overridePendingTransition(0, 0);
                        startActivity(i);
                        overridePendingTransition(0, 0);

                    }
                }).show();
    }
    /**
     * On confirmation the task is moved to the back and the process is killed. System.exit follows
     * as a second way to end it.
     */
    public void appexit() {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Program kapatılsın mı?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);

                    }

                })
                .setNegativeButton("Hayır", null)
                .show();

    }
    /**
     * Only "Yes" calls biletiptal. Both buttons dismiss the dialog.
     */
    public void sil_onay(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("FİŞ İPTAL");
        builder.setMessage("Bilet iptal edilsin mi?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        biletiptal();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Walks the sunbed rows, then the umbrella rows, adding each row's text plus "~S" or "~U" and
     * joining the items with "_". For example, sunbed rows "A001" and "A002" and an umbrella row
     * "A010" give "A001~S_A002~S_A010~U". With no rows the result is "". If any row contains '#',
     * the result is "hata".
     */
    public String kontrol() throws UnsupportedEncodingException {
        String butext = "";
        String hatatext="";
        sendtext ="";
        TableLayout sbtable = findViewById(R.id.sbTable);
        TableLayout umtable = findViewById(R.id.umbTable);

        if (sbtable.getChildCount() > 0) {
            int count = sbtable.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = sbtable.getChildAt(i);
                // Only TableRow children are read. Any other child of the table is skipped.
                if (child != null && child instanceof TableRow) {
                    MaskedEditText text = child.findViewById(R.id.editTextName);
                    butext = text.getText().toString();
                    // Sets a flag and keeps looping, so the rest of the string is still built and
                    // then dropped at the end.
                    if(butext.contains("#")){hatatext="hata";}
                    if(sendtext.equals("")){
                        sendtext= butext + "~S";
                    }else{
                        sendtext= sendtext + "_" + butext + "~S";
                    }
                }
            }
        }
        // Umbrella items come after all sunbed items, so the order of the joined string is fixed.
        if (umtable.getChildCount() > 0) {
            int count = umtable.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = umtable.getChildAt(i);
                if (child != null && child instanceof TableRow) {
                    MaskedEditText text = child.findViewById(R.id.editTextName);
                    butext = text.getText().toString();
                    if(butext.contains("#")){hatatext="hata";}
                    if(sendtext.equals("")){
                        sendtext= butext + "~U";
                    }else{
                        sendtext= sendtext + "_" + butext + "~U";
                    }
                }
            }
        }
        if(hatatext.equals("hata")){
            sendtext=hatatext;
        }
        return sendtext;
    }
    /**
     * Shows the given text in a simple dialog with an Ok button. muSendss uses it to show error
     * replies.
     */
    public void testalert(String tstr) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("TEST");
        builder.setMessage(tstr);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * "table" hides the scanner and entry frames, shows the rows with their counts, and turns the
     * send button into a save button through its text and tag. Any other value restarts the
     * activity with an empty number. muSendss passes "barkod" for this after a successful send.
     */
    public void frameswitch(String ekran) {

        FrameLayout frame = findViewById(R.id.flayout);
        FrameLayout tableframe = findViewById(R.id.tlayout);
        CodeScannerView barkodframe = findViewById(R.id.scanner_view);

        Button sorgu = findViewById(R.id.buttonSend);

        final ImageView sunbed = findViewById(R.id.imageView2);
        final ImageView umb = findViewById(R.id.imageView3);

        TextView sbn = findViewById(R.id.textViewSb);
        TextView umn = findViewById(R.id.textViewUm);

        if (ekran == "table") {
            frame.setVisibility(View.INVISIBLE);
            barkodframe.setVisibility(View.INVISIBLE);
            tableframe.setVisibility(View.VISIBLE);
            umn.setVisibility(View.VISIBLE);
            sbn.setVisibility(View.VISIBLE);
            sunbed.setVisibility(View.VISIBLE);
            umb.setVisibility(View.VISIBLE);
            sorgu.setText("Kayıt");
            sorgu.setTag("save");
        } else {
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            finish();
            i.putExtra("fisno", "" );
            overridePendingTransition(0, 0);
            startActivity(i);
            overridePendingTransition(0, 0);

        }
    }
    /**
     * Reads a value from this activity's private preferences and returns "" when the key is
     * absent.
     */
    public String keyoku(String anahtar){
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String donen = prefs.getString(anahtar, "");
        return  donen;
    }



    /**
     * Replaces the old rows with adet sunbed rows and uadet umbrella rows. When the item lists are
     * not empty, they must hold at least that many entries, because row i reads entry i.
     */
    public void rowekle(Integer adet, Integer uadet) {
        // Used as the fixed prefix of each row's mask, followed by three '#' slots.
        String bolge = ((mucev) this.getApplication()).getappBolge();
        View tr;
        LayoutInflater inflater = getLayoutInflater();
        TableLayout sbtable = findViewById(R.id.sbTable);
        TableLayout umtable = findViewById(R.id.umbTable);

        // Rows are removed from the last index down, so removing one does not shift the children
        // not yet visited.
        if (sbtable.getChildCount() > 0) {
            int count = sbtable.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View child = sbtable.getChildAt(i);
                if (child instanceof TableRow) sbtable.removeView(child);
            }
        }
        if (umtable.getChildCount() > 0) {
            int count = umtable.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View child = umtable.getChildAt(i);
                if (child instanceof TableRow) umtable.removeView(child);
            }
        }
        // Example: adet 2 with sbItems ["001", "005"] adds two rows filled with those values. With
        // an empty list the rows start blank.
        for (int i = 0; i < adet; i++) {


            tr = inflater.inflate(R.layout.sbrow, sbtable, false);
            MaskedEditText text = tr.findViewById(R.id.editTextName);
            text.setMask(bolge + "###");
            if (!sbItems.isEmpty()) {
                text.setText(sbItems.get(i));
            }
            // The row is not clickable but can still take focus, so its text can be edited before
            // saving.
            text.setClickable(false);
            text.setFocusable(true);
            sbtable.addView(tr);
        }
        for (int i = 0; i < uadet; i++) {
            // Umbrella rows use the same sbrow layout and the same mask as sunbed rows.
            tr = inflater.inflate(R.layout.sbrow, umtable, false);
            MaskedEditText text = tr.findViewById(R.id.editTextName);
            text.setMask(bolge + "###");
            if (!umItems.isEmpty()) {
                text.setText(umItems.get(i));
            }
            text.setClickable(false);
            text.setFocusable(true);
            umtable.addView(tr);
        }


    }

     /**
      * Hides the keyboard, then starts the detail request. urldetay is also passed as params[0],
      * but mu10ss reads the field itself.
      */
     public void detayoku(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fisno.getWindowToken(), 0);

        mu10ss t = new mu10ss();
        String name = "";
        String[] params = new String[] {this.urldetay, name};
        t.execute(params);
    }
    /**
     * Reads the typed number into fisnum and disables the field, so the number cannot change while
     * later steps reuse it. Only a restart brings back an enabled field.
     */
    public void sorgula(){

        EditText fisno = findViewById(R.id.editTextFisno);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fisno.getWindowToken(), 0);

        fisnum = String.valueOf(fisno.getText());
        fisno.setEnabled(false);

        mu9ss t = new mu9ss();
        String name = "";
        String gurl = ((mucev)this.getApplication()).getappUrl();
        // Each placeholder is filled in order with String.replace, which replaces every match.
        // gnum is encoded, and bolge must not contain '+', or a later step rewrites it. With gnum
        // "7", bolge "B" and fisnum "123", this gives ".../mu1?aksiyon=9&gnum=7&yer=B&biletno=123".
        String ssurl=gurl + "/mu1?aksiyon=9&gnum=*&yer=;&biletno=+";
        String gnum =Uri.encode(((mucev)this.getApplication()).getappUn());
        String mbolge = ((mucev)this.getApplication()).getappBolge();
        String url2 = ssurl.replace("*", gnum);
        url2 = url2.replace(";", mbolge);
        url2 = url2.replace("+", fisnum);
        // Stores the same query with aksiyon 10 so mu10ss can fetch the details after mu9ss
        // succeeds. The aksiyon=9 form is sent now.
        urldetay = url2.replace("aksiyon=9", "aksiyon=10");
        String[] params = new String[] {url2, name};
        t.execute(params);
    }
    /**
     * The sendtext parameter hides the field of the same name. The request runs on muSendss, whose
     * reply decides between an error dialog and a reset.
     */
    public void sendbilet(String sendtext) {
        muSendss t = new muSendss();
        String gurl = ((mucev)this.getApplication()).getappUrl();
        String bolge = ((mucev)this.getApplication()).getappBolge();
        // Each replace below matches its key plus '*', so the four '*' slots are filled one at a
        // time. The values go into the query as they are, except the encoded user code.
        String ssurl=gurl + "/plajinsert?iptal=1&bolge=*&fno=*&detay=*&gnum=*";
        String url1=ssurl;
        String uname =((mucev)this.getApplication()).getappUn();
        url1 = url1.replace("bolge=*", "bolge=" + bolge);
        url1 = url1.replace("fno=*", "fno=" + this.fisnum);
        url1 = url1.replace("detay=*", "detay=" + sendtext);
        url1 = url1.replace("gnum=*", "gnum=" + Uri.encode(uname));

        String name = "";
        String[] params = new String[] {url1, name};
        t.execute(params);
    }
    /**
     * Sends aksiyon=11 with fisnum in place of the '+' and hands the reply to muSendss, so the
     * same error and reset handling as a save applies.
     */
    public void biletiptal(){
        muSendss t = new muSendss();
        String gurl = ((mucev)this.getApplication()).getappUrl();
        String ssurl=gurl + "/mu1?aksiyon=11&biletno=+";
        String url1 = ssurl.replace("+", String.valueOf(fisnum));
        String name = "";
        String[] params = new String[] {url1, name};
        t.execute(params);
    }
    /**
     * Background task for the save and cancel requests. Its trimmed reply goes to onPostExecute on
     * the UI thread.
     */
    private class muSendss extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String name = params[1];
            String data = sendHttpRequest(url, name);
            // Trimming lets surrounding whitespace or line breaks in the reply still match the
            // "ha" prefix check.
            return data.trim();
        }
        @Override
        protected void onPostExecute(final String result)  {
            // A reply starting with "ha", in any case, is shown as an error. Any other reply
            // resets the screen. A failed request returns "hata".
            if(result.substring(0, 2).equalsIgnoreCase("ha")){
                testalert(result);
            }else{
                frameswitch("barkod");
            }
        }

        /**
         * Sends a POST whose body is always "name=" plus name; the real parameters travel in the
         * URL. The reply is read one byte at a time until the end of the stream. Any Throwable is
         * caught, and the request returns "hata", as the service does for an error.
         */
        protected String sendHttpRequest(String url, String name) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                System.out.println("URL [" + url + "] - Name [" + name + "]");
                URL url2 = new URL(url);

                HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();
                con.getOutputStream().write(("name=" + name).getBytes());
                InputStream is = con.getInputStream();
                byte[] b = new byte[1];
                while (is.read(b) != -1)
                    buffer.write(b, 0, 1);
                con.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
                return "hata";
            }
            return buffer.toString();
        }
    }

    /**
     * The first lookup step. Its reply is "hata", "Fis yok", or markup whose psf element holds the
     * two counts.
     */
    private class mu9ss extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String name = params[1];
            String data = sendHttpRequest(url, name);
            // The trim lets the exact comparisons in onPostExecute match despite surrounding
            // whitespace.
            return data.trim();
        }

        @Override
        protected void onPostExecute(final String result) {
            // The check ignores case and matches a network failure as well as an error reply. The
            // field is cleared and a beep is played.
            if (result.equalsIgnoreCase("hata")) {
                Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                EditText t = findViewById(R.id.editTextFisno);
                t.setText("");
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.beep);
                // The player releases itself when playback ends, since no reference to it is kept.
                mp.setOnCompletionListener(MediaPlayer::release);
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                }
                mp.start();
            } else {
                // This comparison is exact and case-sensitive, unlike the "hata" check above.
                if (result.equals("Fis yok")) {
                    Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                } else {
                    // Wrapping the reply in one root lets a reply with several top-level elements
                    // parse as a single document.
                    String s = "<XML>" + result + "</XML>";
                    XmlParser parser = new XmlParser();
                    Document doc = parser.getDomElement(s);
                    NodeList nl = doc.getElementsByTagName("psf");

                    // Only the first psf element is used. A reply without one is a wrong number.
                    Element e = (Element) nl.item(0);
                    if (e == null) {
                        Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TextView sbn = findViewById(R.id.textViewSb);
                    TextView umn = findViewById(R.id.textViewUm);
                    // getAttribute gives "" when an attribute is missing, and mu10ss later parses
                    // these values as integers.
                    sbsay = e.getAttribute("sunbed");
                    umsay = e.getAttribute("umbrella");
                    sbn.setText(sbsay);
                    umn.setText(umsay);

                    MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.okudu);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                    }
                    mp.start();
                    // The details are requested only after sbsay and umsay are set, because mu10ss
                    // builds its row counts from them.
                    detayoku();
                }
            }

        }

        /**
         * Same POST, byte-by-byte read and "hata" on any Throwable as the muSendss version.
         */
        protected String sendHttpRequest(String url, String name) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                System.out.println("URL [" + url + "] - Name [" + name + "]");
                URL url2 = new URL(url);

                HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();
                con.getOutputStream().write(("name=" + name).getBytes());
                InputStream is = con.getInputStream();
                byte[] b = new byte[1];
                while (is.read(b) != -1)
                    buffer.write(b, 0, 1);
                con.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
                return "hata";
            }
            return buffer.toString();
        }
    }

    /**
     * The second lookup step. It turns the psf_detail elements into the row lists, builds the rows
     * and shows the table.
     */
    private class mu10ss extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String name = params[1];
            // The URL comes from the field set by sorgula, not from params[0].
            String data = sendHttpRequest(MainActivity.this.urldetay, name);
            return data.trim();
        }

        @Override
        protected void onPostExecute(final String result) {
            if (result.equalsIgnoreCase("hata")) {
                Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                EditText t = findViewById(R.id.editTextFisno);
                t.setText("");
            } else {
                if (result.equals("Fis yok")) {
                    Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                } else {
                    String s = "<XML>" + result + "</XML>";
                    XmlParser parser = new XmlParser();
                    Document doc = parser.getDomElement(s);
                    NodeList nl = doc.getElementsByTagName("psf_detail");
                    // Both lists are cleared first, so rows never mix items from an earlier
                    // ticket.
                    sbItems.clear();
                    umItems.clear();
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);

                        // Any type other than "S", including a missing one, counts as an umbrella
                        // item.
                        if (e.getAttribute("tip").equals("S")) {
                            // Keeps characters 1 to 3 of mno. For example, "A017" gives "017". An
                            // mno shorter than four characters throws here.
                            sbItems.add(e.getAttribute("mno").substring(1, 4));
                        } else {
                            umItems.add(e.getAttribute("mno").substring(1, 4));
                        }

                    }
                    // The row counts come from mu9ss, not from the list sizes, so a count larger
                    // than a non-empty list runs past its end in rowekle.
                    rowekle(Integer.parseInt(sbsay), Integer.parseInt(umsay));
                    // The send button turns into save only once the rows are in place.
                    frameswitch("table");
                }
            }

        }

        /**
         * Same request and error handling as the other tasks' sendHttpRequest.
         */
        protected String sendHttpRequest(String url, String name) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                System.out.println("URL [" + url + "] - Name [" + name + "]");
                URL url2 = new URL(url);

                HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();
                con.getOutputStream().write(("name=" + name).getBytes());
                InputStream is = con.getInputStream();
                byte[] b = new byte[1];
                while (is.read(b) != -1)
                    buffer.write(b, 0, 1);
                con.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
                return "hata";
            }
            return buffer.toString();
        }
    }
    /**
     * Posts to the URL held in urldetay and ignores params[0]. A "hata" reply clears the field.
     * Any other reply restarts the activity with an empty number.
     */
    private class mu11ss extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String name = params[1];
            String data = sendHttpRequest(MainActivity.this.urldetay, name);
            return data.trim();
        }

        @Override
        protected void onPostExecute(final String result) {
            if (result.equalsIgnoreCase("hata")) {
                Toast.makeText(MainActivity.this, "Hatalı Fiş No!", Toast.LENGTH_SHORT).show();
                EditText t = findViewById(R.id.editTextFisno);
                t.setText("");
            } else {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                finish();
                i.putExtra("fisno", "" );
                overridePendingTransition(0, 0);
                startActivity(i);
                overridePendingTransition(0, 0);            }
        }
        /**
         * Same POST and error handling as the other tasks. The url argument is the detail URL
         * passed from doInBackground.
         */
        protected String sendHttpRequest(String url, String name) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                System.out.println("URL [" + url + "] - Name [" + name + "]");
                URL url2 = new URL(url);

                HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                con.setRequestMethod("POST");

                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();

                con.getOutputStream().write(("name=" + name).getBytes());
                InputStream is = con.getInputStream();
                byte[] b = new byte[1];
                while (is.read(b) != -1)
                    buffer.write(b, 0, 1);
                con.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
                return "hata";
            }
            return buffer.toString();
        }
    }
}
