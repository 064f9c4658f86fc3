// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: the text of a simple result
// element of a SOAP answer.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String text;

    SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
