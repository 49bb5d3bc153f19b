// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.Ad; no ad service behind it.
package com.facebook.ads;

public interface Ad {
}
