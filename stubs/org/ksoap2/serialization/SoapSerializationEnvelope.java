/*
 * Stand-in for the ksoap2 SOAP client library: writes bodyOut as a SOAP 1.1 request and reads a
 * response body back into nested SoapObjects, whose leaf values are their text.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Parameters are written in the method's namespace, as .NET services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(OutputStream out) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		xml.setPrefix("", request.namespace);
		xml.startTag(request.namespace, request.name);
		String childNamespace = dotNet ? request.namespace : "";
		for (int i = 0; i < request.values.size(); i++) {
			xml.startTag(childNamespace, request.names.get(i));
			xml.text(String.valueOf(request.values.get(i)));
			xml.endTag(childNamespace, request.names.get(i));
		}
		xml.endTag(request.namespace, request.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** Reads the first element of the SOAP body into bodyIn. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (!(parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())))
			parser.next();
		parser.nextTag();
		if (parser.getEventType() != XmlPullParser.START_TAG)
			throw new XmlPullParserException("empty SOAP body");
		if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace()))
			throw new IOException("SOAP fault: " + ((SoapObject) readElement(parser)).getProperty("faultstring"));
		bodyIn = readElement(parser);
	}

	/** An element with child elements, or with no text at all, becomes a SoapObject. */
	private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG)
				object.addProperty(parser.getName(), readElement(parser));
			else if (parser.getEventType() == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		return object.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : object;
	}
}
