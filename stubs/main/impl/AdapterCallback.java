/* Stand-in for the Unity Ads SCAR signals listener (not available here): used as a parameter type only. */
package impl;

public interface AdapterCallback {
}
