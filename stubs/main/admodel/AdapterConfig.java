/* Stand-in for the Unity Ads SCAR ad format (not available here): used as a parameter type only. */
package admodel;

public enum AdapterConfig {
}
