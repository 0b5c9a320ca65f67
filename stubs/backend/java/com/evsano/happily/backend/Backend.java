// A stand-in for the app's backend, which can't be had here.
package com.evsano.happily.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public String name, DOB, email, mobile, gender, password, id, my_key, photo = "", attempt = "0",
                date, start_date = "", expiry_date, plan_name = "";
    }

    public static class Appointment {
        public String id, doctor_id, patient_id, date_time, special, status = "For verification";
    }

    public static class Upload {
        public String part, filename, mobile, day;
        public byte[] data;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<Appointment> appointments = new CopyOnWriteArrayList<>();
    public final List<JsonObject> enquiries = new CopyOnWriteArrayList<>();
    public final List<JsonObject> answers = new CopyOnWriteArrayList<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    final Map<String, String> otps = new ConcurrentHashMap<>();
    final Map<String, JsonObject> doctors = new HashMap<>();
    final JsonObject seed;
    final HttpServer server;
    final Random random = new Random();
    final Gson gson = new Gson();
    int lastId;

    Backend() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String list : new String[]{"experts", "tutors"})
            for (JsonElement e : seed.getAsJsonArray(list))
                doctors.put(e.getAsJsonObject().get("doctor_id").getAsString(), e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public String otp(String mobile) {
        return otps.get(mobile);
    }

    void handle(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/");
        JsonObject p = multipart || in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, UTF_8)).getAsJsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.addProperty(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        if (multipart) upload(type, in, p);
        int code = 200;
        Object out;
        try {
            out = answer(ex.getRequestURI().getPath().substring(5), p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = status(String.valueOf(e));
        }
        if (out == null) {
            code = 404;
            out = status("Not Found");
        }
        byte[] body = gson.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    Object answer(String path, JsonObject p) {
        String mobile = s(p, "mobile");
        User u = mobile == null ? null : users.get(mobile);
        String now = LocalDateTime.now().format(TIME);
        switch (path) {
            case "registration.php":
                if (u != null && u.password != null) return status("Mobile Number Already Registered");
                if (u == null) {
                    u = new User();
                    u.mobile = mobile;
                    u.id = String.valueOf(++lastId);
                    u.my_key = Long.toHexString(random.nextLong());
                    u.date = u.expiry_date = now;
                    users.put(mobile, u);
                }
                u.name = s(p, "name");
                u.DOB = s(p, "dob");
                u.email = s(p, "email_id");
                if (p.has("gender")) u.gender = s(p, "gender");
                sendOtp(mobile);
                return status("Please Check Your Mobile for Verification Code");
            case "registration_otp.php":
                return status(otpOk(p) ? "valid OTP" : "Invalid OTP");
            case "pssword_create.php":
                if (u == null) return status("Please check entered mobile number");
                u.password = s(p, "password");
                return status("Registration created successfully");
            case "login.php":
                u = users.get(String.valueOf(s(p, "number")));
                if (u == null) return status("Please check entered mobile number");
                if (u.password == null || !u.password.equals(s(p, "password"))) return status("Please check entered password");
                return status("LOGIN SUCCESSFULL");
            case "google_sign.php":
                for (User x : users.values())
                    if (x.password != null && x.email != null && x.email.equalsIgnoreCase(s(p, "email")))
                        return status(x.mobile);
                return status("LOGIN UNSUCCESSFULL");
            case "forgot_password.php":
                if (u == null) return status("Please check entered mobile number");
                sendOtp(mobile);
                return status("Please Check Your Mobile for Verification Code");
            case "forgot_password1.php":
                return status(otpOk(p) ? "successfull" : "Invalid OTP");
            case "profile_view.php":
                return Collections.singletonMap("user_data", u);
            case "profile_update.php":
                for (User x : users.values())
                    if (x.my_key.equals(s(p, "patient_key"))) {
                        x.name = s(p, "name");
                        x.DOB = s(p, "dob");
                        x.email = s(p, "email_id");
                        x.gender = s(p, "gender");
                        return message("Profile Updated Successfully");
                    }
                return message("Invalid User");
            case "profile_update1.php":
                if (u == null) return status("Please check entered mobile number");
                for (Upload x : uploads) if ("photo".equals(x.part) && mobile.equals(x.mobile)) u.photo = x.filename;
                return status("Profile Image Updated Successfully");
            case "profile_delete.php":
                if (u == null) return status("Please check entered mobile number");
                u.photo = "";
                uploads.removeIf(x -> "photo".equals(x.part) && mobile.equals(x.mobile));
                return status("Data Deleted Successfully !!");
            case "incomple_registration.php":
                return status(users.remove(String.valueOf(mobile)) != null ? "Data Deleted Successfull !!" : "No Data Found");
            case "quiz.php":
                return seed.get("quiz");
            case "quiz_response.php":
                answers.add(p);
                return message("Response Saved");
            case "quiz_attempt.php":
                if (u == null) return status("Please check entered mobile number");
                u.attempt = s(p, "attempt");
                return status("Quiz Attempt Status Updated Successfully !!");
            case "update_payment.php":
                for (User x : users.values())
                    if (x.id.equals(s(p, "id"))) {
                        LocalDateTime start = LocalDateTime.now();
                        x.start_date = start.format(TIME);
                        x.expiry_date = start.plusDays(Integer.parseInt(s(p, "plan_days").split(" ")[0])).format(TIME);
                        x.plan_name = s(p, "plan_name");
                        return message("updated succussfully");
                    }
                return message("Invalid User");
            case "doctors.php":
                return Collections.singletonMap("catgeory", seed.get("categories"));
            case "doctors1.php":
                List<JsonObject> experts = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("experts"))
                    if (e.getAsJsonObject().get("category_id").getAsString().equals(s(p, "category_id"))) experts.add(e.getAsJsonObject());
                // A category without experts comes without the list, which is what shows the app's noitems
                return experts.isEmpty() ? Collections.emptyMap() : Collections.singletonMap("doctors_view", experts);
            case "tutors.php":
                return Collections.singletonMap("doctors", seed.get("tutors"));
            case "top_list.php":
                List<JsonObject> top = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("top_list")) top.add(doctors.get(e.getAsString()));
                return Collections.singletonMap("top_doctor_list", top);
            case "banner.php":
                return Collections.singletonMap("home_banner", seed.getAsJsonObject("banners").get(s(p, "name")));
            case "feed.php":
                return Collections.singletonMap("feed", seed.get("feed"));
            case "vedio.php":
                return Collections.singletonMap("vedio", seed.get("vedio"));
            case "enquiry.php":
                enquiries.add(p);
                return message("ENQUIRY SUBMITTED");
            case "appointment.php":
                JsonObject doctor = doctors.get(s(p, "doctor_id"));
                return Collections.singletonMap("schedule", doctor == null ? new JsonArray() : doctor.get("schedule"));
            case "appoinment1.php":
                List<Map<String, String>> booked = new ArrayList<>();
                for (Appointment a : appointments)
                    if (a.doctor_id.equals(s(p, "doctor_id")) && !a.status.equals("Cancelled"))
                        booked.add(Collections.singletonMap("schedule", a.date_time));
                return Collections.singletonMap("schedule1", booked);
            case "book_appoinment.php":
                for (Appointment a : appointments)
                    if (a.doctor_id.equals(s(p, "doctor_id")) && a.date_time.equals(s(p, "schedule")) && !a.status.equals("Cancelled"))
                        return status("Slot already booked");
                Appointment a = new Appointment();
                a.id = String.valueOf(appointments.size() + 1);
                a.doctor_id = s(p, "doctor_id");
                a.patient_id = s(p, "patient_id");
                a.date_time = s(p, "schedule");
                a.special = s(p, "special");
                appointments.add(a);
                return status("Appoinment Confirmed");
            case "appoinment_status.php":
                List<JsonObject> mine = new ArrayList<>();
                for (Appointment x : appointments)
                    if (x.patient_id.equals(s(p, "patient_id"))) {
                        JsonObject row = doctors.get(x.doctor_id).deepCopy();
                        row.remove("schedule");
                        row.addProperty("id", x.id);
                        row.addProperty("status", x.status);
                        row.addProperty("date_time", x.date_time);
                        mine.add(row);
                    }
                return Collections.singletonMap("my_appoinment", mine);
            case "delete_appointment.php":
                for (Appointment x : appointments)
                    if (x.id.equals(s(p, "id")) && x.patient_id.equals(s(p, "patient_id"))) {
                        x.status = "Cancelled";
                        return message("Appointment Cancelled Successfully");
                    }
                return message("No Appointment Found");
            case "chat_box.php":
                return Collections.singletonMap("reply", reply(String.valueOf(s(p, "search"))));
            case "taskupload.php":
                return status("Task Inserted  Successfully");
            default:
                return null;
        }
    }

    JsonArray reply(String search) {
        for (JsonElement e : seed.getAsJsonArray("chat"))
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords"))
                if (Pattern.compile("\\b" + Pattern.quote(k.getAsString()) + "\\b", Pattern.CASE_INSENSITIVE).matcher(search).find())
                    return e.getAsJsonObject().getAsJsonArray("reply");
        return new JsonArray();
    }

    void upload(String type, byte[] in, JsonObject p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part.substring(0, head));
            if (!m.find()) continue;
            Upload u = new Upload();
            u.part = m.group(1);
            u.filename = m.group(3);
            u.data = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            u.mobile = p.has("mobile") ? s(p, "mobile") : s(p, "number");
            u.day = s(p, "day");
            uploads.add(u);
        }
    }

    void sendOtp(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
    }

    boolean otpOk(JsonObject p) {
        return s(p, "otp") != null && s(p, "otp").equals(otps.get(s(p, "mobile")));
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, String> status(String s) {
        return Collections.singletonMap("status", s);
    }

    static Map<String, String> message(String s) {
        return Collections.singletonMap("MESSAGE", s);
    }
}
