// Stand-in for the legacy AdMob SDK's mediation request; it carries nothing.
package com.google.ads.mediation;

public class MediationAdRequest {
}
