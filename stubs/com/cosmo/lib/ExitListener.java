// Stand-in for the ad SDK's listener of its exit dialog.
package com.cosmo.lib;

public interface ExitListener {
    void onExit();

    void onNo();
}
