// Stand-in for the web services the app calls: WebService's SOAP methods on rating-service.example
// and reports-service.example (sign-in, zip lookup, XML upload, reports) and the geocoding URL
// MapsActivity posts to on maps.google.com. A small HTTPS server on 127.0.0.1 (port 443 unless set)
// with the key in the PKCS12 file "keystore" (made by build/android-resources.sh with keytool, for
// those host names; the tests' JVM trusts it); stubs/hosts points those host names at it. Settings:
// stubs/server.properties; each setting may be overridden by the system property
// "stubserver.<name>" (port, keystore, datadir, places, agency.login, agency.password), and the
// settings file itself by "stubserver.config".
package com.ralrinix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StubServer {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String INVALID = "Invalid UserName and/or Password";
    private static final Properties users = new Properties();
    private static Properties settings;
    private static HttpsServer server;

    private StubServer() {
    }

    /** Starts the server; the first argument, if any, is the port. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) start(Integer.parseInt(args[0]));
        else start();
        System.out.println("StubServer on 127.0.0.1:" + server.getAddress().getPort() + ", data in " + dataDir().getAbsolutePath());
    }

    public static synchronized void start() throws IOException {
        start(Integer.parseInt(setting("port", "443")));
    }

    /** Starts listening on 127.0.0.1:port; does nothing when this server already runs. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        loadUsers();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    private static SSLContext tls() throws IOException {
        char[] password = setting("keystore.password", "stubserver").toCharArray();
        try (InputStream in = new FileInputStream(setting("keystore", "target/stubserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** The server's own folder: registered users and uploaded files. */
    public static File dataDir() {
        return new File(setting("datadir", "target/stubserver"));
    }

    static synchronized String setting(String name, String fallback) {
        String value = System.getProperty("stubserver." + name);
        if (value != null) return value;
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("stubserver.config", "stubs/server.properties"))) {
                settings.load(in);
            } catch (IOException e) {
                // no settings file: every setting takes its fallback
            }
        }
        return settings.getProperty(name, fallback);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String type = "text/xml; charset=utf-8";
        String answer;
        int code = 200;
        try {
            // Query parameters other than address, such as a key, are ignored here, unlike the
            // Google Geocoding API, which answers REQUEST_DENIED to a request without a valid API
            // key.
            if (ex.getRequestURI().getPath().equals("/maps/api/geocode/json")) {
                answer = geocode(query(ex.getRequestURI().getRawQuery()).get("address"));
                type = "application/json; charset=utf-8";
            } else {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Element call = child(child(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body"), null);
                if (call == null) throw new IOException("No SOAP body");
                String method = call.getLocalName();
                String result = answer(method, params(call));
                if (result == null) throw new IOException("Unknown method " + method);
                String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
                answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
                        + method + "Response xmlns=\"" + escape(ns) + "\"><" + method + "Result>" + escape(result)
                        + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            }
        } catch (Throwable e) {
            // Any failure, a missing class too, is answered as a SOAP fault.
            code = 500;
            answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text of the method's result, or null for a method this server does not know. */
    private static String answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "ValidateRemoteUser":
                return validateUser(p.get("UserName"), p.get("Password"));
            case "RegisterRemoteUser":
                return registerUser(p.get("UserName"), p.get("Password"), p.get("FMID"));
            case "ZipCodeLookUp":
                return zipCodeLookUp(p.get("sZipCode"));
            case "UploadXMLFile":
                return upload("", p.get("strFileNameWithPath"), p.get("data"));
            case "UploadXMLFileForiPad":
                return upload(p.get("FTPServer"), p.get("strFileNameWithRelativePath"), p.get("data"));
            case "ProduceReport":
                return Base64.getEncoder().encodeToString(ReportPdf.make(p.get("XMLIN"), p.get("ReportType"), p.get("Language")));
            default:
                return null;
        }
    }

    private static boolean isAgency(String login, String password) {
        return login != null && login.startsWith("@") && login.equalsIgnoreCase(setting("agency.login", ""))
                && password != null && password.equals(setting("agency.password", null));
    }

    private static synchronized String validateUser(String login, String password) {
        if (isAgency(login, password)) return "Ready to register new user";
        String known = login == null ? null : users.getProperty(login.toLowerCase(Locale.ROOT));
        return known != null && known.equals(password) ? "Login Successful" : INVALID;
    }

    private static synchronized String registerUser(String login, String password, String fmid) throws IOException {
        if (login == null || login.isEmpty() || login.startsWith("@") || password == null || password.isEmpty()
                || fmid == null || !fmid.equalsIgnoreCase(setting("agency.login", ""))) return INVALID;
        String key = login.toLowerCase(Locale.ROOT);
        if (users.containsKey(key)) return "This User already registered";
        users.setProperty(key, password);
        File file = new File(dataDir(), "users.properties");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            users.store(out, "Users registered with the StubServer: login=password");
        }
        return "User Registered";
    }

    private static synchronized void loadUsers() throws IOException {
        users.clear();
        File file = new File(dataDir(), "users.properties");
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            users.load(in);
        }
    }

    /** The rows of the places file: zip, city, county, state, lat, lng. */
    private static List<String[]> places() throws IOException {
        List<String[]> places = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(setting("places", "stubs/places.csv")).toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split(",");
            if (row.length >= 6 && !line.startsWith("zip,")) places.add(row);
        }
        return places;
    }

    private static String zipCodeLookUp(String zip) throws IOException {
        for (String[] place : places()) {
            if (place[0].equals(zip == null ? "" : zip.trim()))
                return (place[1] + "|" + place[2]).toUpperCase(Locale.ROOT) + "|" + place[3];
        }
        return "Error: zip code " + zip + " not found";
    }

    /** Finds a place by a zip code among the words of the address, else by its city's name. */
    private static String geocode(String address) throws IOException {
        String text = address == null ? "" : address.toLowerCase(Locale.ROOT);
        List<String> words = Arrays.asList(text.split("[^a-z0-9]+"));
        List<String[]> places = places();
        String[] hit = null;
        // Only two matches are tried, in order: a word of the address equal to a zip in the places
        // file, then a city name found anywhere in the address, the first matching row winning;
        // Google's geocoder resolves free-form addresses instead.
        for (String[] place : places) if (hit == null && words.contains(place[0])) hit = place;
        for (String[] place : places) if (hit == null && text.contains(place[1].toLowerCase(Locale.ROOT))) hit = place;
        if (hit == null) return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        // A hit gives one result holding only geometry.location, whereas results from the Google
        // Geocoding API also carry fields such as formatted_address, address_components and
        // place_id.
        return "{\"results\":[{\"geometry\":{\"location\":{\"lat\":" + hit[4] + ",\"lng\":" + hit[5] + "}}}],\"status\":\"OK\"}";
    }

    /** Stores the data under uploads/[server/]path in the data folder, never outside it. */
    private static String upload(String ftpServer, String path, String data) throws IOException {
        Path base = new File(dataDir(), "uploads").toPath().toAbsolutePath().normalize();
        String folder = ftpServer == null ? "" : ftpServer.replaceFirst("^[A-Za-z]+://", "").replaceFirst("^/+", "");
        String name = path == null ? "" : path.replaceFirst("^/+", "");
        Path target = base.resolve(folder).resolve(name).normalize();
        if (name.isEmpty() || !target.startsWith(base) || target.equals(base)) return "Error: invalid file name " + path;
        Files.createDirectories(target.getParent());
        Files.write(target, (data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        return "File Uploaded";
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** The method's parameters by local name; i:null="true" (or xsi:nil) gives null. */
    private static Map<String, String> params(Element call) {
        Map<String, String> map = new HashMap<String, String>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            boolean isNull = "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"));
            map.put(e.getLocalName(), isNull ? null : e.getTextContent());
        }
        return map;
    }

    private static Element child(Element parent, String localName) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
