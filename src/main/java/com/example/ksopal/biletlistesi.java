/*
 * Fetches one kind of taken places for the app's region from the web service and lists them by
 * ticket number and place code. onCreate sets the title from the intent's kind, wires the row
 * click and starts an AsyncTask whose URL uses the server address and region held by the mucev
 * application. The task POSTs off the main thread, then on the main thread parses the XML reply
 * into biletItems and binds it with a SimpleAdapter. The click handler reads biletItems by the
 * same positions that the adapter shows.
 */
package com.example.ksopal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ksopal.util.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the sunbed ("S") or umbrella ("U") places taken in the region, as the intent's extra
 * "tip" says. Tapping a row opens that ticket in MainActivity.
 */
public class biletlistesi extends AppCompatActivity {
    /**
     * Backs the list: each map holds a ticket number under KEY_fisno and a place code under
     * KEY_mno, and only onPostExecute fills it.
     */
    ArrayList<HashMap<String, String>> biletItems = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biletlist);
        String tip = getIntent().getStringExtra(MainActivity.KEY_tip);

        TextView baslik = findViewById(R.id.textViewBaslik);
        // Any kind other than "S" gets the umbrella title.
        baslik.setText(tip.equals("S") ? R.string.listsb : R.string.listum);

        ListView list = findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                in.putExtra("fisno", biletItems.get(position).get(MainActivity.KEY_fisno));
                startActivity(in);
            }
        });

        String gurl = ((mucev) this.getApplication()).getappUrl();
        String bolge = ((mucev) this.getApplication()).getappBolge();
        // The query asks for action 12 with the region as yer and the kind as tip; the second
        // element is the name posted in the body, empty here.
        String[] params = new String[] {gurl + "/mu1?aksiyon=12&yer=" + bolge + "&tip=" + tip, ""};
        new mu12ss().execute(params);
    }

    private class mu12ss extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Trimming lets a "hata" reply with a trailing line break still match the failure
            // check.
            return sendHttpRequest(params[0], params[1]).trim();
        }

        @Override
        protected void onPostExecute(final String result) {
            // Both a failed request, which sendHttpRequest turns into "hata", and a server reply
            // of that word in any case end here, and the list gets no adapter.
            if (result.equalsIgnoreCase("hata")) {
                Toast.makeText(biletlistesi.this, "Liste alınamadı!", Toast.LENGTH_SHORT).show();
                return;
            }
            XmlParser parser = new XmlParser();
            // The reply is a run of sibling psf_detail elements with no single root, so it is
            // wrapped in one; an empty reply gives a root without children and an empty list.
            Document doc = parser.getDomElement("<XML>" + result + "</XML>");
            NodeList nl = doc.getElementsByTagName("psf_detail");
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                HashMap<String, String> map = new HashMap<String, String>();
                // A missing attribute gives an empty string in the row rather than null.
                map.put(MainActivity.KEY_fisno, e.getAttribute("fisno"));
                map.put(MainActivity.KEY_mno, e.getAttribute("mno"));
                biletItems.add(map);
            }
            ListView list = findViewById(android.R.id.list);
            list.setAdapter(new SimpleAdapter(biletlistesi.this, biletItems, R.layout.biletsatir,
                    new String[] {MainActivity.KEY_fisno, MainActivity.KEY_mno},
                    new int[] {R.id.fisno, R.id.mno}));
        }

        protected String sendHttpRequest(String url, String name) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();
                con.getOutputStream().write(("name=" + name).getBytes());
                InputStream is = con.getInputStream();
                // The reply is copied one byte per read until end of stream; toString then decodes
                // it with the platform's default charset.
                byte[] b = new byte[1];
                while (is.read(b) != -1)
                    buffer.write(b, 0, 1);
                con.disconnect();
            } catch (Throwable t) {
                t.printStackTrace();
                // Errors from a bad URL, a refused connection or an error status raised by
                // getInputStream all end as this marker.
                return "hata";
            }
            return buffer.toString();
        }
    }
}
