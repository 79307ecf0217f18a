// Stand-in for the Unity engine's player lifecycle interface (unity-classes), not served by any registry.
package com.unity3d.player;

/**
 * What the player tells its host when Unity unloads or quits.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
