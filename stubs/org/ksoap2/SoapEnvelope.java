/*
 * Stand-in for the ksoap2 SOAP client library, which no registry serves: only the members that the
 * apps call. SoapEnvelope holds the SOAP version and the outgoing and incoming bodies.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
