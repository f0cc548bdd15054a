package com.lorrolor.lorrolor.accounts;

import com.lorrolor.lorrolor.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What a test does at the stand-in servers itself: read a mail, use a link, log in elsewhere. */
final class Standin {
    static final String SEED = "src/test/resources/accounts/people.json";
    private static final String API = "https://www.app-platform.example/api/";

    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private Standin() {
    }

    /** A GET, or a form POST when form is not null; off the main thread, as the app's calls run. */
    static Answer call(String url, String form) throws Exception {
        return AppDriver.query(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                if (in != null) in.transferTo(body);
            }
            return new Answer(status, body.toString(StandardCharsets.UTF_8));
        });
    }

    static Answer get(String url) throws Exception {
        return call(url, null);
    }

    /** The verification link of the last mail the stand-in sent to this address. */
    static String verifyLink(String email) throws Exception {
        String mail = get("https://www.app-platform.example/standin/outbox/" + email).body;
        int at = mail.indexOf("https://www.app-platform.example/verify-email.asp");
        return mail.substring(at, mail.indexOf('\n', at)).trim();
    }

    /** Logs in on "another device" and returns that device's token. */
    static String tokenOfAnotherDevice(String username, String password) throws Exception {
        String body = call(API + "api-login.asp", "username=" + username + "&password=" + password + "&clientid=android").body;
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("response").get("token").getAsString();
    }

    /** Changes the password from another device, optionally logging every other device out. */
    static Answer changePassword(String userid, String token, String old, String now, boolean others) throws Exception {
        return call(API + "api-update-password.asp", "clientid=android&userid=" + userid + "&usertoken=" + token
                + "&old_password=" + old + "&new_password=" + now + "&invalidate_logins=" + (others ? "1" : "0"));
    }

    /** Stops the stand-in and waits until nothing answers any more (the app then gets no answer). */
    static void stop() throws Exception {
        AppDriver.stopServers();
        for (int i = 0; i < 100; i++) {
            try {
                get("https://www.app-platform.example/");
            } catch (java.util.concurrent.ExecutionException gone) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the stand-in still answers");
    }
}
