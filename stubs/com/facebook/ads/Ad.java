/* Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: a blank ad, no network. */
package com.facebook.ads;

public interface Ad {
}
