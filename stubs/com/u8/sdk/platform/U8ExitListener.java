// Stand-in for the U8 channel SDK's exit listener (com.u8.sdk.platform.U8ExitListener), not served by any registry.
package com.u8.sdk.platform;

/**
 * Called when the channel has no exit dialog of its own and leaves the exit to the game.
 */
public interface U8ExitListener {
    void onGameExit();
}
