/* Stand-in for the MSA device-id SDK (not served by any registry): only the members the SDK calls. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
