/*
 * Maps the two CMS responses that carry a plan into the app's DeviceStatus, using the same field
 * rules in both overloads. A missing plan gives type "trial", null status, end and days left, no
 * ban and ads on.
 */
package pro.nortatix.mediaplayer.api;

public final class ApiClientKt {

    /**
     * Mapping for register and auth responses; the V3PlanResponse overload below applies identical
     * rules.
     */
    public static final DeviceStatus toDeviceStatus(V3RegisterResponse response) {
        V3PlanInfo plan = response.getPlan();
        boolean ok = response.getOk();
        String planType = plan != null ? plan.getType() : null;
        // Covers both a missing plan and a plan with no type.
        if (planType == null) {
            planType = "trial";
        }

        String type = planType;
        String status = plan != null ? plan.getStatus() : null;
        String end = plan != null ? plan.getEnd() : null;
        Integer daysLeft;
        // A boxed Integer keeps "no plan" (null) apart from a plan with zero days left.
        if (plan != null) {
            int days = plan.getDays_left();
            daysLeft = days;
        } else {
            daysLeft = null;
        }

        String message = response.getMsg();
        // Only the status "suspended" becomes "banned"; any other status, or no plan, leaves the
        // ban null. Calling equals on the literal avoids a NullPointerException.
        String banStatus = "suspended".equals(plan != null ? plan.getStatus() : null) ? "banned" : null;
        // Ads stay on unless a plan explicitly says otherwise.
        boolean hasAds = true;
        if (plan != null) {
            hasAds = plan.getHas_ads();
        }

        return new DeviceStatus(ok, type, status, end, daysLeft, message, banStatus, hasAds);
    }

    public static final DeviceStatus toDeviceStatus(V3PlanResponse response) {
        V3PlanInfo plan = response.getPlan();
        boolean ok = response.getOk();
        String planType = plan != null ? plan.getType() : null;
        if (planType == null) {
            planType = "trial";
        }

        String type = planType;
        String status = plan != null ? plan.getStatus() : null;
        String end = plan != null ? plan.getEnd() : null;
        Integer daysLeft;
        if (plan != null) {
            int days = plan.getDays_left();
            daysLeft = days;
        } else {
            daysLeft = null;
        }

        String message = response.getMsg();
        String banStatus = "suspended".equals(plan != null ? plan.getStatus() : null) ? "banned" : null;
        boolean hasAds = true;
        if (plan != null) {
            hasAds = plan.getHas_ads();
        }

        return new DeviceStatus(ok, type, status, end, daysLeft, message, banStatus, hasAds);
    }
}
