/* Stand-in for the AndroidAutoSize library (not served by any registry): only the members the SDK calls. */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
