// Stand-in for the beach's web service, which can't be had here. It answers the app's requests
// (/mu1?aksiyon=N... and /plajinsert?...) from the users and tickets of a data file read at start,
// and keeps the saved places while it runs.
// Start: java stubs/server/WebService.java PORT DATAFILE
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WebService {
    private final Map<String, String> passwords = new HashMap<>();
    // ticket number -> {region, sunbeds, umbrellas}
    private final Map<String, String[]> tickets = new LinkedHashMap<>();
    // ticket number -> its places, such as "B001~S"
    private final Map<String, List<String>> places = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(new InetSocketAddress(Integer.parseInt(args[0])), args[1]);
    }

    public static HttpServer start(InetSocketAddress address, String dataFile) throws IOException {
        WebService service = new WebService();
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("user")) {
                service.passwords.put(f[1], f[2]);
            } else if (f[0].equals("ticket")) {
                service.tickets.put(f[1], Arrays.copyOfRange(f, 2, 5));
            }
        }
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String reply = exchange.getRequestURI().getPath().equals("/plajinsert") ? insert(q) : action(q);
        byte[] body = reply.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String action(Map<String, String> q) {
        String no = q.getOrDefault("biletno", "");
        String[] ticket = tickets.get(no);
        StringBuilder reply = new StringBuilder();
        switch (q.getOrDefault("aksiyon", "")) {
            case "1":
                String password = passwords.get(q.get("gnum"));
                return password != null && password.equals(q.get("gpass")) ? "<param gnum=\"" + q.get("gnum") + "\"/>" : "hata";
            case "9":
                if (!no.matches("\\d+")) {
                    return "hata";
                }
                if (ticket == null || !ticket[0].equals(q.get("yer"))) {
                    return "Fis yok";
                }
                return "<psf sunbed=\"" + ticket[1] + "\" umbrella=\"" + ticket[2] + "\"/>";
            case "10":
                for (String place : places.getOrDefault(no, List.of())) {
                    String[] p = place.split("~");
                    reply.append("<psf_detail tip=\"").append(p[1]).append("\" mno=\"").append(p[0]).append("\"/>");
                }
                return reply.toString();
            case "11":
                if (tickets.remove(no) == null) {
                    return "hata";
                }
                places.remove(no);
                return "ok";
            case "12":
                for (Map.Entry<String, String[]> t : tickets.entrySet()) {
                    if (!t.getValue()[0].equals(q.get("yer"))) {
                        continue;
                    }
                    for (String place : places.getOrDefault(t.getKey(), List.of())) {
                        String[] p = place.split("~");
                        if (p[1].equals(q.get("tip"))) {
                            reply.append("<psf_detail fisno=\"").append(t.getKey()).append("\" tip=\"").append(p[1])
                                    .append("\" mno=\"").append(p[0]).append("\"/>");
                        }
                    }
                }
                return reply.toString();
            default:
                return "hata";
        }
    }

    private String insert(Map<String, String> q) {
        String no = q.get("fno");
        String[] ticket = tickets.get(no);
        if (ticket == null || !ticket[0].equals(q.get("bolge"))) {
            return "hata: fis yok";
        }
        List<String> entries = Arrays.asList(q.getOrDefault("detay", "").split("_"));
        int sunbeds = 0;
        int umbrellas = 0;
        for (String entry : entries) {
            if (!entry.matches(Pattern.quote(ticket[0]) + "\\d{3}~[SU]")) {
                return "hata: " + entry;
            }
            if (entry.endsWith("~S")) {
                sunbeds++;
            } else {
                umbrellas++;
            }
            for (Map.Entry<String, List<String>> other : places.entrySet()) {
                if (!other.getKey().equals(no) && other.getValue().contains(entry)) {
                    return "hata: " + entry + " dolu";
                }
            }
        }
        if (sunbeds != Integer.parseInt(ticket[1]) || umbrellas != Integer.parseInt(ticket[2])) {
            return "hata: adet";
        }
        places.put(no, new ArrayList<>(entries));
        return "ok";
    }
}
