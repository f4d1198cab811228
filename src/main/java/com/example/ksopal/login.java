/*
 * Login screen that collects a user code, password, service URL and region, stores them, and asks
 * the server to check the user code and password. On create it fills the URL and region fields
 * from this activity's preferences, falling back to the application-wide URL when none is stored.
 * The URL and region fields stay hidden unless a fixed code is typed into the password field. A
 * click on the send button runs sifresor, which writes the fields to preferences and to the shared
 * mucev object, builds the request URL and hands it to the mu1ss background task. That task posts
 * through sendHttpRequest and opens MainActivity unless the reply is the failure marker.
 */
package com.example.ksopal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ksopal.util.ButtonDelayUtils;
import com.example.ksopal.util.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class login extends AppCompatActivity implements View.OnClickListener {
    EditText edtResp;
    private String seq;
    private TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Replacing the thread policy with permitAll lets code on the main thread do network and
        // disk work without StrictMode penalties.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final EditText urlTxt = findViewById(R.id.editTextUrl);
        urlTxt.setText(((mucev)this.getApplication()).getappUrl());
        TextView verTxt=findViewById(R.id.textViewVer);

        final EditText bolgeTxt = findViewById(R.id.editTextBolge);
        final EditText sifreTxt = findViewById(R.id.editText10);

        final EditText udkTxt = findViewById(R.id.editTextUser);

        verTxt.setText(((mucev)this.getApplication()).getappVer());

        // keyoku returns an empty string for a missing key, so on first launch the empty-string
        // test below is the one that swaps in the application URL.
        String gurl = keyoku("wsurl");
        if (gurl ==null) { gurl = ((mucev)this.getApplication()).getappUrl(); }
        if ("".equals(gurl)) { gurl = ((mucev)this.getApplication()).getappUrl();}

        String gbolge = keyoku("bolge");

        urlTxt.setText(gurl);
        bolgeTxt.setText(gbolge);

        // anahtar kelime kayit deneme
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(getString(R.string.wsurl), "yy");
        editor.apply();

        // typing the service code into the password field reveals the server settings
        sifreTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // seq holds the whole current text so afterTextChanged can compare it; TextWatcher
                // calls onTextChanged before afterTextChanged for each edit, so seq is set by
                // then.
                seq = s.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so surrounding spaces still match; any other text,
                // including the code with one character deleted, hides both fields again.
                if ( seq.trim().equals("6725") ) { urlTxt.setVisibility(View.VISIBLE); bolgeTxt.setVisibility(View.VISIBLE);
                } else {urlTxt.setVisibility(View.INVISIBLE); bolgeTxt.setVisibility(View.INVISIBLE); }
            }
        });
        Button btnSend = findViewById(R.id.buttonSend);
        // edtResp refers to the same password field as sifreTxt.
        edtResp                   = findViewById(R.id.editText10);

        btnSend.setOnClickListener(this);

    }

    public void onClick(View v) {
        // A press that ButtonDelayUtils judges too close to the previous one is dropped, so a
        // quick double tap does not start a second login task.
        if (ButtonDelayUtils.isFastDoubleClick()) {
            return;
        }
        sifresor();
    }

    /**
     * getPreferences uses a preferences file private to this activity, so these keys are separate
     * from other activities' preferences; a missing key yields an empty string.
     */
    public String keyoku( String anahtar) {
        String donen;
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        donen = sharedPref.getString(anahtar, "");
        return donen;
    }


    /**
     * apply writes to disk in the background but updates the in-memory values at once, so the
     * keyoku call that follows in sifresor already sees the new value.
     */
    public void keyyaz( String anahtar, String yenideger) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(anahtar, yenideger);
        editor.apply();
    }

    public void sifresor() {
        mu1ss t = new mu1ss();

        final EditText kulkod  = findViewById(R.id.editTextUser); String gnum  = kulkod.getText().toString();
        ((mucev)this.getApplication()).setappUn(gnum);

        final EditText gsifre = findViewById(R.id.editText10);     String gpass = gsifre.getText().toString();

        final EditText urlTxt = findViewById(R.id.editTextUrl);
        final EditText bolgeTxt = findViewById(R.id.editTextBolge);

        keyyaz("wsurl",urlTxt.getText().toString());
        keyyaz("bolge",bolgeTxt.getText().toString());
        keyyaz("un",gnum);

        String gurl = keyoku("wsurl");

        // The asterisk and semicolon are placeholders for the user code and password. For a base
        // B, user 12 and password ab, the request URL becomes B/mu1?aksiyon=1&gnum=12&gpass=ab.
        String ssurl = gurl + "/mu1?aksiyon=1&gnum=*&gpass=;";
        ((mucev)this.getApplication()).setappUrl(urlTxt.getText().toString());
        ((mucev)this.getApplication()).setappBolge(bolgeTxt.getText().toString());
        ((mucev)this.getApplication()).setappUn(gnum);

        String name = "";
        String url2 = ssurl;
        // Uri.encode percent-encodes the values, so characters such as & or = inside them cannot
        // break the query into extra parameters.
        url2 = url2.replace("*",Uri.encode(gnum));
        url2 = url2.replace(";",Uri.encode(gpass));
        String[] params={url2,name};
        t.execute(params);

    }

    /**
     * Posts name=<name> as the request body and returns the whole response, decoded with the
     * platform default charset. Any exception makes it return "hata", which onPostExecute treats
     * as a failed login.
     */
    private String sendHttpRequest(String url,String name ) {

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        try {
            URL site = new URL(url);      // Boş olsa da gönderiliyor.
            HttpURLConnection con = (HttpURLConnection) site.openConnection();
            con.setRequestMethod("POST");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.connect();

            // Name'i buraya yazarak gönderiyoruz
            OutputStream out = con.getOutputStream();
            out.write(("name=" + name).getBytes());

            // Datayı burada çekiyoruz
            InputStream is = con.getInputStream();
            byte[] b = new byte[1024];
            int n;

            // Reads in 1024-byte chunks until read returns -1, so a response of any length is
            // collected.
            while ( (n = is.read(b)) != -1)
                buffer.write(b, 0, n);

            con.disconnect();

        } catch(Throwable t) {
            t.printStackTrace();
            return "hata";
        }

        return buffer.toString();
    }

    private static final String TAG =  "Muçev";
    static final String KEY_sunbed = "sunbed";
    static final String KEY_umbrella  = "umbrella";
    static final String KEY_fisno = "fisno";
    static final String KEY_ktip = "iptal";
    static final String KEY_ilk = "ilkmasa";
    static final String KEY_cgun = "cgun";


    /**
     * Runs the request off the main thread. params[0] is the full URL and params[1] is the value
     * for the name field of the body.
     */
    private class mu1ss extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String name = params[1];
            final String data = sendHttpRequest(url,name);
            // Trimming drops surrounding whitespace and line breaks, so a reply of "hata" followed
            // by a newline still matches the check in onPostExecute.
            return data.trim();
        }

        @Override
        protected void onPostExecute(String result) {
            String sXML;

            // The comparison ignores case, so a server reply of the same word in any case is also
            // treated as a failure.
            if (result.equalsIgnoreCase("hata")) {
                Toast.makeText(login.this, "Kullanıcı veya şifre hatalı!", Toast.LENGTH_SHORT ).show();
            } else {
                // Wrapping the reply in one root element lets the parser accept a reply made of
                // several sibling elements.
                sXML = "<XML>" + result + "</XML>";
                XmlParser parser = new XmlParser();
                Document doc = parser.getDomElement(sXML); // getting DOM element
                NodeList nl = doc.getElementsByTagName("param");
                Element f = (Element) nl.item(0);
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                String fno = "";
                // MainActivity receives the fisno extra as an empty string.
                in.putExtra(KEY_fisno, fno);
                startActivity(in);
            }
        }
    }

}
