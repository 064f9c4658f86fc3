/*
 * Wraps a set of remote SOAP 1.1 operations as blocking methods. Each method builds a request with
 * named properties, sends it to one of four fixed endpoints and returns the single primitive value
 * in the reply. Every method runs in the same two stages: the transport call sits in its own try
 * block and the response is read in a second one. So a failed call is only logged, and the failure
 * shows up when the response is read. String methods then return an error text, while the two PDF
 * methods return null. No state is shared between calls, because each one creates its own envelope
 * and transport.
 */
package com.ralrinix.webservices;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * None of the request methods touches Activity state. They use only their parameters and the
 * static endpoint and namespace constants.
 */
public class WebService extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Account operations (RegisterUser, ValidateUser, getAffiliation, getTariffs) post here.
	 */
	private static final String URLUpdater = "https://rating-service.example/wmwebupdater/service.asmx";
	/**
	 * zipCodeLookup, submitRating and getCustomerPDF post to this endpoint.
	 */
	private static final String URLBeta = "https://rating-service.example/webratingbeta/webrating.asmx";
	private static final String URLInventory = "https://reports-service.example/ReportViewer/Inventory_Report.asmx";
	/**
	 * All four XML file methods post here, and they pair it with XMLNAMESPACE rather than
	 * NAMESPACE.
	 */
	private static final String URLXML = "https://reports-service.example/webupdaterservice/Service.asmx";
	/**
	 * Each SOAPAction header is this namespace followed directly by the operation name, so the
	 * value must match the services' declared namespace, trailing slash included.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String XMLNAMESPACE = "http://reports-service.example/";
	
	public String zipCodeLookup(String cUserName, String cPassword, String zipCode) {
		String mreturn;
		SoapObject Request = new SoapObject(NAMESPACE, "ZipCodeLookUp");
		Request.addProperty("cUserName", cUserName);
		Request.addProperty("cPassword", cPassword);
		Request.addProperty("sZipCode", zipCode);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The dotNet flag makes ksoap2 write the parameters in the form that ASMX services bind by
		// name. Without it the server would not match the named properties.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLBeta);
		try
		{
			// A transport failure is caught and logged here and execution carries on. The outcome
			// is then decided by the getResponse step below.
			androidHttpTransport.call(NAMESPACE + "ZipCodeLookUp", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			// A SOAP fault or a non-primitive result throws at getResponse or at this cast. The
			// catch then turns it into the returned error text.
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "zipCodeLookup Error:" + e);
			e.printStackTrace();
			// The caller gets the text "Error: " followed by the exception's toString, so results
			// are told apart from failures by this prefix.
			mreturn = "Error: " + e; 
		}
		return mreturn;
	}	
	
	
	/**
	 * Sends the four values as the RegisterRemoteUser parameters and returns the server's
	 * primitive reply as text.
	 */
	public String RegisterUser(String userName, String password, String deviceId, String FMID) {
		String mreturn;
		SoapObject Request = new SoapObject(NAMESPACE, "RegisterRemoteUser");
		Request.addProperty("UserName", userName);
		Request.addProperty("Password", password);
		Request.addProperty("DeviceID", deviceId);
		Request.addProperty("FMID", FMID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLUpdater);
		try
		{
			androidHttpTransport.call(NAMESPACE + "RegisterRemoteUser", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "RegisterRemoteUser Error:" + e);
			e.printStackTrace();
			// Unlike zipCodeLookup, this failure path returns the bare word "Error" with no
			// exception detail.
			mreturn = "Error";
		}
				
		return mreturn;
	}

	/**
	 * Reads a primitive validation reply for the user and device. The Context argument is not
	 * passed to the request.
	 */
	public String ValidateUser(String userName, String password, String deviceid, Context context) {
		String mreturn;
		SoapObject Request = new SoapObject(NAMESPACE, "ValidateRemoteUser");
		Request.addProperty("UserName", userName);
		Request.addProperty("Password", password);
		Request.addProperty("DeviceID", deviceid);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLUpdater);
		try
		{
			androidHttpTransport.call(NAMESPACE + "ValidateRemoteUser", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "ValidateUser Error:" + e);
			e.printStackTrace();
			mreturn = "Error: " + e; 
		}
		
		return mreturn; 
	}
	
	public String getAffiliation(String username, String password, String deviceid) {
		String mreturn;
		SoapObject Request = new SoapObject(NAMESPACE, "GetAffiliations");
		Request.addProperty("UserName", username);
		Request.addProperty("Password", password);
		// Property names are matched against the operation's declared parameter names, so this one
		// is sent with exactly this casing.
		Request.addProperty("DeviceId", deviceid);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLUpdater);
		try
		{
			androidHttpTransport.call(NAMESPACE + "GetAffiliations", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "getAffiliation Error:" + e);
			e.printStackTrace();
			mreturn = "Error";
		}
		return mreturn;
	}

	/**
	 * Only the user name, password and input XML go into the GetRating request.
	 */
	public String submitRating(String userName, String password, String inputXML, String AN8) {
		String mreturn = "";
		SoapObject Request = new SoapObject(NAMESPACE, "GetRating");
		Request.addProperty("cUsername", userName);
		Request.addProperty("cPassword", password);
		Request.addProperty("strInputXML", inputXML);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLBeta);
		
		try
		{
			androidHttpTransport.call(NAMESPACE + "GetRating", envelope);
		}
		catch (Exception e)
		{
			// A failed call here is only printed, not logged under the KFM tag. The error then
			// surfaces in the response step.
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "Submit Rating Error:" + e);
			e.printStackTrace();
			mreturn = "Error: " + e;
		}
		return mreturn;
	}
	
	/**
	 * Returns the decoded PDF bytes, or null when the call, the response read or the Base64 decode
	 * fails. Callers must check for null.
	 */
	public byte[] getCustomerPDF(String cUsername, String cPassword, String XMLIn, String ReportType, String SurveyType, String Language, boolean Standard_UoM, String cSalesmanId, String Watermark, String Other, String OnlineRating) {
		byte[] mreturn = null;
		String strmreturn = "";
		SoapObject Request = new SoapObject(NAMESPACE, "getPDF_New");
		Request.addProperty("cUsername", cUsername);
		Request.addProperty("cPassword", cPassword);
		Request.addProperty("Watermark", Watermark);
		Request.addProperty("cSalesmanId", cSalesmanId);
		Request.addProperty("XMLIN", XMLIn);
		// ReportType and SurveyType are trimmed before sending. A null in either throws
		// NullPointerException here, before any request is made and outside the try blocks.
		Request.addProperty("ReportType", ReportType.trim());
		Request.addProperty("SurveyType", SurveyType.trim());
		Request.addProperty("Language", Language);
		// Sent as a boolean property, unlike the other parameters, which are all strings.
		Request.addProperty("StandardUoM", Standard_UoM);
		// Joins three values with commas. For example, salesman S12, watermark DRAFT and other x
		// give "S12,DRAFT,x". The salesman and watermark are also sent as separate properties
		// above.
		Request.addProperty("OtherParamters", cSalesmanId + "," + Watermark + "," + Other);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLBeta);
		try
		{
			androidHttpTransport.call(NAMESPACE + "getPDF_New", envelope);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// the response carries the PDF as a Base64 string
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			strmreturn = resultsString.toString();
			// Base64.DEFAULT accepts line breaks inside the encoded text. Input that is not valid
			// Base64 throws IllegalArgumentException, which the catch absorbs, so null is
			// returned.
			mreturn = Base64.decode(strmreturn, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			Log.d("KFM", "CustomerPDF Error:" + e);
			e.printStackTrace();
		}
		return mreturn;
	}	

	/**
	 * Requests a report from the inventory endpoint and returns the decoded PDF bytes, or null on
	 * any failure in the call, response read or decode.
	 */
	public byte[] getPrintPDF(String cUsername, String cPassword, String XMLIn, String ReportType, String Language) {
		byte[] mreturn = null;
		String strmreturn = "";
		// Removes every line feed and carriage return before sending. For example, "<a>\r\n<b/>"
		// becomes "<a><b/>". A null XMLIn throws NullPointerException here.
		XMLIn = XMLIn.replace("\n", "").replace("\r", "");
		SoapObject Request = new SoapObject(NAMESPACE, "ProduceReport");
		// Here the user name parameter is spelled cUserName, whereas getCustomerPDF sends
		// cUsername. Each name must match its own operation.
		Request.addProperty("cUserName", cUsername);
		Request.addProperty("cPassword", cPassword);
		Request.addProperty("XMLIN", XMLIn);
		Request.addProperty("ReportType", ReportType.trim());
		Request.addProperty("Language", Language);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLInventory);
		try
		{
			androidHttpTransport.call(NAMESPACE + "ProduceReport", envelope);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// the response carries the PDF as a Base64 string
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			strmreturn = resultsString.toString();
			mreturn = Base64.decode(strmreturn, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			Log.d("KFM", "PrintPDF Error:" + e);
			e.printStackTrace();
		}
		return mreturn;
	}

	/**
	 * Sends a single directory value and returns the server's text reply.
	 */
	public String getXMLLeads(String fromDir) {
		String mreturn;
		SoapObject Request = new SoapObject(XMLNAMESPACE, "getXMLLead");
		Request.addProperty("strDirectory", fromDir);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLXML);
		try
		{
			androidHttpTransport.call(XMLNAMESPACE + "getXMLLead", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "getXMLLeads Error:" + e);
			e.printStackTrace();
			// The XML methods prefix their error text with the method name, for example
			// "getXMLLeads Error: " followed by the exception.
			mreturn = "getXMLLeads Error: " + e; 
		}
		return mreturn;
	}

	/**
	 * Forwards the directory together with the FTP server, user and password values as request
	 * properties, and returns the reply text.
	 */
	public String getXMLFromCustomerLocation(String fromDir, String ftpServer, String ftpUser, String ftpPass) {
		String mreturn;
		SoapObject Request = new SoapObject(XMLNAMESPACE, "DownloadXMLFileForiPad");
		Request.addProperty("strDirectory", fromDir);
		Request.addProperty("FTPServer", ftpServer);
		Request.addProperty("UID", ftpUser);
		Request.addProperty("Password", ftpPass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLXML);
		try
		{
			androidHttpTransport.call(XMLNAMESPACE + "DownloadXMLFileForiPad", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "getXMLFromCustomerLocation Error:" + e);
			e.printStackTrace();
			mreturn = "getXMLFromCustomerLocation Error: " + e; 
		}
		return mreturn;
	}
	
	/**
	 * Uploads the XML string as the data property under the given file path and returns the
	 * server's reply text.
	 */
	public String putXMLCustomer(String fromDir, String XMLout) {
		String mreturn;
		SoapObject Request = new SoapObject(XMLNAMESPACE, "UploadXMLFile");
		Request.addProperty("strFileNameWithPath", fromDir);
		Request.addProperty("data", XMLout);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLXML);
		try
		{
			androidHttpTransport.call(XMLNAMESPACE + "UploadXMLFile", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();  

		}
		catch (Exception e)
		{
			// Logcat entries from this catch carry the getXMLLeads label, while the returned text
			// names putXMLCustomer.
			Log.d("KFM", "getXMLLeads Error:" + e);
			e.printStackTrace();
			mreturn = "putXMLCustomer Error: " + e; 
		}
		return mreturn;
	}
	
	/**
	 * Same upload as putXMLCustomer, but it also sends FTP server, user and password values, and
	 * the path property is named strFileNameWithRelativePath.
	 */
	public String putXMLCustomerToLocation(String fromDir, String XMLout, String ftpServer, String ftpUser, String ftpPass) {
		String mreturn;
		SoapObject Request = new SoapObject(XMLNAMESPACE, "UploadXMLFileForiPad");
		Request.addProperty("FTPServer", ftpServer);
		Request.addProperty("UID", ftpUser);
		Request.addProperty("Password", ftpPass);
		Request.addProperty("strFileNameWithRelativePath", fromDir);
		Request.addProperty("data", XMLout);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLXML);
		try
		{
			androidHttpTransport.call(XMLNAMESPACE + "UploadXMLFileForiPad", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString();
		}
		catch (Exception e)
		{
			Log.d("KFM", "putXMLCustomerToLocation Error:" + e);
			e.printStackTrace();
			mreturn = "putXMLCustomerToLocation Error: " + e; 
		}
		return mreturn;
	}

	/**
	 * Sends the single cFMID value to the account endpoint. It returns the reply text, or the bare
	 * word "Error" when the response cannot be read as a primitive.
	 */
	public String getTariffs(String FMID) {
		String mreturn;
		SoapObject Request = new SoapObject(NAMESPACE, "getTariffs");
		Request.addProperty("cFMID", FMID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URLUpdater);
		try
		{
			androidHttpTransport.call(NAMESPACE + "getTariffs", envelope);
		}
		catch (Exception e)
		{
			Log.d("KFM", "androidHttpTransport Error:" + e);
			e.printStackTrace();
		}
		try
		{
			SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
			mreturn = resultsString.toString(); 
		}
		catch (Exception e)
		{
			Log.d("KFM", "getTariffs Error:" + e);
			e.printStackTrace();
			mreturn = "Error";
		}
		return mreturn;	
	}
}
