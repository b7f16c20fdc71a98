// Stand-in for the legacy AdMob SDK's ad request; it asks for nothing.
package com.google.ads;

public class AdRequest {
}
