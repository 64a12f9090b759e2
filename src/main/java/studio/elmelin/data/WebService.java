/*
 * Calls SOAP 1.1 operations on one remote service through ksoap2. Each public method builds a
 * SoapObject in the fixed namespace, adds named properties and hands it to callSoap. callSoap
 * posts the request with a 5000 ms timeout and returns the response as text. Every method catches
 * its own exceptions and returns "" on failure, so an empty result means either a failure or an
 * empty reply. Registration goes to an https endpoint; the other calls use plain http.
 */
package studio.elmelin.data;

import android.content.Context;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {
	/**
	 * Used as the request namespace and, followed by the method name, as the SOAPAction header.
	 */
	final String soapAction = "http://tempuri.org/";
	final String soapMethod = "GetTimes";
	final String serviceURL = "http://api.quizscores.example/service.asmx";


	public String fetchTimes(){
		String result = "";
		try{

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);
			result = callSoap(soapMethod, serviceURL, soapRequest);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	// for upload score
	public String uploadScore(Context context, String code, int memberScoreID, int positive, int negative){
		String result = "";
		try{
			String soapMethod = "MemberScore_Upload_Mutil";

			String serviceURL = "http://api.quizscores.example/service.asmx";

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);

			String languageCode = Preferences.getString(context, Preferences.languageKey);
			if (languageCode.length() == 0){
				languageCode = "fr";
			}
			
			// convert to upper case
			languageCode = "+" + languageCode.toUpperCase();
			
			soapRequest.addProperty("memberId", memberScoreID);
			soapRequest.addProperty("scorePositive", positive);
			soapRequest.addProperty("scoreNegative", negative);
			soapRequest.addProperty("code", code);
			
			soapRequest.addProperty("countryCode", languageCode);
			
			result = this.callSoap(soapMethod, serviceURL, soapRequest);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	public String registerMember(Context context, String code, String memberName)
	{
		String result = "";
		try{
			String soapMethod = "MemberScore_Register";

			// the device id, account email and phone number go over TLS
			String serviceURL = "https://api.quizscores.example/service.asmx";

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);

			String phoneNumber = Preferences.getPhoneNumber(context);
			String androidId = Preferences.getAndroidId(context);
			String googleAccountName = Preferences.getGoogleAccountName(context);

			// Besides the chosen name, registration sends the Android ID, the first Google account
			// name and the phone number, each "" when unavailable. Both scores start at "0".
			soapRequest.addProperty("deviceId", androidId);
			soapRequest.addProperty("name", memberName); 
			soapRequest.addProperty("email", googleAccountName);
			soapRequest.addProperty("phone", phoneNumber);
			soapRequest.addProperty("scorePositive", "0");
			soapRequest.addProperty("scoreNegative", "0");
			soapRequest.addProperty("code", code);

			result = this.callSoap(soapMethod, serviceURL, soapRequest);

		}
		catch(Exception ex){
			ex.printStackTrace();
			
		}

		return result;
	}
	
	public String fetchDbVersion(String sellerId){

		String result = "";
		try {
			String soapMethod = "DBVersion_GetNew_Mutil";


			String serviceURL = "http://api.quizscores.example/service.asmx";

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);


			// The seller id travels under the property name "code".
			soapRequest.addProperty("code", sellerId); 

			result = this.callSoap(soapMethod, serviceURL, soapRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String callSoap(String soapMethod, String serviceURL,SoapObject soapRequest){
		String result = "";
		try{
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

			// Turns on ksoap2's .NET compatibility mode for the serialized request.
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(soapRequest);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceURL, 5000);
			// The SOAPAction is the namespace followed by the method name, for example the
			// namespace plus "GetTimes".
			androidHttpTransport.call(soapAction + soapMethod, soapEnvelope);
			// getResponse takes the first value of the reply body. A fault reply throws here and
			// ends in the empty result.
			result = soapEnvelope.getResponse().toString();
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Reports ad success and failure counts, plus country and ip, each passed through as given.
	 */
	public String logAds(String code, String memberId, String adFail, String adSuccess, String country, String ip) {
		String result = "";
		try {
			String soapMethod = "Ads_Logs";

			String serviceURL = "http://api.quizscores.example/service.asmx";

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);

			soapRequest.addProperty("code", code);
			soapRequest.addProperty("memberId", memberId);
			soapRequest.addProperty("ip", ip);
			soapRequest.addProperty("Ads_Success", adSuccess);
			soapRequest.addProperty("Ads_Fail", adFail);
			soapRequest.addProperty("country", country);

			result = this.callSoap(soapMethod, serviceURL, soapRequest);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends the member id and code with the same "+" upper-case language code that uploadScore
	 * uses.
	 */
	public String rankMember(Context context, String memberId, String code) {
		String result = "";
		try {
			String soapMethod = "MemberScore_Rank_Mutil";

			String serviceURL = "http://api.quizscores.example/service.asmx";

			SoapObject soapRequest = new SoapObject(soapAction, soapMethod);

			String languageCode = Preferences.getString(context, Preferences.languageKey);
			if (languageCode.length() == 0){
				languageCode = "fr"; // default
			}

			// convert to upper case
			languageCode = "+" + languageCode.toUpperCase();

			soapRequest.addProperty("memberScoreId", memberId);
			soapRequest.addProperty("code", code);
			soapRequest.addProperty("countryCode", languageCode);
			result = this.callSoap(soapMethod, serviceURL, soapRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;

	}
}
