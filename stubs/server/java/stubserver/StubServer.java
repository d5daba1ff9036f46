/*
 * Serves the app's sync calls over HTTPS on the loopback address, holding devices, push tokens and
 * records only in memory, so all of it is lost when the process ends. Every request goes through
 * the synchronized handle, which picks a handler by path and parses a form or JSON body; unknown
 * paths and malformed JSON get 404 with an empty body. A device must register first, because the
 * id it gets back is the phid that upload, download and acknowledgement look up. Download sends
 * the account's records whose version the device lacks plus pending deletions, and acknowledgement
 * records the versions and clears those deletions.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Working replacement of the app's sync server, which can't be had: an HTTPS server on
 * 127.0.0.1:443 that keeps its data in memory. Its host names reach it through the JVM's hosts file
 * setting, and its certificate is the trust store's own (see the README). It answers the six calls
 * that the app makes: device registration, linking, push token, upload, download and the download's
 * acknowledgement.
 */
public class StubServer {

    /** A device, known by its installation id; its id is also the code of the account it opened. */
    static class Device {
        String id;
        String account;
        /** "LIS|localId" or "TAR|localId" to the server id that the device's local id stands for. */
        final Map<String, Integer> localIds = new HashMap<>();
        /** Server id to the version of that record that the device has. */
        final Map<Integer, Integer> versions = new HashMap<>();
        /** Deletions of records the device had, each {tabla, serverId}, until it acknowledges them. */
        final List<String[]> deletions = new ArrayList<>();
    }

    /** A list ("LIS") or a task or note ("TAR") of an account. */
    static class Record {
        String tabla;
        String account;
        int version;
        int listId;
        final Map<String, String> fields = new HashMap<>();
    }

