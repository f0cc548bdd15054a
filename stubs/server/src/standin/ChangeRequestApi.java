// Stand-in for the app's servers, for local runs and tests; not the real service.
// Change requests: the plan and the number of requests sent this month, and the request itself
// (multipart: description, screenshots, addtab, removetab, general, and images logo and header).
//
// Plans 48, 50 and 71 include one free request a month; any other request must be paid for, and
// since the payment endpoint refuses every charge (PricingApi), such a request is refused with
// -400. Per account the sent requests are kept (Account.data "changeRequests"); the seed object may
// hold "changeRequestsThisMonth": n, requests already sent this month.
package standin;

import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChangeRequestApi implements Area {

    private static final Set<String> PLANS_WITH_A_FREE_REQUEST = Set.of("48", "50", "71");
    private static final String[] TEXT_FIELDS = {"description", "screenshots", "addtab", "removetab", "general"};

    /** One request as received: its month, its text fields and the sizes of its images. */
    record ChangeRequest(YearMonth month, Map<String, String> fields, Map<String, Integer> images) {}

    @Override
    public void register(Router router, State state) {
        router.post("/api/api-get-app-change-status.asp", ex -> status(ex, state));
        router.post("/api/api-submit-app-changes.asp", ex -> submit(ex, state));
    }

    static List<ChangeRequest> requests(Account a) {
        return a.data("changeRequests", () -> {
            List<ChangeRequest> list = new ArrayList<>();
            int before = a.seed.has("changeRequestsThisMonth") ? a.seed.get("changeRequestsThisMonth").getAsInt() : 0;
            for (int i = 0; i < before; i++) list.add(new ChangeRequest(YearMonth.now(), Map.of(), Map.of()));
            return list;
        });
    }

    static int sentThisMonth(Account a) {
        YearMonth now = YearMonth.now();
        return (int) requests(a).stream().filter(r -> r.month.equals(now)).count();
    }

    /** {"app_name", "service" (plan id), "service_name", "design_count" (requests this month)} */
    static void status(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        String plan = PricingApi.currentPlan(a);
        JsonObject p = PricingApi.plan(state, plan);
        JsonObject o = new JsonObject();
        o.addProperty("app_name", a.profile.getOrDefault("appname", ""));
        o.addProperty("service", plan);
        o.addProperty("service_name", p != null ? PricingApi.str(p, "service_name") : a.profile.getOrDefault("planname", ""));
        o.addProperty("design_count", Integer.toString(sentThisMonth(a)));
        ex.ok(o);
    }

    /** Needs at least one text field or image (-50); only the month's free request is accepted (-400 otherwise). */
    static void submit(Exchange ex, State state) {
        Account a = state.authenticate(ex);
        if (a == null) return;
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : TEXT_FIELDS) {
            String v = ex.field(k);
            if (v != null && !v.isBlank()) fields.put(k, v);
        }
        Map<String, Integer> images = new LinkedHashMap<>();
        for (String k : new String[] {"logo", "header"}) {
            Multipart.Part p = ex.file(k);
            if (p != null && p.data().length > 0) images.put(k, p.data().length);
        }
        if (fields.isEmpty() && images.isEmpty()) {
            ex.status(-50, "Please describe the changes you want.");
            return;
        }
        if (!PLANS_WITH_A_FREE_REQUEST.contains(PricingApi.currentPlan(a)) || sentThisMonth(a) > 0) {
            ex.status(-400, "This change request must be paid for before it can be sent.");
            return;
        }
        requests(a).add(new ChangeRequest(YearMonth.now(), fields, images));
        ex.status(0, "Your change request has been received.");
    }
}
