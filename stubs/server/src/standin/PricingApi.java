// Stand-in for the app's servers, for local runs and tests; not the real service.
// Pricing area: the plan catalogue, promo codes, the payment endpoint and the upgrade catalogue.
//
// Seed sections (catalogue, read live through State.catalogueArray):
//   "plans":      [{"serviceid", "service_name", "color" ("RRGGBB"), "monthly_cost", "yearly_cost"
//                   (decimals as text, "9.99"), "monthly_cost_api_id", "yearly_cost_api_id",
//                   "features": [{"featureid", "feature", "helptext", "image", "link", "bonus"}]}]
//                 answered as they are.
//   "promoCodes": [{"code" (compared without case), "promoid", "promo_name", "api_id", "description",
//                   "percent_off" (whole percent of the period's price), "trial_months", "duration",
//                   "expires" ("yyyy-MM-dd", last valid day; absent = never),
//                   "serviceids" (plans it applies to; absent = all)}]
//   "upgrades":   [{"serviceid", "service_name", "picture" (image URL; a placeholder PNG is served
//                   there when no file is stored), "google_play_link", "app_store_link", "fix_cost",
//                   "sale_cost" ("" = no sale), "short_desc", "long_desc", "featured", "confirm_text"}]
// Per account: the current plan is profile "service" ("" = none, answered as "0"); an upgrade is
// purchased when the account's seed object has "upgradesPurchased": {"<serviceid>": "<date>"}, the
// date as the app reads it ("Tue, 5 Mar 2024 02:30 GMT").
//
// Payment: api-submit-payment.asp checks the login and the order, then refuses the charge with
// status -800 (the app's "Stripe error"): no payment is ever taken here, so nothing is granted.
// Only a test's seed may mark an account "chargesAccepted": true; its charges then go through and
// grant what was bought (a plan becomes profile "service", an upgrade goes into upgradesPurchased).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class PricingApi implements Area {

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-pricing-plans.asp", ex -> plans(ex, state));
        router.post("/api/api-get-promo-code-details.asp", ex -> promoCode(ex, state));
        router.post("/api/api-submit-payment.asp", ex -> submitPayment(ex, state));
        router.post("/api/api-get-upgrades.asp", ex -> upgrades(ex, state));

        for (JsonElement u : state.catalogueArray("upgrades")) {
            String picture = str(u.getAsJsonObject(), "picture");
            if (!picture.isEmpty() && state.file(picture) == null) {
                state.putFile(picture, "image/png", MediaApi.png(320, 180, new Color(0x15, 0x65, 0xC0)));
            }
        }
    }

    /**
     * userid, usertoken, clientid; "0"/"0" (logged out) gets the plans with an empty customer.
     * {"customer": {"email", "customerid", "serviceid"}, "services": [plans]}
     */
    static void plans(Exchange ex, State state) {
        JsonObject customer = new JsonObject();
        if ("0".equals(ex.field("userid")) && "0".equals(ex.field("usertoken"))) {
            customer.addProperty("email", "");
            customer.addProperty("customerid", "");
            customer.addProperty("serviceid", "0");
        } else {
            Account a = state.authenticate(ex);
            if (a == null) return;
            customer.addProperty("email", a.email());
            customer.addProperty("customerid", "cus_" + a.userid);
            customer.addProperty("serviceid", currentPlan(a));
        }
        JsonObject r = new JsonObject();
        r.add("customer", customer);
        r.add("services", state.catalogueArray("plans").deepCopy());
        ex.ok(r);
    }

    /** promocode, serviceid, period ("1" monthly, "2" yearly): 0 with the code's terms, -1 invalid, -2 expired. */
    static void promoCode(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        String code = ex.fieldOr("", "promocode").trim();
        JsonObject plan = plan(state, ex.field("serviceid"));
        String period = ex.fieldOr("", "period");
        if (code.isEmpty() || plan == null || !(period.equals("1") || period.equals("2"))) {
            ex.status(-50, "Please enter a promo code for a plan and a billing period.");
            return;
        }
        JsonObject promo = null;
        for (JsonElement e : state.catalogueArray("promoCodes")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) promo = e.getAsJsonObject();
        }
        if (promo == null || (promo.has("serviceids") && !contains(promo.getAsJsonArray("serviceids"), str(plan, "serviceid")))) {
            ex.status(-1, "This promo code is not valid.");
            return;
        }
        String expires = str(promo, "expires");
        if (!expires.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(expires))) {
            ex.status(-2, "This promo code has expired.");
            return;
        }
        BigDecimal cost = new BigDecimal(str(plan, period.equals("1") ? "monthly_cost" : "yearly_cost"));
        BigDecimal percent = promo.has("percent_off") ? promo.get("percent_off").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal price = cost.multiply(BigDecimal.valueOf(100).subtract(percent))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

        JsonObject r = new JsonObject();
        for (String k : new String[] {"promoid", "promo_name", "api_id", "description", "trial_months", "duration"}) {
            r.addProperty(k, str(promo, k));
        }
        r.addProperty("price", price.toPlainString());
        ex.ok(r);
    }

    /**
     * name, email, service_name, serviceid, amount, stripe_token, subscription ("0" single, "1"
     * recurring), price_api_id, promo_api_id, trial_months, period. The order is checked (-50), then
     * the charge is refused (-800).
     */
    static void submitPayment(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        String token = ex.fieldOr("", "stripe_token").trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(ex.fieldOr("", "amount").trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (token.isEmpty() || amount == null || amount.signum() <= 0) {
            ex.status(-50, "Missing payment token or amount.");
            return;
        }
        if ("1".equals(ex.field("subscription"))) {
            JsonObject plan = plan(state, ex.field("serviceid"));
            String priceId = ex.fieldOr("", "price_api_id");
            if (plan == null || !(priceId.equals(str(plan, "monthly_cost_api_id")) || priceId.equals(str(plan, "yearly_cost_api_id")))) {
                ex.status(-50, "Unknown plan or price.");
                return;
            }
        }
        if (a.seed.has("chargesAccepted") && a.seed.get("chargesAccepted").getAsBoolean()) {
            grant(a, state, ex.fieldOr("", "serviceid"), "1".equals(ex.field("subscription")));
            ex.status(0, "Payment completed.");
            return;
        }
        ex.status(-800, "Stripe Error: your card was declined.");
    }

    private static void grant(Account a, State state, String serviceid, boolean plan) {
        if (plan) {
            a.profile.put("service", serviceid);
            a.profile.put("planname", str(plan(state, serviceid), "service_name"));
            return;
        }
        if (!a.seed.has("upgradesPurchased")) a.seed.add("upgradesPurchased", new JsonObject());
        a.seed.getAsJsonObject("upgradesPurchased").addProperty(serviceid,
                DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm 'GMT'", Locale.US).format(ZonedDateTime.now(ZoneOffset.UTC)));
    }

    /** userid, usertoken, clientid: the upgrade catalogue, each with this account's date_purchased. */
    static void upgrades(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        JsonObject purchased = a.seed.has("upgradesPurchased") ? a.seed.getAsJsonObject("upgradesPurchased") : new JsonObject();
        JsonArray r = new JsonArray();
        for (JsonElement e : state.catalogueArray("upgrades")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String id = str(u, "serviceid");
            u.addProperty("date_purchased", purchased.has(id) ? purchased.get(id).getAsString() : "");
            r.add(u);
        }
        ex.ok(r);
    }

    /** The account's plan id, "0" when it has none. */
    static String currentPlan(Account a) {
        String s = a.profile.getOrDefault("service", "");
        return s == null || s.isBlank() ? "0" : s.trim();
    }

    /** The catalogue plan with this id, or null. */
    static JsonObject plan(State state, String serviceid) {
        if (serviceid == null) return null;
        for (JsonElement e : state.catalogueArray("plans")) {
            if (str(e.getAsJsonObject(), "serviceid").equals(serviceid.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().toLowerCase(Locale.ROOT).equals(value.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }
}
