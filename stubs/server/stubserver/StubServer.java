/*
 * StubServer: a working, in-memory replacement of the app's own REST server, the one that
 * network/RetrofitAPI talks to. That server can't be had, so without this no screen past the
 * splash can run. It answers every endpoint RetrofitAPI declares with real logic on data it holds
 * in memory (OTPs, users, employees, departments, complaints, their history, uploaded files it
 * serves back by URL, counts taken from the stored complaints), using only the JDK's HTTP server
 * and Gson. A call carrying an Authorization header that this server did not issue is answered
 * HTTP 200 with {"HTTPOK":401,...}, which is how the app learns of a refused session. What the
 * real server would send by SMS (OTPs, new passwords) is printed on standard output.
 *
 * Started with StubServer.start(port) (binds 127.0.0.1) by the tests and the start command.
 * Setting: -Dstub.latestVersion (version code check-for-update compares with, default 6).
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final int latestVersion = Integer.getInteger("stub.latestVersion", 6);
    private final int days = 7; // a complaint's days before its last_date

    // Every record is a map whose keys are the JSON keys the app's response classes read.
    private final List<Map<String, String>> depts = new ArrayList<>();      // id, deptTitle, deptAddress
    private final List<Map<String, String>> employees = new ArrayList<>();  // + email, password, mobile, deptId
    private final List<Map<String, String>> services = new ArrayList<>();   // name, detail
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // id -> mobile, name, aadharNumber, ...
    private final List<Map<String, String>> complaints = new ArrayList<>(); // keys of ui.complaints.Complaint
    private final List<Map<String, String>> history = new ArrayList<>();    // keys of ui.viewcomplaint.Transaction
    private final Map<String, String[]> otps = new HashMap<>();     // send-otp token -> {mobile, key, otp}
    private final Map<String, String[]> forgots = new HashMap<>();  // forgot key -> {empKey, mobile, otp}
    private final Map<String, String> sessions = new HashMap<>();   // session token -> user id or empKey
    private final Map<String, byte[]> files = new HashMap<>();      // stored name -> bytes
    private final Map<String, String> lastOtp = new HashMap<>();    // mobile -> last OTP sent
    private final Map<String, String> lastPassword = new HashMap<>(); // mobile -> last new password sent
    private int seq = 1000;

    private StubServer(int port) throws IOException {
        dept("1", "Public Grievance Cell", "Collectorate, Main Road");
        dept("2", "Public Works Department", "PWD Office, Station Road");
        dept("3", "Health Department", "District Hospital Campus");
        emp("EMP11", "Asha Verma", "intake1@example.org", "intake@11", "9000000011", "1");
        emp("EMP12", "Ravi Netam", "intake2@example.org", "intake@12", "9000000012", "1");
        emp("EMP21", "Sunil Kashyap", "pwd1@example.org", "pwd@21", "9000000021", "2");
        emp("EMP22", "Meena Baghel", "pwd2@example.org", "pwd@22", "9000000022", "2");
        emp("EMP31", "Kavita Sahu", "health1@example.org", "health@31", "9000000031", "3");
        emp("EMP32", "Anil Mandavi", "health2@example.org", "health@32", "9000000032", "3");
        service("Income Certificate", "Tehsil office, issued within 30 days");
        service("Caste Certificate", "Tehsil office, issued within 30 days");
        service("Domicile Certificate", "Tehsil office, issued within 30 days");
        service("Birth Certificate", "Municipal office, issued within 7 days");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP "sent by SMS" to this mobile (citizen login or employee forgot), or null. */
    public synchronized String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    /** The last new password "sent by SMS" to this employee mobile by forgot-verify, or null. */
    public synchronized String lastPassword(String mobile) {
        return lastPassword.get(mobile);
    }

    /** Adds a department (the seeds, or one with no employees for a test). */
    public synchronized void dept(String id, String title, String address) {
        depts.add(rec("id", id, "deptTitle", title, "deptAddress", address));
    }

    private void emp(String key, String name, String email, String password, String mobile, String deptId) {
        employees.add(rec("empKey", key, "empName", name, "email", email, "password", password, "mobile", mobile,
                "deptId", deptId));
    }

    private void service(String name, String detail) {
        services.add(rec("name", name, "detail", detail));
    }

    private static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] data;
                synchronized (this) {
                    data = path.contains("/files/") ? files.get(name) : null;
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    if (type == null) type = name.endsWith(".3gp") ? "audio/3gpp" : "application/octet-stream";
                    send(ex, 200, type, data);
                }
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> f = new HashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int e = kv.indexOf('=');
                    if (!kv.isEmpty()) f.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
                }
            }
            Object answer = handle(path.substring(path.lastIndexOf('/') + 1),
                    ex.getRequestHeaders().getFirst("Authorization"), f, type, body);
            if (answer == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.ISO_8859_1));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- endpoints ----

    private synchronized Object handle(String ep, String auth, Map<String, String> f, String type, byte[] body) {
        switch (ep) {
            case "send-otp": return sendOtp(f.get("mobile"));
            case "verify-otp": return verifyOtp(auth, f);
            case "employee-login": return employeeLogin(f);
            case "forgot": return forgot(f.get("email"));
            case "forgot-verify": return forgotVerify(f);
            case "new-user": case "push-data": case "get-global-stats": case "check-for-update":
            case "user-stats": case "employee-stats": case "user-details": case "get-complaints-user":
            case "employee-assigned-complaints": case "get-department-list": case "employee-list":
            case "upload-image-file": case "upload-audio-file": case "new-complaint":
            case "complaint-transactions": case "update-complaint-note": case "transfer-complaint":
            case "change-password": case "lok-seva-services":
                return auth != null && sessions.containsKey(auth) ? session(ep, f, type, body) : answer(401);
            default: return null;
        }
    }

    private Object session(String ep, Map<String, String> f, String type, byte[] body) {
        Map<String, Object> r = answer(200);
        switch (ep) {
            case "new-user": {
                Map<String, String> u = users.get(f.get("uid"));
                String name = f.getOrDefault("name", "").trim();
                if (u == null || name.isEmpty()) return fail(r, u == null ? "User not found" : "Name is required");
                u.put("name", name);
                return ok(r, "Registration successful");
            }
            case "push-data": {
                Map<String, String> u = users.get(f.get("uid"));
                if (u == null) return fail(r, "User not found");
                for (String k : new String[]{"instance_token", "deviceName", "deviceModel", "deviceMake", "deviceOS",
                        "deviceKenrl", "deviceSerialNumber", "app_version"}) {
                    u.put(k, f.getOrDefault(k, ""));
                }
                return ok(r, "Device data saved");
            }
            case "get-global-stats":
                r.putAll(counts(c -> true));
                return ok(r, "Stats");
            case "check-for-update": {
                int v;
                try {
                    v = Integer.parseInt(f.getOrDefault("version", "").trim());
                } catch (NumberFormatException e) {
                    return fail(r, "Invalid version");
                }
                return ok(r, v < latestVersion ? "Update Available!" : "Latest Version Present");
            }
            case "user-stats":
                r.putAll(counts(c -> c.get("userKey").equals(f.get("uid"))));
                r.put("flag", users.containsKey(f.get("uid")));
                return r;
            case "employee-stats":
                r.putAll(counts(c -> c.get("currentEmpId").equals(f.get("emp_id"))));
                r.put("flag", employee(f.get("emp_id")) != null);
                return r;
            case "user-details": {
                Map<String, String> u = users.get(f.get("uid"));
                if (u == null) return fail(r, "User not found");
                r.put("mobile", u.get("mobile"));
                r.put("name", u.get("name"));
                r.put("aadharNumber", u.get("aadharNumber"));
                return ok(r, "User details");
            }
            case "get-complaints-user":
                return list(r, c -> c.get("userKey").equals(f.get("uid"))
                        && ("0".equals(f.get("status")) || c.get("status").equals(f.get("status"))));
            case "employee-assigned-complaints":
                return list(r, c -> c.get("currentEmpId").equals(f.get("uid")) && c.get("status").equals(f.get("status")));
            case "get-department-list":
                r.put("departmentList", depts);
                return ok(r, "Departments");
            case "employee-list": {
                Map<String, String> d = department(f.get("dept_id"));
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> e : employees) {
                    if (d != null && e.get("deptId").equals(d.get("id"))) l.add(rec("empName", e.get("empName"), "empKey", e.get("empKey")));
                }
                if (l.isEmpty()) return fail(r, "No employees found");
                r.put("employeeList", l);
                return ok(r, "Employees");
            }
            case "upload-image-file": return upload(r, type, body, "ImageFile");
            case "upload-audio-file": return upload(r, type, body, "audioFile");
            case "new-complaint": return newComplaint(r, f);
            case "complaint-transactions": {
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> t : history) if (t.get("complaint_id").equals(f.get("complaint_id"))) l.add(t);
                if (l.isEmpty()) return fail(r, "No history found");
                r.put("transactions", l);
                return ok(r, "History");
            }
            case "update-complaint-note": {
                Map<String, String> c = complaint(f.get("complaint_id"));
                String st = f.getOrDefault("complaint_status", "");
                if (c == null || !st.matches("[123]")) return fail(r, c == null ? "Complaint not found" : "Invalid status");
                c.put("status", st);
                String title = st.equals("1") ? "Complaint Pending" : st.equals("2") ? "Complaint Completed" : "Complaint Rejected";
                addHistory(c, title, f.getOrDefault("complaint_note", ""), f.get("fileName"), c.get("currentDept"));
                return ok(r, "Complaint updated");
            }
            case "transfer-complaint": {
                Map<String, String> c = complaint(f.get("complaint_id"));
                Map<String, String> d = department(f.containsKey("tDeptid") ? f.get("tDeptid") : f.get("tDept"));
                Map<String, String> e = employee(f.get("tEkey"));
                if (c == null) return fail(r, "Complaint not found");
                if (d == null || e == null || !e.get("deptId").equals(d.get("id"))) {
                    return fail(r, "Select an employee of the department");
                }
                String from = c.get("currentDept");
                c.put("currentDept", d.get("deptTitle"));
                c.put("currentDeptID", d.get("id"));
                c.put("currentEmpId", e.get("empKey"));
                c.put("assign_note", f.getOrDefault("tReason", ""));
                c.put("status", "1");
                addHistory(c, "Transferred to " + d.get("deptTitle"), f.getOrDefault("tReason", ""), f.get("fileName"), from);
                return ok(r, "Complaint transferred");
            }
            case "change-password": {
                Map<String, String> e = employee(f.get("empKey"));
                String np = f.getOrDefault("newPassword", "");
                if (e == null || !e.get("password").equals(f.get("oldPassword"))) return fail(r, "Old password is incorrect");
                if (np.isEmpty()) return fail(r, "New password is required");
                e.put("password", np);
                return ok(r, "Password changed");
            }
            default: // lok-seva-services
                r.put("data", services);
                return ok(r, "Services");
        }
    }

    private Object sendOtp(String mobile) {
        Map<String, Object> r = answer(200);
        if (mobile == null || !mobile.matches("\\d{10}")) return fail(r, "Enter a valid 10 digit mobile number");
        String otp = digits(6), key = token().substring(0, 12), tok = token();
        otps.put(tok, new String[]{mobile, key, otp});
        sms(mobile, "OTP " + otp);
        lastOtp.put(mobile, otp);
        r.put("mobile", mobile);
        r.put("key", key);
        r.put("token", tok);
        return ok(r, "OTP sent");
    }

    private Object verifyOtp(String auth, Map<String, String> f) {
        String[] o = auth == null ? null : otps.get(auth);
        if (o == null || !o[1].equals(f.get("key")) || !o[0].equals(f.get("mobile"))) return answer(401);
        Map<String, Object> r = answer(200);
        if (!o[2].equals(f.get("otp"))) return fail(r, "Invalid OTP");
        otps.remove(auth);
        Map<String, String> u = null;
        for (Map<String, String> x : users.values()) if (x.get("mobile").equals(o[0])) u = x;
        // A user who has not yet given a name (registration left unfinished) is treated as new.
        boolean exists = u != null && !u.get("name").isEmpty();
        if (u == null) {
            u = rec("id", "USR" + (++seq), "mobile", o[0], "name", "", "aadharNumber", "");
            users.put(u.get("id"), u);
        }
        String tok = token();
        sessions.put(tok, u.get("id"));
        r.put("userExist", exists);
        r.put("usercreated", !exists);
        r.put("mobile", u.get("mobile"));
        r.put("secretKey", u.get("id"));
        r.put("name", u.get("name"));
        r.put("aadharNumber", u.get("aadharNumber"));
        r.put("token", tok);
        return ok(r, "OTP verified");
    }

    private Object employeeLogin(Map<String, String> f) {
        Map<String, Object> r = answer(200);
        for (Map<String, String> e : employees) {
            if (e.get("email").equalsIgnoreCase(f.getOrDefault("email", "").trim()) && e.get("password").equals(f.get("password"))) {
                String tok = token();
                sessions.put(tok, e.get("empKey"));
                e.put("noti_token", String.valueOf(f.get("noti_token")));
                Map<String, String> d = department(e.get("deptId"));
                r.put("empMobile", e.get("mobile"));
                r.put("empKey", e.get("empKey"));
                r.put("empName", e.get("empName"));
                r.put("empDeptName", d.get("deptTitle"));
                r.put("empDeptId", d.get("id"));
                r.put("token", tok);
                return ok(r, "Login Success!");
            }
        }
        return fail(r, "Invalid email or password");
    }

    private Object forgot(String email) {
        Map<String, Object> r = answer(200);
        for (Map<String, String> e : employees) {
            if (e.get("email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                String otp = digits(6), key = token().substring(0, 12);
                forgots.put(key, new String[]{e.get("empKey"), e.get("mobile"), otp});
                sms(e.get("mobile"), "OTP " + otp);
                lastOtp.put(e.get("mobile"), otp);
                r.put("mobile", e.get("mobile"));
                r.put("key", key);
                return ok(r, "OTP sent");
            }
        }
        return fail(r, "Email is not registered");
    }

    private Object forgotVerify(Map<String, String> f) {
        Map<String, Object> r = answer(200);
        String[] o = forgots.get(f.get("key"));
        if (o == null || !o[1].equals(f.get("mobile")) || !o[2].equals(f.get("otp"))) return fail(r, "Invalid OTP");
        forgots.remove(f.get("key"));
        String pw = token().substring(0, 8);
        employee(o[0]).put("password", pw);
        sms(o[1], "new password " + pw);
        lastPassword.put(o[1], pw);
        return ok(r, "Password sent");
    }

    private Object upload(Map<String, Object> r, String type, byte[] body, String part) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String p : all.split(Pattern.quote("--" + b.group(1)))) {
                int h = p.indexOf("\r\n\r\n");
                if (h < 0 || !Pattern.compile("[;\\s]name=\"" + part + "\"").matcher(p.substring(0, h)).find()) continue;
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(p.substring(0, h));
                String name = (++seq) + "-" + (fn.find() ? fn.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, p.substring(h + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                r.put("fileUrl", "http://127.0.0.1:" + port() + "/files/" + name);
                return ok(r, "File uploaded");
            }
        }
        return fail(r, "No file received");
    }

    private Object newComplaint(Map<String, Object> r, Map<String, String> f) {
        String dn = f.getOrDefault("department", "");
        Map<String, String> d = dn.isEmpty() ? depts.get(0) : department(dn);
        if (d == null) return fail(r, "Department not found");
        Map<String, String> e = null;
        for (Map<String, String> x : employees) if (e == null && x.get("deptId").equals(d.get("id"))) e = x;
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, days);
        String[][] keys = {{"nameUser", "name"}, {"userKey", "uid"}, {"mobileUser", "mobile"}, {"identityCard", "identity"},
                {"aadharUser", "aadhar"}, {"addressUser", "address"}, {"ageUser", "age"}, {"genderUser", "gender"},
                {"occupationUser", "occupation"}, {"subjectComplaint", "subject"}, {"blockUser", "block"},
                {"complaint", "complaint"}, {"complaintDate", "date"}, {"complaintMonth", "month"},
                {"complaintYear", "year"}, {"imageURL", "image"}, {"audioURL", "audioFile"}, {"fileURLone", "fileONE"},
                {"fileURLtwo", "fileTWO"}, {"fileURLthree", "fileTHREE"}, {"fileURLfour", "fileFOUR"},
                {"fileURLfive", "fileFIVE"}};
        Map<String, String> c = rec("id", String.valueOf(++seq));
        for (String[] k : keys) c.put(k[0], f.getOrDefault(k[1], ""));
        c.put("complaintDept", d.get("deptTitle"));
        c.put("currentDept", d.get("deptTitle"));
        c.put("currentDeptID", d.get("id"));
        c.put("currentEmpId", e == null ? "" : e.get("empKey"));
        c.put("assign_note", "");
        c.put("status", "1");
        c.put("days", String.valueOf(days));
        c.put("last_date", new SimpleDateFormat("dd-MM-yyyy").format(last.getTime()));
        c.put("createdOn", now("yyyy-MM-dd HH:mm:ss"));
        complaints.add(c);
        addHistory(c, "Complaint Registered", "Assigned to " + d.get("deptTitle"), "", d.get("deptTitle"));
        r.put("complaint_id", c.get("id"));
        return ok(r, "Complaint registered");
    }

    // ---- helpers ----

    private void addHistory(Map<String, String> c, String title, String note, String file, String fromDept) {
        history.add(rec("id", String.valueOf(++seq), "complaint_id", c.get("id"), "trans_date", now("dd-MM-yyyy HH:mm"),
                "trans_title", title, "trans_note", note, "trans_file", file == null || file.isEmpty() ? "NOFILE" : file,
                "trans_complaint_status", c.get("status"), "curr_dept", fromDept, "new_dept", c.get("currentDept"),
                "createdOn", now("yyyy-MM-dd HH:mm:ss"), "status", "1"));
    }

    private Map<String, Object> list(Map<String, Object> r, Predicate<Map<String, String>> which) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> c : complaints) if (which.test(c)) l.add(0, c); // newest first
        if (l.isEmpty()) return fail(r, "No complaints found");
        r.put("complaints", l);
        return ok(r, "Complaints");
    }

    private Map<String, Object> counts(Predicate<Map<String, String>> which) {
        int[] n = new int[4];
        for (Map<String, String> c : complaints) {
            if (which.test(c)) {
                n[0]++;
                n[Integer.parseInt(c.get("status"))]++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", n[0]);
        m.put("pending", n[1]);
        m.put("completed", n[2]);
        m.put("rejected", n[3]);
        return m;
    }

    private Map<String, String> complaint(String id) {
        for (Map<String, String> c : complaints) if (c.get("id").equals(id)) return c;
        return null;
    }

    private Map<String, String> employee(String key) {
        for (Map<String, String> e : employees) if (e.get("empKey").equals(key)) return e;
        return null;
    }

    /** A department by id or by title (the app names the target department by its title). */
    private Map<String, String> department(String idOrTitle) {
        for (Map<String, String> d : depts) if (d.get("id").equals(idOrTitle) || d.get("deptTitle").equals(idOrTitle)) return d;
        return null;
    }

    private static Map<String, Object> answer(int httpOk) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("HTTPOK", httpOk);
        if (httpOk == 401) {
            r.put("flag", false);
            r.put("message", "Unauthorised Access!");
        }
        return r;
    }

    private static Map<String, Object> ok(Map<String, Object> r, String message) {
        r.put("flag", true);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> fail(Map<String, Object> r, String message) {
        r.put("flag", false);
        r.put("message", message);
        return r;
    }

    private void sms(String mobile, String text) {
        System.out.println("[SMS to " + mobile + "] " + text);
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(rnd.nextInt(10));
        return s.toString();
    }

    private String token() {
        return new java.math.BigInteger(130, rnd).toString(32);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
