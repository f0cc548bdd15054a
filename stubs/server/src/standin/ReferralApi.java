// Stand-in for the app's servers, for local runs and tests; not the real service.
// Referral programme: the account's application status, its referral stats, the banners to share,
// and the referral (payee) account that an application creates and an update changes.
//
// Seed sections (catalogue): "referralBanners": [{"bannerid", "banner_url", "banner_text"}] (a
// placeholder PNG is served at each banner_url with no stored file), "referralTaxClasses":
// [{"taxclass_id", "taxclass_name"}], "referralOptions": [{"referral_id", "referral_name"}].
// Per account (its seed object, optional): "referral": {"status": "" (not applied) | "0" (applied,
// under review) | "1" (active) | other, "account": {payee and contact fields}, "stats": [{"datetime",
// "appname", "userid", "username", "description", "serviceid", "amount", "comments", "paid"}]}.
// An application (status "") stores the account and moves the status to "0"; only a seed makes an
// account active, as the programme's staff would.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class ReferralApi implements Area {

    /** The header image of the status screen. */
    public static final String HEADER_IMAGE_URL = "https://www.media-host.example/images/referral-header.png";

    /** The account fields, in the app's order, with the phrase a -50 description names. */
    private static final String[][] FIELDS = {
            {"payee_name", "payee name"}, {"payee_addr1", "payee address"}, {"payee_addr2", null},
            {"payee_city", "payee city"}, {"payee_state", "payee state"}, {"payee_zip", "payee zip"},
            {"payee_phone", "payee phone"}, {"paypal", "paypal"}, {"contact_name", "contact name"},
            {"contact_addr1", "contact address"}, {"contact_addr2", null}, {"contact_city", "contact city"},
            {"contact_state", "contact state"}, {"contact_zip", "contact zip"}, {"contact_phone", "contact phone"},
            {"contact_email", "contact email"}, {"website_name", "website name"}, {"website_url", "website url"},
            {"website_desc", "website description"}};

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** One account's part in the programme. */
    static final class Referral {
        String status = "";
        final Map<String, String> account = new LinkedHashMap<>();
        String taxclass = "";
        String referralOption = "";
        String comments = "";
        JsonArray stats = new JsonArray();
    }

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-referral-status.asp", ex -> status(ex, state));
        router.post("/api/api-get-referral-stats.asp", ex -> stats(ex, state));
        router.post("/api/api-get-referral-banners.asp", ex -> banners(ex, state));
        router.post("/api/api-get-referral-account.asp", ex -> account(ex, state));
        router.post("/api/api-update-referral-account.asp", ex -> updateAccount(ex, state));

        if (state.file(HEADER_IMAGE_URL) == null) {
            state.putFile(HEADER_IMAGE_URL, "image/png", MediaApi.png(720, 240, new Color(0x1A, 0x23, 0x7E)));
        }
        for (JsonElement b : state.catalogueArray("referralBanners")) {
            String url = PricingApi.str(b.getAsJsonObject(), "banner_url");
            if (!url.isEmpty() && state.file(url) == null) {
                state.putFile(url, "image/png", MediaApi.png(600, 200, new Color(0xEF, 0x6C, 0x00)));
            }
        }
    }

    static Referral referral(Account a) {
        return a.data("referral", () -> {
            Referral r = new Referral();
            JsonObject seed = a.seed.has("referral") ? a.seed.getAsJsonObject("referral") : new JsonObject();
            r.status = PricingApi.str(seed, "status");
            JsonObject acc = seed.has("account") ? seed.getAsJsonObject("account") : new JsonObject();
            for (String[] f : FIELDS) r.account.put(f[0], PricingApi.str(acc, f[0]));
            if (seed.has("stats")) r.stats = seed.getAsJsonArray("stats").deepCopy();
            return r;
        });
    }

    /** {"referral_status", "count_total", "count_unpaid", "earnings" (whole dollars), "header_image", "text"} */
    static void status(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        Referral r = referral(a);
        int unpaid = 0;
        BigDecimal earnings = BigDecimal.ZERO;
        for (JsonElement e : r.stats) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("paid") && !s.get("paid").getAsBoolean()) unpaid++;
            String amount = PricingApi.str(s, "amount");
            if (!amount.isBlank()) earnings = earnings.add(new BigDecimal(amount));
        }
        JsonObject o = new JsonObject();
        o.addProperty("referral_status", r.status);
        o.addProperty("count_total", Integer.toString(r.stats.size()));
        o.addProperty("count_unpaid", Integer.toString(unpaid));
        o.addProperty("earnings", earnings.setScale(0, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("header_image", HEADER_IMAGE_URL);
        o.addProperty("text", switch (r.status) {
            case "" -> "Earn a commission for every customer you refer. Apply now to join the referral programme.";
            case "0" -> "Thank you for applying. Your application is being reviewed; we will e-mail you once it is approved.";
            case "1" -> "";
            default -> "Your referral account is not active. Please contact support.";
        });
        ex.ok(o);
    }

    /** The account's referrals: [{"datetime", "appname", "userid", "username", "description", "serviceid", "amount", "comments"}] */
    static void stats(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        JsonArray out = new JsonArray();
        for (JsonElement e : referral(a).stats) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.remove("paid");
            out.add(s);
        }
        ex.ok(out);
    }

    /** [{"bannerid", "banner_url", "banner_text"}] */
    static void banners(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        ex.ok(state.catalogueArray("referralBanners").deepCopy());
    }

    /** {"taxclass_options", "referral_options", "account": {payee and contact fields}} */
    static void account(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        JsonObject acc = new JsonObject();
        referral(a).account.forEach(acc::addProperty);
        JsonObject o = new JsonObject();
        o.add("taxclass_options", state.catalogueArray("referralTaxClasses").deepCopy());
        o.add("referral_options", state.catalogueArray("referralOptions").deepCopy());
        o.add("account", acc);
        ex.ok(o);
    }

    /**
     * The account fields, taxclass, referral, comments. A missing or malformed field answers -50
     * naming it; an application (status "") also needs a known tax class (-60), a known referral
     * option (-61) and comments (-62). {"message", "username", "email"}
     */
    static void updateAccount(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        Referral r = referral(a);
        Map<String, String> values = new LinkedHashMap<>();
        for (String[] f : FIELDS) {
            String v = ex.fieldOr("", f[0]).trim();
            if (f[1] != null && v.isEmpty()) {
                ex.status(-50, "Please enter the " + f[1] + ".");
                return;
            }
            values.put(f[0], v);
        }
        if (!EMAIL.matcher(values.get("paypal")).matches()) {
            ex.status(-50, "The paypal address is not a valid e-mail address.");
            return;
        }
        if (!EMAIL.matcher(values.get("contact_email")).matches()) {
            ex.status(-50, "The contact email is not a valid e-mail address.");
            return;
        }
        if (!isWebUrl(values.get("website_url"))) {
            ex.status(-50, "The website url is not a valid address.");
            return;
        }
        boolean application = r.status.isEmpty();
        String taxclass = ex.fieldOr("", "taxclass").trim();
        String option = ex.fieldOr("", "referral").trim();
        String comments = ex.fieldOr("", "comments").trim();
        if (application) {
            if (!hasOption(state.catalogueArray("referralTaxClasses"), "taxclass_id", taxclass)) {
                ex.status(-60, "Please choose your tax class.");
                return;
            }
            if (!hasOption(state.catalogueArray("referralOptions"), "referral_id", option)) {
                ex.status(-61, "Please choose how you will refer customers.");
                return;
            }
            if (comments.isEmpty()) {
                ex.status(-62, "Please tell us about your audience in the comments.");
                return;
            }
            r.taxclass = taxclass;
            r.referralOption = option;
            r.comments = comments;
            r.status = "0";
        }
        r.account.putAll(values);
        JsonObject o = new JsonObject();
        o.addProperty("message", application
                ? "Thank you for applying to the referral programme. We will review your application and e-mail you."
                : "Your referral account has been updated.");
        o.addProperty("username", a.username);
        o.addProperty("email", values.get("contact_email"));
        ex.ok(o);
    }

    private static boolean hasOption(JsonArray options, String key, String id) {
        if (id.isEmpty()) return false;
        for (JsonElement e : options) {
            if (PricingApi.str(e.getAsJsonObject(), key).equals(id)) return true;
        }
        return false;
    }

    private static boolean isWebUrl(String s) {
        try {
            URI u = new URI(s);
            return ("http".equalsIgnoreCase(u.getScheme()) || "https".equalsIgnoreCase(u.getScheme())) && u.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
