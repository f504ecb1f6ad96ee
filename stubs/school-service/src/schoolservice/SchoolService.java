// The stand-in school service: a small, generic, data-driven SOAP 1.1 server that replaces the
// app's backend (SchoolApi, namespace http://tempuri.org/) for tests and the start command.
// Plain JDK (com.sun.net.httpserver, javax.xml) and Gson. It answers from one JSON document:
//   {"tables": {name: [row, ...]}, "operations": {OperationName: rule}}
// Rules ("rule" names the kind; request parameters are the operation element's children):
//   select {table, match: {rowField: param}, first?, field?, none? = "[]"}
//   object {parts: {key: rule, or a constant JSON value}, none?}
//   insert {table, fields?: {rowField: param} (default: every parameter but apikey),
//          values?: {rowField: constant} (fields the service fills itself, e.g. an id or a date), reply? = "1"}
//   update {table, match, set: {rowField: param}, reply? = "1", none? = "0"}
//   delete {table, match, reply? = "1", none? = "0"}
// Row fields and parameters compare as text (1 equals "1"). none/reply texts may also be written
// as JSON objects/arrays, which reply as their JSON text. The reply is <Op>Response/<Op>Result
// holding the rule's text (XML-escaped); an unknown operation is a soap:Fault with HTTP 500.
// A form post (application/x-www-form-urlencoded, as the push registration sends) names its
// operation by the last segment of its path and its fields are the parameters; the reply is the
// rule's text as plain text.
package schoolservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SchoolService {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";

    private final JsonObject tables;
    private final JsonObject operations;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();

    /** What a rule answers, and whether any row matched (for object's none and update/delete). */
    private record Result(String text, boolean matched) {
    }

    private SchoolService(int port, JsonObject data) throws IOException {
        tables = data.has("tables") ? data.getAsJsonObject("tables") : new JsonObject();
        operations = data.has("operations") ? data.getAsJsonObject("operations") : new JsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "school-service-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the JSON data document on 127.0.0.1:port until stop(). */
    public static SchoolService start(int port, String json) throws IOException {
        return new SchoolService(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static SchoolService start(int port, File dataFile) throws IOException {
        return start(port, new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Stops serving and releases the port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The operation names received so far, in order (a copy). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The parameters of the last call of this operation, or null when it was not called. */
    public Map<String, String> lastRequest(String operation) {
        return lastRequests.get(operation);
    }

    /** The live rows of a table (an empty table is created when absent). */
    public JsonArray table(String name) {
        synchronized (this) {
            if (!tables.has(name)) {
                tables.add(name, new JsonArray());
            }
            return tables.getAsJsonArray(name);
        }
    }

    // ---- HTTP and SOAP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String operation;
            Map<String, String> params = new LinkedHashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            if (form) {
                // a form post (the push registration): the operation is the path's last segment
                String[] segments = ex.getRequestURI().getPath().split("/");
                operation = segments.length == 0 ? "" : segments[segments.length - 1];
                for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            } else {
                try {
                    Element op = operationElement(ex.getRequestBody().readAllBytes());
                    operation = op.getLocalName();
                    for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                            params.put(n.getLocalName(), n.getTextContent());
                        }
                    }
                } catch (Exception e) {
                    reply(ex, 500, fault("soap:Client", "Not a SOAP 1.1 request: " + e.getMessage()));
                    return;
                }
            }
            JsonElement rule = operations.get(operation);
            String text;
            synchronized (this) {
                // recorded once the rule has run, so a test that sees the call also sees its effect
                try {
                    if (rule == null || !rule.isJsonObject()) {
                        if (form) {
                            reply(ex, 500, "Unknown operation: " + operation, "text/plain");
                        } else {
                            reply(ex, 500, fault("soap:Client", "Unknown operation: " + operation));
                        }
                        return;
                    }
                    text = run(rule.getAsJsonObject(), params).text();
                } finally {
                    calls.add(operation);
                    lastRequests.put(operation, Collections.unmodifiableMap(params));
                }
            }
            if (form) {
                reply(ex, 200, text, "text/plain");
                return;
            }
            reply(ex, 200, envelope("<" + operation + "Response xmlns=\"" + TEMPURI + "\"><" + operation + "Result>"
                    + escape(text) + "</" + operation + "Result></" + operation + "Response>"));
        } catch (RuntimeException e) {
            reply(ex, 500, fault("soap:Server", e.toString()));
        } finally {
            ex.close();
        }
    }

    /** The first element inside soap:Envelope/soap:Body. */
    private static Element operationElement(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element b = firstChild(envelope, "Body");
        Element op = b == null ? null : firstChild(b, null);
        if (!"Envelope".equals(envelope.getLocalName()) || op == null) {
            throw new IllegalArgumentException("no soap:Envelope/soap:Body/operation element");
        }
        return op;
    }

    /** The first child element with this local name (any name when null). */
    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void reply(HttpExchange ex, int status, String xml) throws IOException {
        reply(ex, status, xml, "text/xml");
    }

    private static void reply(HttpExchange ex, int status, String body, String contentType) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String message) {
        return envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Rules ----

    private Result run(JsonObject rule, Map<String, String> params) {
        String kind = string(rule, "rule", "");
        switch (kind) {
            case "select": {
                List<JsonObject> rows = matching(rule, params);
                if (rows.isEmpty()) {
                    return new Result(string(rule, "none", "[]"), false);
                }
                if (rule.has("field")) {
                    return new Result(text(rows.get(0).get(rule.get("field").getAsString())), true);
                }
                if (rule.has("first") && rule.get("first").getAsBoolean()) {
                    return new Result(rows.get(0).toString(), true);
                }
                JsonArray all = new JsonArray();
                rows.forEach(all::add);
                return new Result(all.toString(), true);
            }
            case "object": {
                JsonObject out = new JsonObject();
                boolean matched = false;
                for (Map.Entry<String, JsonElement> part : rule.getAsJsonObject("parts").entrySet()) {
                    JsonElement p = part.getValue();
                    if (p.isJsonObject() && p.getAsJsonObject().has("rule")) {
                        Result r = run(p.getAsJsonObject(), params);
                        matched |= r.matched();
                        out.add(part.getKey(), json(r.text()));
                    } else {
                        out.add(part.getKey(), p.deepCopy()); // a constant
                    }
                }
                return !matched && rule.has("none") ? new Result(string(rule, "none", ""), false)
                        : new Result(out.toString(), matched);
            }
            case "insert": {
                JsonObject row = new JsonObject();
                if (rule.has("fields")) {
                    for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("fields").entrySet()) {
                        row.addProperty(f.getKey(), params.get(f.getValue().getAsString()));
                    }
                } else {
                    params.forEach((k, v) -> {
                        if (!k.equals("apikey")) {
                            row.addProperty(k, v);
                        }
                    });
                }
                if (rule.has("values")) {
                    rule.getAsJsonObject("values").entrySet().forEach(v -> row.add(v.getKey(), v.getValue().deepCopy()));
                }
                table(rule.get("table").getAsString()).add(row);
                return new Result(string(rule, "reply", "1"), true);
            }
            case "update": {
                List<JsonObject> rows = matching(rule, params);
                for (JsonObject row : rows) {
                    for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("set").entrySet()) {
                        row.addProperty(f.getKey(), params.get(f.getValue().getAsString()));
                    }
                }
                return done(rule, !rows.isEmpty());
            }
            case "delete": {
                List<JsonObject> rows = matching(rule, params);
                for (Iterator<JsonElement> it = table(rule.get("table").getAsString()).iterator(); it.hasNext(); ) {
                    JsonElement row = it.next();
                    if (rows.stream().anyMatch(r -> r == row)) {
                        it.remove();
                    }
                }
                return done(rule, !rows.isEmpty());
            }
            default:
                throw new IllegalArgumentException("unknown rule \"" + kind + "\" in " + rule);
        }
    }

    private static Result done(JsonObject rule, boolean matched) {
        return matched ? new Result(string(rule, "reply", "1"), true) : new Result(string(rule, "none", "0"), false);
    }

    /** The rows of rule.table whose every match field equals its request parameter, as text. */
    private List<JsonObject> matching(JsonObject rule, Map<String, String> params) {
        JsonObject match = rule.has("match") ? rule.getAsJsonObject("match") : new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(rule.get("table").getAsString())) {
            boolean all = row.isJsonObject();
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                String wanted = params.get(m.getValue().getAsString());
                all = all && wanted != null && wanted.equals(text(row.getAsJsonObject().get(m.getKey())));
            }
            if (all) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A field's text: a primitive's string, "" when absent, JSON text otherwise. */
    private static String text(JsonElement e) {
        return e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String string(JsonObject o, String key, String fallback) {
        return o.has(key) ? text(o.get(key)) : fallback;
    }

    /** Text parsed back as JSON (strictly); text that is not JSON becomes a JSON string. */
    private static JsonElement json(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            JsonElement e = new Gson().getAdapter(JsonElement.class).read(reader);
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return e;
            }
        } catch (IOException | RuntimeException e) {
            // not JSON
        }
        return new JsonPrimitive(text);
    }
}
