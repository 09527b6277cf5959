/*
 * Stand-in for the event server behind Api (http://demo.example/event/ws/*.php), which can't be
 * had here. It answers every Api endpoint at its .php path (POST, JSON body) in the form the app
 * parses, working over the data in stubs/server/data.json and over what the app sends, and it
 * serves a small placeholder PNG for every img address it hands out (/img/NAME.png).
 * Start it alone on port 8080:
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=eventserver.EventServer -Dexec.arguments=8080
 * and point the app at it with -Dnipm.api=http://127.0.0.1:8080/event/ws/
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class EventServer {
    static final String[] STATUS_LABELS = {"Not started", "Started", "Finished"};

    private final HttpServer http;
    private final JSONObject data;
    private String host;
    public final List<String> tokens = new ArrayList<>();
    public final List<String> adminTokens = new ArrayList<>();
    /** visitor|event to {rating, feedback}. */
    public final Map<String, JSONObject> eventRatings = new HashMap<>();
    /** visitor|event|speaker to rating. */
    public final Map<String, String> speakerRatings = new HashMap<>();
    public final List<JSONObject> questions = new ArrayList<>();
    /** Newest first. */
    public final List<JSONObject> notifications = new ArrayList<>();
    /** session to the visitors checked in there. */
    public final Map<String, Set<String>> checkins = new HashMap<>();
    /** exhibitor to the visitors whose details it received. */
    public final Map<String, Set<String>> shares = new HashMap<>();
    /** visitor to their answers by question id. */
    public final Map<String, JSONObject> feedback = new HashMap<>();

    public EventServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/event/ws/", this::answer);
        http.createContext("/img/", this::image);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("event server on port " + new EventServer(Integer.parseInt(args[0])).port());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply;
        int code = 200;
        try {
            synchronized (this) {
                host = exchange.getRequestHeaders().getFirst("Host");
                reply = handle(endpoint, body.trim().isEmpty() ? new JSONObject() : new JSONObject(body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, code, "application/json", reply);
    }

    private void image(HttpExchange exchange) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    String handle(String endpoint, JSONObject in) throws JSONException {
        switch (endpoint) {
            case "visitor_validate": {
                JSONObject visitor = find("visitors", in.optString("visitor_id"));
                return visitor == null ? reply("0", "Invalid unique id") : reply("1", "Welcome " + visitor.getString("name"));
            }
            case "exibitor_validate": {
                JSONObject exhibitor = find("exhibitors", in.optString("exibitor_id"));
                return exhibitor == null ? reply("0", "Invalid exhibitor id") : reply("1", "Welcome " + exhibitor.getString("name"));
            }
            case "token_add":
            case "token_add_admin":
                if (in.optString("token").isEmpty()) {
                    return reply("0", "No token");
                }
                (endpoint.equals("token_add") ? tokens : adminTokens).add(in.getString("token"));
                return reply("1", "Token saved");
            case "event_list":
                return new JSONArray().put(eventList(in.optString("visitor_id"))).toString();
            case "event_status_change": {
                JSONObject session = find("sessions", in.optString("event_id"));
                int status = in.optInt("status", -1);
                if (session == null || status < 0 || status >= STATUS_LABELS.length) {
                    return reply("0", "Unknown event or status");
                }
                session.put("status", String.valueOf(status));
                return reply("1", session.getString("name") + " is now " + STATUS_LABELS[status]);
            }
            case "event_rating": {
                if (find("visitors", in.optString("visitor_id")) == null || find("sessions", in.optString("event_id")) == null) {
                    return reply("0", "Sign in to rate");
                }
                eventRatings.put(in.getString("visitor_id") + "|" + in.getString("event_id"),
                        new JSONObject().put("rating", in.getString("rating")).put("feedback", in.optString("feedback")));
                return reply("1", "Thanks for rating " + in.getString("rating") + " of 5");
            }
            case "event_rating_list": {
                JSONObject rating = eventRatings.get(in.optString("visitor_id") + "|" + in.optString("event_id"));
                return rating == null ? reply("0", "No rating yet") : new JSONObject(reply("1", "Rating found")).put("data", new JSONArray().put(rating)).toString();
            }
            case "speaker_rating": {
                JSONObject speaker = find("speakers", in.optString("speaker_id"));
                if (find("visitors", in.optString("visitor_id")) == null || speaker == null) {
                    return reply("0", "Sign in to rate");
                }
                speakerRatings.put(in.getString("visitor_id") + "|" + in.getString("event_id") + "|" + in.getString("speaker_id"), in.getString("rating"));
                return reply("1", "Thanks for rating " + speaker.getString("name"));
            }
            case "ask_question": {
                if (find("visitors", in.optString("visitor_id")) == null || find("sessions", in.optString("event_id")) == null
                        || in.optString("question").trim().isEmpty()) {
                    return reply("0", "Question not sent");
                }
                questions.add(new JSONObject().put("event_id", in.getString("event_id")).put("visitor_id", in.getString("visitor_id"))
                        .put("question", in.getString("question")));
                return reply("1", "Your question has been sent");
            }
            case "question_user_list":
            case "question_list": {
                JSONArray list = new JSONArray();
                for (JSONObject q : questions) {
                    if (q.getString("event_id").equals(in.optString("event_id"))
                            && (endpoint.equals("question_list") || q.getString("visitor_id").equals(in.optString("visitor_id")))) {
                        JSONObject visitor = find("visitors", q.getString("visitor_id"));
                        list.put(endpoint.equals("question_list") ? new JSONObject(q.toString()).put("name", visitor.getString("name"))
                                .put("company", visitor.getString("company")) : new JSONObject().put("question", q.getString("question")));
                    }
                }
                return listReply(list);
            }
            case "push_notification":
                if (in.optString("title").isEmpty() || in.optString("msg").isEmpty()) {
                    return reply("0", "Title and message are needed");
                }
                notifications.add(0, new JSONObject().put("title", in.getString("title")).put("msg", in.getString("msg"))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return reply("1", "Notification sent to " + (tokens.size() + adminTokens.size()) + " devices");
            case "push_log":
                return listReply(new JSONArray(notifications));
            case "eventlog_entry": {
                JSONObject visitor = find("visitors", in.optString("visitor_id"));
                JSONObject session = find("sessions", in.optString("event_id"));
                if (visitor == null || session == null) {
                    return reply("0", "Invalid visitor or event");
                }
                boolean added = checkins.computeIfAbsent(session.getString("id"), k -> new LinkedHashSet<>()).add(visitor.getString("id"));
                return added ? reply("1", visitor.getString("name") + " checked in to " + session.getString("name"))
                        : reply("0", visitor.getString("name") + " is already checked in");
            }
            case "visitor_count":
                return new JSONObject(reply("1", "Count")).put("data", new JSONArray().put(new JSONObject().put("count", String.valueOf(checkedIn(in.optString("event_id")))))).toString();
            case "overall_count": {
                JSONObject entries = data.getJSONObject("entries");
                JSONObject totals = new JSONObject().put("total_reg", String.valueOf(data.getJSONArray("visitors").length()))
                        .put("total_idcard", String.valueOf(checkedIn(entries.getString("idcard"))))
                        .put("total_kit", String.valueOf(checkedIn(entries.getString("kit"))))
                        .put("total_dinner", String.valueOf(checkedIn(entries.getString("dinner"))));
                return new JSONObject(reply("1", "Totals")).put("data", totals).toString();
            }
            case "exibitor_share": {
                JSONObject visitor = find("visitors", in.optString("visitor_id"));
                JSONObject exhibitor = find("exhibitors", in.optString("exibitor_id"));
                if (visitor == null || exhibitor == null) {
                    return reply("0", "Invalid visitor code");
                }
                shares.computeIfAbsent(exhibitor.getString("id"), k -> new LinkedHashSet<>()).add(visitor.getString("id"));
                return reply("1", visitor.getString("name") + " of " + visitor.getString("company") + " shared with " + exhibitor.getString("name"));
            }
            case "speaker_list": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < data.getJSONArray("speakers").length(); i++) {
                    JSONObject speaker = data.getJSONArray("speakers").getJSONObject(i);
                    list.put(new JSONObject(speaker.toString()).put("img", img(speaker.getString("id"))));
                }
                return listReply(list);
            }
            case "sponsor_list": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < data.getJSONArray("sponsors").length(); i++) {
                    list.put(new JSONObject().put("img", img(data.getJSONArray("sponsors").getString(i))));
                }
                // The app takes status "0" as sponsors present.
                return new JSONObject(reply(list.length() > 0 ? "0" : "1", "Sponsors")).put("data", list).toString();
            }
            case "feedback_list":
                return listReply(data.getJSONArray("feedback"));
            case "overall_feedback":
                if (find("visitors", in.optString("visitor_id")) == null) {
                    return reply("0", "Sign in to give feedback");
                }
                feedback.put(in.getString("visitor_id"), in.getJSONObject("answers"));
                return reply("1", "Thanks for your feedback on " + in.getJSONObject("answers").length() + " questions");
            default:
                throw new JSONException("no endpoint " + endpoint);
        }
    }

    private JSONObject eventList(String visitor) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray sessions = data.getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            JSONArray speakers = new JSONArray();
            for (int j = 0; j < session.getJSONArray("speakers").length(); j++) {
                JSONObject speaker = find("speakers", session.getJSONArray("speakers").getString(j));
                String rating = speakerRatings.get(visitor + "|" + session.getString("id") + "|" + speaker.getString("id"));
                speakers.put(new JSONObject().put("id", speaker.getString("id")).put("name", speaker.getString("name"))
                        .put("speaker_name", speaker.getString("name")).put("title", speaker.getString("title"))
                        .put("img", img(speaker.getString("id"))).put("rating", rating == null ? "0" : rating));
            }
            JSONObject event = new JSONObject().put("id", session.getString("id")).put("name", session.getString("name"))
                    .put("s_time", session.getString("s_time")).put("e_time", session.getString("e_time"))
                    .put("img", img("event" + session.getString("id"))).put("status", session.getString("status"))
                    .put("event_status", STATUS_LABELS[Integer.parseInt(session.getString("status"))]).put("speaker", speakers);
            list.put(new JSONObject().put("date", session.getString("date")).put("data", event));
        }
        return new JSONObject(listReply(list));
    }

    private int checkedIn(String session) {
        Set<String> visitors = checkins.get(session);
        return visitors == null ? 0 : visitors.size();
    }

    private JSONObject find(String table, String id) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private String img(String name) {
        return "http://" + host + "/img/" + name + ".png";
    }

    private static String reply(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).toString();
    }

    private static String listReply(JSONArray list) throws JSONException {
        return list.length() == 0 ? reply("0", "Nothing found") : new JSONObject(reply("1", "Found")).put("data", list).toString();
    }
}
