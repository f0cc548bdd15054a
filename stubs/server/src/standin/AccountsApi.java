// Stand-in for the app's servers, for local runs and tests; not the real service.
// Accounts area: login, logout, profile read, setup token, push token collector.
//
// Login payload ("response" of api-login.asp; names fixed by the app's LoginEntity):
//   {"userid": "1001", "token": "<hex>", "setup_token": null | "<hex>", "services": ["33", ...],
//    "firstname": "...", "lastname": "...", "fullname": "..."}
// Login status: 4 while the account's app setup is pending (setup_token set), else 0 with the
// account's loginMessage when it has one (the app shows it), else 3 (no message shown).
// Wrong user or password -1, unverified sign-up -2, missing fields -50; response null.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public final class AccountsApi implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-login.asp", ex -> login(ex, state));
        router.post("/api/api-logout.asp", ex -> logout(ex, state));
        router.post("/api/api-get-profile.asp", ex -> getProfile(ex, state));
        router.post("/api/api-get-setup-token.asp", ex -> getSetupToken(ex, state));
        router.add("POST", "www.token-collector.example", "/common/collector-regidbyuser.asp",
                ex -> collectRegId(ex, state));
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
        if (a == null) return;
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
}
