// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served from Maven Central):
// only the SOAP version constant the app passes to SoapSerializationEnvelope.
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1, the only version this stand-in writes. */
    public static final int VER11 = 110;
}
