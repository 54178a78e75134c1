// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColonyZone: an ad zone, by id.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