    private final Map<String, Device> devicesByIid = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, Record> records = new LinkedHashMap<>();
    private int lastId;
    private HttpsServer server;

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/app/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            switch (path) {
                case "/app/alta.json.php": answer = register(form(body)); break;
                case "/app/vincular.json.php": answer = link(form(body)); break;
                case "/app/alta.kgcm.php": answer = token(form(body)); break;
                case "/app/insertar.php": answer = upload(new JSONObject(body)); break;
                case "/app/obtenerdatos.php": answer = download(form(body)); break;
                case "/app/obtenerdatos.respuesta.php": answer = acknowledge(new JSONObject(body)); break;
                default: answer = null;
            }
        } catch (JSONException e) {
            answer = null;
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JSONObject feed(JSONObject item) throws JSONException {
        return new JSONObject().put("feed", new JSONArray().put(item));
    }

    private JSONObject register(Map<String, String> params) throws JSONException {
        String iid = params.getOrDefault("iid", "");
        if (iid.isEmpty()) {
            return feed(new JSONObject().put("res", 0).put("id", "").put("msg", "Falta el identificador de instalación"));
        }
        Device device = devicesByIid.get(iid);
        if (device == null) {
            device = new Device();
            device.id = String.valueOf(++lastId);
            device.account = device.id;
            devicesByIid.put(iid, device);
        }
        return feed(new JSONObject().put("res", 1).put("id", device.id).put("msg", "Dispositivo registrado"));
    }

    private JSONObject link(Map<String, String> params) throws JSONException {
        Device device = devicesByIid.get(params.getOrDefault("iid", ""));
        String code = params.getOrDefault("codigo", "");
        boolean known = false;
        for (Device other : devicesByIid.values()) {
            known |= other.id.equals(code);
        }
        if (device == null || !known) {
            return feed(new JSONObject().put("res", 0).put("msg", device == null ? "Dispositivo no registrado" : "Código desconocido"));
        }
        device.account = code;
        return feed(new JSONObject().put("res", 1).put("msg", "Dispositivo vinculado"));
    }

    private JSONObject token(Map<String, String> params) throws JSONException {
        String token = params.getOrDefault("kgcm", "");
        if (token.isEmpty()) {
            return feed(new JSONObject().put("res", 0).put("msg", "Falta el token"));
        }
        tokens.put(params.getOrDefault("iid", ""), token);
        return feed(new JSONObject().put("res", 1).put("kgcm", token));
    }

    private Device byPhid(String phid) {
        for (Device device : devicesByIid.values()) {
            if (device.id.equals(phid)) {
                return device;
            }
        }
        return null;
    }

    private static JSONObject refused() throws JSONException {
        return new JSONObject().put("estado", "2").put("mensaje", "Dispositivo desconocido");
    }

    /** The upload: "@SECTION" then "#field|field|" rows, for the sections RSYNC, LIS, TAR and DEL. */
    private JSONObject upload(JSONObject request) throws JSONException {
        Device device = byPhid(request.optString("phid"));
        if (device == null) {
            return refused();
        }
        StringBuilder rows = new StringBuilder();
        for (String section : request.getString("datos").split("@")) {
            String[] parts = section.split("#");
            for (int i = 1; i < parts.length; i++) {
                String[] f = parts[i].split("\\|", -1);
                switch (parts[0]) {
                    case "RSYNC":
                        device.localIds.clear();
                        device.versions.clear();
                        rows.append("#RSYNC|");
                        break;
                    case "LIS":
                        Map<String, String> list = new LinkedHashMap<>();
                        list.put("nombre", f[1]);
                        rows.append("#LIS|").append(store(device, "LIS", f[0], f[2], list, 0)).append('|').append(f[0]).append('|');
                        break;
                    case "TAR":
                        Map<String, String> task = new LinkedHashMap<>();
                        task.put("nombre", f[1]);
                        task.put("texto", f[2]);
                        task.put("fecharecordatorio", f[4]);
                        task.put("tipo", f[5]);
                        task.put("orden", f[6]);
                        task.put("estado", f[7]);
                        Integer listId = device.localIds.get("LIS|" + f[8]);
                        rows.append("#TAR|").append(store(device, "TAR", f[0], f[3], task, listId == null ? 0 : listId)).append('|').append(f[0]).append('|');
                        break;
                    case "DEL":
                        Integer id = device.localIds.remove(f[0] + "|" + f[1]);
                        if (id != null) {
                            device.versions.remove(id);
                            delete(id);
                        }
                        rows.append("#DEL|").append(f[0]).append('|').append(f[1]).append('|');
                        break;
                }
            }
        }
        return new JSONObject().put("estado", "1").put("mensaje", rows.toString());
    }

    /** Creates or updates a record from a device's row; the device then has its new version. */
    private int store(Device device, String tabla, String localId, String internetId, Map<String, String> fields, int listId) {
        Integer id = device.localIds.get(tabla + "|" + localId);
        if (id == null || !records.containsKey(id)) {
            id = records.containsKey(Integer.parseInt(internetId)) ? Integer.parseInt(internetId) : ++lastId;
            records.putIfAbsent(id, new Record());
        }
        Record record = records.get(id);
        record.tabla = tabla;
        record.account = device.account;
        record.version++;
        record.listId = listId;
        record.fields.putAll(fields);
        device.localIds.put(tabla + "|" + localId, id);
        device.versions.put(id, record.version);
        return id;
    }

    /** Removes a record (a list with its tasks); each device that had it is told to delete it. */
    private void delete(int id) {
        Record record = records.remove(id);
        if (record == null) {
            return;
        }
        if (record.tabla.equals("LIS")) {
            records.values().removeIf(task -> task.listId == id);
        }
        for (Device device : devicesByIid.values()) {
            if (device.versions.remove(id) != null) {
                device.deletions.add(new String[]{record.tabla, String.valueOf(id)});
            }
        }
    }

    private static Integer localId(Device device, String tabla, int id) {
        for (Map.Entry<String, Integer> entry : device.localIds.entrySet()) {
            if (entry.getValue() == id && entry.getKey().startsWith(tabla + "|")) {
                return Integer.valueOf(entry.getKey().substring(4));
            }
        }
        return 0;
    }

    /** Every record of the device's account that it lacks in its latest version, and its deletions. */
    private JSONObject download(Map<String, String> params) throws JSONException {
        Device device = byPhid(params.getOrDefault("phid", ""));
        if (device == null) {
            return refused();
        }
        JSONArray lists = new JSONArray();
        JSONArray tasks = new JSONArray();
        for (Map.Entry<Integer, Record> entry : records.entrySet()) {
            int id = entry.getKey();
            Record record = entry.getValue();
            if (!record.account.equals(device.account) || device.versions.getOrDefault(id, 0) == record.version) {
                continue;
            }
            if (record.tabla.equals("LIS")) {
                lists.put(new JSONObject().put("lista_id_local", localId(device, "LIS", id))
                        .put("nombre", record.fields.get("nombre")).put("lista_id", id));
            } else {
                JSONObject task = new JSONObject(record.fields);
                tasks.put(task.put("tarea_id_local", localId(device, "TAR", id)).put("tarea_id", id)
                        .put("lista_id_local", localId(device, "LIS", record.listId)).put("lista_id", record.listId));
            }
        }
        JSONArray deletions = new JSONArray();
        for (String[] deletion : device.deletions) {
            deletions.put(new JSONObject().put("tabla", deletion[0]).put("id", deletion[1]));
        }
        return new JSONObject().put("estado", "1").put("tarea", tasks).put("lista", lists).put("borrar", deletions);
    }

    /** The device's rows for what it applied: "#TAR|id|localId|", "#LIS|id|localId|", "#DEL|tabla|id|". */
    private JSONObject acknowledge(JSONObject request) throws JSONException {
        Device device = byPhid(request.optString("phid"));
        if (device == null) {
            return refused();
        }
        for (String row : request.getString("datos").split("#")) {
            String[] f = row.split("\\|");
            if (f[0].equals("DEL")) {
                device.deletions.removeIf(d -> d[0].equals(f[1]) && d[1].equals(f[2]));
                device.localIds.values().remove(Integer.valueOf(f[2]));
            } else if (f.length > 2 && records.containsKey(Integer.valueOf(f[1]))) {
                device.localIds.put(f[0] + "|" + f[2], Integer.valueOf(f[1]));
                device.versions.put(Integer.valueOf(f[1]), records.get(Integer.valueOf(f[1])).version);
            }
        }
        return new JSONObject().put("estado", "1");
    }
}
