/* Stand-in for the AndroidAutoSize library (not served by any registry): only the members the SDK calls. */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    onAdaptListener listener;
    boolean customFragment;
    boolean log;
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener adaptListener) {
        listener = adaptListener;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean custom) {
        customFragment = custom;
        return this;
    }

    /**
     * The flag is only stored and this stub logs nothing, whereas AutoSize turns its log output
     * on.
     */
    public AutoSizeConfig setLog(boolean enable) {
        log = enable;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
