/* Stand-in for the AndroidAutoSize library (not served by any registry): only the members the SDK calls. */
package me.jessyan.autosize.unit;

/** The design size and the units to adapt. */
public class UnitsManager {
    private float designWidth;
    private float designHeight;
    private boolean supportSP = true;
    private boolean supportDP = true;
    private Subunits subunits = Subunits.NONE;

    public UnitsManager setDesignWidth(float width) {
        designWidth = width;
        return this;
    }

    public UnitsManager setDesignHeight(float height) {
        designHeight = height;
        return this;
    }

    public UnitsManager setDesignSize(float width, float height) {
        designWidth = width;
        designHeight = height;
        return this;
    }

    public UnitsManager setSupportSP(boolean support) {
        supportSP = support;
        return this;
    }

    public UnitsManager setSupportDP(boolean support) {
        supportDP = support;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits units) {
        subunits = units;
        return this;
    }
}
