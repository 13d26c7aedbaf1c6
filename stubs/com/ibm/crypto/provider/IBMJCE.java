// Stand-in for IBM's JCE provider, which ships only inside IBM's own JDK and
// which no registry serves. It is an empty java.security.Provider named
// "IBMJCE": Cryption adds it and then asks for PBEWithMD5AndDES by name only,
// so Cipher and SecretKeyFactory hand on to the JDK's own provider (SunJCE).
package com.ibm.crypto.provider;

import java.security.Provider;

public class IBMJCE extends Provider {

    public IBMJCE() {
        super("IBMJCE", "1.0", "Stand-in for the IBMJCE provider; the JDK's own provider does the work");
    }
}
