/* Stand-in for the ironSource Ad Quality SDK view collector (not available here; obfuscated upstream): used as a type only. */
package com.ironsource.adqualitysdk.sdk.impression;

public interface ViewCollector<A, B> {
}
