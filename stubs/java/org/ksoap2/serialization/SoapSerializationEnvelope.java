// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request and reads the
// result element's text from the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;

	static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean dotNet;

	private final int version;
	private SoapObject request;
	private String result;
	private String fault;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	public Object getResponse() throws IOException {
		if (fault != null) {
			throw new IOException("SOAP fault: " + fault);
		}
		if (result == null) {
			throw new IOException("no SOAP response");
		}
		return result;
	}

	/** The request as SOAP 1.1 envelope XML, UTF-8 encoded. */
	public byte[] writeRequest() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\">");
		sb.append("<soap:Body>");
		if (request != null) {
			sb.append('<').append(request.getName());
			sb.append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
			for (int i = 0; i < request.getPropertyCount(); i++) {
				String name = request.getPropertyName(i);
				Object value = request.getProperty(i);
				sb.append('<').append(name).append('>');
				if (value != null) {
					sb.append(escape(value.toString()));
				}
				sb.append("</").append(name).append('>');
			}
			sb.append("</").append(request.getName()).append('>');
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Reads a SOAP reply: either the result element's text or a fault. */
	public void readResponse(InputStream in) throws Exception {
		result = null;
		fault = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(in);
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP reply has no Body");
		}
		Element response = firstChild(body, null);
		if (response == null) {
			throw new IOException("SOAP reply has an empty Body");
		}
		if ("Fault".equals(response.getLocalName())) {
			Element text = firstChild(response, "faultstring");
			fault = text != null ? text.getTextContent() : "unknown";
			return;
		}
		Element resultElement = firstChild(response, null);
		if (resultElement != null) {
			result = resultElement.getTextContent();
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
