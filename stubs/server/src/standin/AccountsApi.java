// Stand-in for the app's servers, for local runs and tests; not the real service.
// Accounts area: login, logout, profile read, setup token, push token collector.
//
// Login payload ("response" of api-login.asp; names fixed by the app's LoginEntity):
//   {"userid": "1001", "token": "<hex>", "setup_token": null | "<hex>", "services": ["33", ...],
//    "firstname": "...", "lastname": "...", "fullname": "..."}
// Login status: 4 while the account's app setup is pending (setup_token set), else 0 with the
// account's loginMessage when it has one (the app shows it), else 3 (no message shown).
// Wrong user or password -1, unverified sign-up -2, missing fields -50; response null.
//
// Sign-up: check-username.asp answers plain text "0" (taken) or "1" (free); api-signup.asp makes an
// unverified account (setup pending) and "mails" a verification link: the mail is kept as a text
// file at https://www.app-platform.example/standin/outbox/<e-mail address>, and its link
// (GET /verify-email.asp?userid=..&code=..) marks the account verified. api-signup-resend-verify.asp
// mails the link again: 0 sent, -2 already verified, -1 no such sign-up.
// Profile: api-get-profile.asp and api-update-profile.asp answer -400 while the account has no plan
// (profile "service" empty); an update stores each jsonKey=value sent (switch rows "1"/"0" are kept
// as "True"/"False") and an optional file part "picture", then served at the profile picture URL.
// Password: api-get-password-details.asp (failed log-ins since the last change, last change date,
// other live log-ins); api-update-password.asp: -1 old password wrong, -2 new password invalid or
// unchanged; invalidate_logins=1 drops the account's other tokens.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class AccountsApi implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-login.asp", ex -> login(ex, state));
        router.post("/api/api-logout.asp", ex -> logout(ex, state));
        router.post("/api/api-get-profile.asp", ex -> getProfile(ex, state));
        router.post("/api/api-get-setup-token.asp", ex -> getSetupToken(ex, state));
        router.add("POST", "www.token-collector.example", "/common/collector-regidbyuser.asp",
                ex -> collectRegId(ex, state));
        router.post("/common/check-username.asp", ex -> checkUsername(ex, state));
        router.post("/api/api-signup.asp", ex -> signup(ex, state));
        router.post("/api/api-signup-resend-verify.asp", ex -> resendVerify(ex, state));
        router.get("/verify-email.asp", ex -> verifyEmail(ex, state));
        router.post("/api/api-update-profile.asp", ex -> updateProfile(ex, state));
        router.post("/api/api-get-password-details.asp", ex -> passwordDetails(ex, state));
        router.post("/api/api-update-password.asp", ex -> updatePassword(ex, state));
    }

    /** Where the verification mail of an e-mail address is kept (a test reads its link there). */
    public static final String OUTBOX = "https://www.app-platform.example/standin/outbox/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}");
    private static final String PASSWORD_RULE =
            "Passwords are 6 to 20 characters with a digit, a lower-case and an upper-case letter.";
    private static final Set<String> AUTH_FIELDS = Set.of("userid", "userId", "usertoken", "userToken", "clientid");
    /** Profile rows shown as switches: sent as "1"/"0", answered as "True"/"False". */
    private static final Set<String> SWITCH_KEYS = Set.of("pushenabled");
    private static final DateTimeFormatter CHANGE_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm zzz", Locale.US);

    /** This area's data of an account: sign-up verification, failed log-ins, last password change. */
    static final class Security {
        String verifyCode;
        int failedLogins;
        ZonedDateTime passwordChanged;
    }

    static Security security(Account a) {
        return a.data("accounts.security", Security::new);
    }

    /** Async form: username, password, regId, clientid; Retrofit form: username, password, clientid, regid. */
    static void login(Exchange ex, State state) {
        String username = ex.field("username");
        String password = ex.field("password");
        if (username == null || username.isBlank() || password == null || password.isEmpty()) {
            ex.status(-50, "Please enter your username and password.");
            return;
        }
        Account a = state.accountByUsername(username);
        if (a == null || !a.password.equals(password)) {
            if (a != null) security(a).failedLogins++;
            ex.status(-1, "The username or password you entered is incorrect.");
            return;
        }
        if (!a.verified) {
            ex.status(-2, "Please verify your e-mail address before logging in.");
            return;
        }
        String regId = ex.field("regId", "regid");
        if (regId != null && !regId.isBlank()) a.regIds.add(regId);
        String token = state.issueToken(a, ex.fieldOr("", "clientid"));

        JsonObject r = new JsonObject();
        r.addProperty("userid", a.userid);
        r.addProperty("token", token);
        r.add("setup_token", a.setupPending ? new JsonPrimitive(state.issueSetupToken(a)) : JsonNull.INSTANCE);
        JsonArray services = new JsonArray();
        a.services.forEach(services::add);
        r.add("services", services);
        r.addProperty("firstname", a.firstname());
        r.addProperty("lastname", a.lastname());
        r.addProperty("fullname", a.fullname());

        if (a.setupPending) {
            ex.envelope(4, "Please finish setting up your app.", r);
        } else if (a.loginMessage != null) {
            ex.envelope(0, a.loginMessage, r);
        } else {
            ex.envelope(3, "Logged in.", r);
        }
    }

    /** userid|userId, usertoken, clientid, regid|regId; the token stops working. */
    static void logout(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        state.revokeToken(ex.field("usertoken", "userToken"));
        String regId = ex.field("regId", "regid");
        if (regId != null && !regId.isBlank()) a.regIds.remove(regId);
        ex.status(0, "Logged out.");
    }

    /** userid|userId, usertoken, clientid; a flat object of strings. */
    static void getProfile(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null || !planActive(ex, a)) return;
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : a.profile.entrySet()) {
            r.addProperty(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        ex.envelope(0, "OK", r);
    }

    /** userId, usertoken, clientid; {"setup_token": "..."} for the setup API's bearer header. */
    static void getSetupToken(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        JsonObject r = new JsonObject();
        r.addProperty("setup_token", state.issueSetupToken(a));
        ex.envelope(0, "OK", r);
    }

    /** userid, regId (no token, no client id): records the push registration id. */
    static void collectRegId(Exchange ex, State state) {
        Account a = state.account(ex.field("userid", "userId"));
        if (a == null) {
            ex.status(-1, "Unknown user.");
            return;
        }
        String regId = ex.field("regId", "regid");
        if (regId == null || regId.isBlank()) {
            ex.status(-50, "Missing registration id.");
            return;
        }
        a.regIds.add(regId);
        ex.status(0, "Registration id saved.");
    }

    /** True when the account has a plan (profile "service"); otherwise answers -400. */
    static boolean planActive(Exchange ex, Account a) {
        String plan = a.profile.get("service");
        if (plan != null && !plan.isBlank()) return true;
        ex.status(-400, "This service is not activated for your account.");
        return false;
    }

    /** ?username=<raw> in the query, no body; plain text "0" taken, "1" free. */
    static void checkUsername(Exchange ex, State state) {
        String username = ex.query("username");
        boolean free = username != null && !username.isBlank() && state.accountByUsername(username) == null;
        ex.text(200, free ? "1" : "0");
    }

    /** The sign-up form; a new unverified account and a verification mail, or -50 with the reason. */
    static void signup(Exchange ex, State state) {
        String username = ex.fieldOr("", "username").trim();
        String password = ex.fieldOr("", "password");
        String email = ex.fieldOr("", "email").trim();
        String first = ex.fieldOr("", "firstname").trim();
        String last = ex.fieldOr("", "lastname").trim();
        String problem = null;
        if (username.length() < 3 || username.length() > 20) problem = "Usernames are 3 to 20 characters long.";
        else if (state.accountByUsername(username) != null) problem = "This username is already taken.";
        else if (!EMAIL.matcher(email).matches()) problem = "Please enter a valid e-mail address.";
        else if (!email.equalsIgnoreCase(ex.fieldOr("", "emailconfirm").trim())) problem = "The e-mail addresses do not match.";
        else if (!password.equals(ex.fieldOr("", "pwconfirm"))) problem = "The passwords do not match.";
        else if (!PASSWORD.matcher(password).matches()) problem = PASSWORD_RULE;
        else if (first.isEmpty() || last.isEmpty() || first.length() > 20 || last.length() > 20) problem = "Please enter your first and last name.";
        else if (ex.fieldOr("", "zipcode").trim().length() < 5) problem = "Please enter a valid zip code.";
        else if (ageInYears(ex.fieldOr("", "birthdate")) < 13) problem = "You must be at least 13 years old to sign up.";
        else if (ex.fieldOr("", "question").isBlank() || ex.fieldOr("", "answer").isBlank()) problem = "Please enter a security question and its answer.";
        else if (!"1".equals(ex.field("terms_agree"))) problem = "Please agree to the terms of use.";
        if (problem != null) {
            ex.status(-50, problem);
            return;
        }
        Account a = state.addAccount(username, password);
        a.profile.put("firstname", first);
        a.profile.put("lastname", last);
        a.profile.put("email", email);
        for (String k : new String[] {"gender", "zipcode", "birthdate"}) a.profile.put(k, ex.fieldOr("", k));
        sendVerification(state, a);
        JsonObject r = new JsonObject();
        r.addProperty("userid", Integer.parseInt(a.userid));
        ex.envelope(0, "Thank you for signing up. Please verify your e-mail address.", r);
    }

    /** Birth date "M/D/YYYY": the current year minus the birth year; -1 when it does not parse. */
    private static int ageInYears(String birthdate) {
        String[] parts = birthdate.trim().split("/");
        try {
            return parts.length == 3 ? ZonedDateTime.now(ZoneOffset.UTC).getYear() - Integer.parseInt(parts[2]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "Mails" the account's verification link: kept in the outbox under the account's e-mail address. */
    static void sendVerification(State state, Account a) {
        Security s = security(a);
        if (s.verifyCode == null) s.verifyCode = state.randomHex(8);
        String link = "https://www.app-platform.example/verify-email.asp?userid=" + a.userid + "&code=" + s.verifyCode;
        String mail = "To: " + a.email() + "\nSubject: Please verify your e-mail address\n\nHello " + a.firstname()
                + ",\nopen this link to verify your e-mail address:\n" + link + "\n";
        state.putFile(OUTBOX + a.email(), "text/plain; charset=utf-8", mail.getBytes(StandardCharsets.UTF_8));
    }

    /** GET ?userid=&code= (the link of the mail): the account can log in from now on. */
    static void verifyEmail(Exchange ex, State state) {
        Account a = state.account(ex.query("userid"));
        String code = a == null ? null : security(a).verifyCode;
        if (code == null || !code.equals(ex.query("code"))) {
            ex.text(404, "This verification link is not valid.");
            return;
        }
        a.verified = true;
        ex.text(200, "Thank you, your e-mail address is verified. You can log in now.");
    }

    /** clientid, userid, username: 0 mail sent again, -2 already verified, -1 no such sign-up. */
    static void resendVerify(Exchange ex, State state) {
        Account a = state.account(ex.field("userid", "userId"));
        if (a == null || !a.username.equalsIgnoreCase(ex.fieldOr("", "username").trim())) {
            ex.status(-1, "No sign-up was found for this user.");
            return;
        }
        if (a.verified) {
            ex.status(-2, "This e-mail address is already verified.");
            return;
        }
        sendVerification(state, a);
        ex.status(0, "A new verification e-mail has been sent.");
    }

    /** Multipart: userid, usertoken, clientid, the edited jsonKey=value rows, optional file "picture". */
    static void updateProfile(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null || !planActive(ex, a)) return;
        String email = ex.field("email");
        if (email != null && !EMAIL.matcher(email.trim()).matches()) {
            ex.status(-50, "Please enter a valid e-mail address.");
            return;
        }
        for (Map.Entry<String, String> e : ex.form().entrySet()) {
            if (AUTH_FIELDS.contains(e.getKey())) continue;
            String v = e.getValue();
            a.profile.put(e.getKey(), SWITCH_KEYS.contains(e.getKey()) ? ("1".equals(v) ? "True" : "False") : v);
        }
        Multipart.Part picture = ex.file("picture");
        if (picture != null) state.putFile(state.profilePictureUrl(a), "image/jpeg", picture.data());
        ex.status(0, "Your profile has been saved.");
    }

    /** clientid, userid, usertoken: failed log-ins since the last change, its date (GMT) or null, other log-ins. */
    static void passwordDetails(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        Security s = security(a);
        JsonObject r = new JsonObject();
        r.addProperty("incorrect_count", s.failedLogins);
        r.add("last_change_date", s.passwordChanged == null ? JsonNull.INSTANCE
                : new JsonPrimitive(CHANGE_DATE.format(s.passwordChanged)));
        r.addProperty("logins_count", Math.max(0, state.tokenCount(a.userid) - 1));
        ex.ok(r);
    }

    /** The fields above plus old_password, new_password, invalidate_logins ("1"/"0"). */
    static void updatePassword(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        if (!a.password.equals(ex.fieldOr("", "old_password"))) {
            ex.status(-1, "The current password is not correct.");
            return;
        }
        String newPassword = ex.fieldOr("", "new_password");
        if (!PASSWORD.matcher(newPassword).matches()) {
            ex.status(-2, PASSWORD_RULE);
            return;
        }
        if (newPassword.equals(a.password)) {
            ex.status(-2, "The new password must differ from the current one.");
            return;
        }
        a.password = newPassword;
        Security s = security(a);
        s.passwordChanged = ZonedDateTime.now(ZoneId.of("GMT"));
        s.failedLogins = 0;
        if ("1".equals(ex.field("invalidate_logins"))) state.revokeOtherTokens(a.userid, ex.field("usertoken", "userToken"));
        ex.status(0, "Your password has been changed.");
    }
}
