// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.1
// request for a SoapObject and reads the result element of the answer.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the request XML by hand from the SoapObject's namespace, name and ordered properties, and
 * reads the answer with a namespace-aware DOM parser. writeRequest needs setOutputSoapObject
 * first.
 */
public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** .NET services expect the properties in the method's namespace. */
    public boolean dotNet;
    private SoapObject request;
    private Object response;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        // Only SOAP 1.1 (SoapEnvelope.VER11) is written.
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    /** The result element of the answer; throws when no answer was read or it was a fault. */
    public Object getResponse() throws IOException {
        if (fault != null) throw new IOException("SOAP fault: " + fault);
        if (response == null) throw new IOException("No answer from the SOAP service");
        return response;
    }

    /** The request envelope, as HttpTransportSE sends it. */
    public String writeRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
        String tag = dotNet ? request.name : "n0:" + request.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\"/>");
                continue;
            }
            // Only String, Boolean and Integer get a type attribute here, where ksoap2 also types
            // Long values.
            String type = value instanceof String ? "d:string" : value instanceof Boolean ? "d:boolean"
                    : value instanceof Integer ? "d:int" : null;
            sb.append('<').append(name);
            if (type != null) sb.append(" i:type=\"").append(type).append('"');
            sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    /** Reads an answer envelope: the first child of the response element becomes the response. */
    public void readResponse(InputStream in) throws IOException {
        response = null;
        fault = null;
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e, e);
        }
        Element answer = firstChild(firstChild(root, "Body"), null);
        if (answer == null) return;
        if ("Fault".equals(answer.getLocalName())) {
            Element s = firstChild(answer, "faultstring");
            fault = (s != null ? s : answer).getTextContent();
            return;
        }
        Element result = firstChild(answer, null);
        // A result with child elements still becomes one SoapPrimitive of its text, where ksoap2
        // builds a SoapObject, and any further results are dropped.
        if (result != null) response = new SoapPrimitive(result.getTextContent());
    }

    private static Element firstChild(Element parent, String localName) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
