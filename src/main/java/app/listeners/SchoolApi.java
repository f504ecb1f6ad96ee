/*
 * Wraps each operation of one SOAP web service in a static method that builds a request named
 * after the operation, adds one named property per argument plus the shared key from apiKey, and
 * hands it to invokeService with the endpoint read from the string resource service_url.
 * invokeService serializes the request, makes a blocking HTTP call and returns the reply body as a
 * SoapObject, or null when the service answers with a fault. Every wrapper catches any exception,
 * prints its stack trace and returns null or the shared field instead of throwing, and some of
 * them also post a "Try again" toast. Some wrappers keep the reply in a local variable and others
 * in the public static field response; invokeService clears that field at the start of every call,
 * so the field only ever reflects the most recent call of any wrapper. Because the HTTP call
 * blocks, callers must run these methods off the main thread.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.R;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SchoolApi {

	// Last result of the calls that store into this shared field instead of a local
	public static SoapObject response = null;
	/**
	 * Sent as the "apikey" property of every request in this class. Each wrapper reads the field
	 * when it builds its request rather than keeping a copy, so assigning a new value here changes
	 * what every later call sends.
	 */
	public static String apiKey = "YOUR_API_KEY";
	/**
	 * Used as the namespace of each request element and of each property element, and as the
	 * prefix of every action string. Each wrapper appends its operation name to this value with
	 * nothing in between, so the trailing slash in this value is the only separator between
	 * namespace and operation name.
	 */
	public static String namespace = "http://tempuri.org/";

	/**
	 * Sends the recipient string, organisation id, user id, subject and body as To,
	 * OrganisationID, UserId, Subject and Message, followed by the key. The reply stays in the
	 * local result, so a failed call returns null and shows nothing to the user. invokeService
	 * still clears the shared field, so a caller that reads SchoolApi.response afterwards sees
	 * null.
	 */
	public static SoapObject composeMessage(final Context context, String To, int OrganisationID, int UserId,
			String Subject, String Message)
	{
		SoapObject result = null;
		String methodName = "ComposeMessage";

		// The action string is the namespace text followed directly by "ComposeMessage".
		// invokeService passes it to the transport as the SOAP action, while the request object
		// below carries the same operation name as its element name.
		String soapAction = namespace + methodName;
		// The element name must match the remote operation exactly. The method name string is the
		// only link between this wrapper and the service, so a typo here fails only at run time,
		// as a fault or an exception.
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo To1 = new PropertyInfo();
		// Each property is given the service namespace, which ksoap2 uses when it writes that
		// property's element. Every property in this class follows the same five-step pattern:
		// create, set namespace, name, value and type, then add.
		To1.namespace = namespace;
		To1.setName("To");
		To1.setValue(To);
		To1.setType(Integer.class);
		// addProperty appends, and the envelope writes properties in the order they were added.
		// The order of these blocks is therefore the order of elements in the request body.
		request.addProperty(To1);

		PropertyInfo OrganisationID1 = new PropertyInfo();
		OrganisationID1.namespace = namespace;
		OrganisationID1.setName("OrganisationID");
		OrganisationID1.setValue(OrganisationID);
		OrganisationID1.setType(Integer.class);
		request.addProperty(OrganisationID1);

		PropertyInfo UserId1 = new PropertyInfo();
		UserId1.namespace = namespace;
		UserId1.setName("UserId");
		UserId1.setValue(UserId);
		UserId1.setType(Integer.class);
		request.addProperty(UserId1);

		PropertyInfo Subject1 = new PropertyInfo();
		Subject1.namespace = namespace;
		Subject1.setName("Subject");
		Subject1.setValue(Subject);
		Subject1.setType(Integer.class);
		request.addProperty(Subject1);

		PropertyInfo Message1 = new PropertyInfo();
		Message1.namespace = namespace;
		Message1.setName("Message");
		Message1.setValue(Message);
		Message1.setType(Integer.class);
		request.addProperty(Message1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			// The endpoint is looked up from resources on every call rather than cached. Network
			// failures inside invokeService surface as IOException and unreadable replies as
			// XmlPullParserException, and both land in the catch below.
			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			// Only the stack trace is printed and result is still null. The caller therefore gets
			// null both for a failed call and for a fault reply, and cannot tell the two apart
			// from the return value.
			e.printStackTrace();
		}
		// The reply body on success; null on a fault or on any exception.
		return result;
	}

	/**
	 * Sends the father's and the mother's phone and email strings for one enrollment, with
	 * IsFather and UserID as integers. This wrapper stores the reply in the shared field and also
	 * posts the "Try again" toast when the call throws. A fault reply is not an exception, so in
	 * that case it returns null without any toast.
	 */
	public static SoapObject updateParentDetailsApp(final Context context, int StudentEnrollmentID, String FatherPhone, String FatherEmailID,
			String MotherPhone, String MotherEmailID, int IsFather, int UserID)
	{
		String methodName = "UpdateParentdetails_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(StudentEnrollmentID);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo FatherPhone1 = new PropertyInfo();
		FatherPhone1.namespace = namespace;
		FatherPhone1.setName("FatherPhone");
		FatherPhone1.setValue(FatherPhone);
		FatherPhone1.setType(String.class);
		request.addProperty(FatherPhone1);

		PropertyInfo FatherEmailID1 = new PropertyInfo();
		FatherEmailID1.namespace = namespace;
		FatherEmailID1.setName("FatherEmailID");
		FatherEmailID1.setValue(FatherEmailID);
		FatherEmailID1.setType(String.class);
		request.addProperty(FatherEmailID1);

		PropertyInfo MotherPhone1 = new PropertyInfo();
		MotherPhone1.namespace = namespace;
		MotherPhone1.setName("MotherPhone");
		MotherPhone1.setValue(MotherPhone);
		MotherPhone1.setType(String.class);
		request.addProperty(MotherPhone1);

		PropertyInfo MotherEmailID1 = new PropertyInfo();
		MotherEmailID1.namespace = namespace;
		MotherEmailID1.setName("MotherEmailID");
		MotherEmailID1.setValue(MotherEmailID);
		MotherEmailID1.setType(String.class);
		request.addProperty(MotherEmailID1);

		PropertyInfo IsFather1 = new PropertyInfo();
		IsFather1.namespace = namespace;
		IsFather1.setName("IsFather");
		IsFather1.setValue(IsFather);
		IsFather1.setType(Integer.class);
		request.addProperty(IsFather1);

		PropertyInfo UserID1 = new PropertyInfo();
		UserID1.namespace = namespace;
		UserID1.setName("UserID");
		UserID1.setValue(UserID);
		UserID1.setType(Integer.class);
		request.addProperty(UserID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			// Storing into the field lets other code read this reply as SchoolApi.response after
			// the method returns, until the next call of any wrapper clears it.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();
			// Runs only when the resource lookup, the transport, XML parsing or the cast in
			// invokeService throws. The toast is posted to the main thread, so this catch block
			// can run on any thread.
			showTryAgain(context);
		}
		// Returns the field's current value. After a fault, or after an exception inside
		// invokeService, this is null, because invokeService cleared the field before doing
		// anything else.
		return response;
	}

	/**
	 * Sends an email address and a user id. The id goes out under the element name "Userid" with a
	 * lower-case i, unlike the UserId used by other wrappers; XML element names are
	 * case-sensitive, so renaming it changes what the service receives. The reply is kept local
	 * and is null on failure.
	 */
	public static SoapObject sendEmailForUserDataApp(final Context context, String Email, int UserId)
	{
		SoapObject result = null;
		String methodName = "SentEmailForUserData_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo Email1 = new PropertyInfo();
		Email1.namespace = namespace;
		Email1.setName("Email");
		Email1.setValue(Email);
		Email1.setType(String.class);
		request.addProperty(Email1);

		PropertyInfo UserId1 = new PropertyInfo();
		UserId1.namespace = namespace;
		UserId1.setName("Userid");
		UserId1.setValue(UserId);
		UserId1.setType(Integer.class);
		request.addProperty(UserId1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			// No toast is shown here. When the call fails, the caller sees only a null return.
			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a mobile number and a date of birth, both passed through as strings with no formatting
	 * or validation. The date must already be in the text form the service parses. The reply is
	 * kept local, and a fault or exception returns null.
	 */
	public static SoapObject getEmailForUserDataApp(final Context context, String Mobile, String DOB)
	{
		SoapObject result = null;
		String methodName = "GetEmailForUserData_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo Mobile1 = new PropertyInfo();
		Mobile1.namespace = namespace;
		Mobile1.setName("Mobile");
		Mobile1.setValue(Mobile);
		Mobile1.setType(String.class);
		request.addProperty(Mobile1);

		PropertyInfo DOB1 = new PropertyInfo();
		DOB1.namespace = namespace;
		DOB1.setName("DOB");
		DOB1.setValue(DOB);
		DOB1.setType(String.class);
		request.addProperty(DOB1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the Usename and MobileOrMail strings, then the integer rbtntype as the third property,
	 * then the key. Nothing is checked or trimmed here, so an empty or null string reaches the
	 * service as given. The reply is local, and null on failure.
	 */
	public static SoapObject getForgotUserInfoApp(final Context context, String Usename, String MobileOrMail, int rbtntype)
	{
		SoapObject result = null;
		String methodName = "GetForgotUserInfo_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo Usename1 = new PropertyInfo();
		Usename1.namespace = namespace;
		Usename1.setName("Usename");
		Usename1.setValue(Usename);
		Usename1.setType(String.class);
		request.addProperty(Usename1);

		PropertyInfo MobileOrMail1 = new PropertyInfo();
		MobileOrMail1.namespace = namespace;
		MobileOrMail1.setName("MobileOrMail");
		MobileOrMail1.setValue(MobileOrMail);
		MobileOrMail1.setType(String.class);
		request.addProperty(MobileOrMail1);

		PropertyInfo rbtntype1 = new PropertyInfo();
		rbtntype1.namespace = namespace;
		rbtntype1.setName("rbtntype");
		rbtntype1.setValue(rbtntype);
		rbtntype1.setType(String.class);
		request.addProperty(rbtntype1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the user name, current password, new password and confirmation as four separate
	 * strings. This method does not compare the new password with its confirmation or check either
	 * one for emptiness, so any such check must happen in the caller or on the service. The reply
	 * is local, and a failed call returns null after only a printed stack trace.
	 */
	public static SoapObject changePasswordRequest(final Context context, String username, String CurrentPassword, String NewPassword,
			String ConfirmPassword)
	{
		SoapObject result = null;
		String methodName = "ChangepasswordRequest";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo username1 = new PropertyInfo();
		username1.namespace = namespace;
		username1.setName("username");
		username1.setValue(username);
		username1.setType(String.class);
		request.addProperty(username1);

		PropertyInfo CurrentPassword1 = new PropertyInfo();
		CurrentPassword1.namespace = namespace;
		CurrentPassword1.setName("CurrentPassword");
		CurrentPassword1.setValue(CurrentPassword);
		CurrentPassword1.setType(String.class);
		request.addProperty(CurrentPassword1);

		PropertyInfo NewPassword1 = new PropertyInfo();
		NewPassword1.namespace = namespace;
		NewPassword1.setName("NewPassword");
		NewPassword1.setValue(NewPassword);
		NewPassword1.setType(String.class);
		request.addProperty(NewPassword1);

		PropertyInfo ConfirmPassword1 = new PropertyInfo();
		ConfirmPassword1.namespace = namespace;
		ConfirmPassword1.setName("ConfirmPassword");
		ConfirmPassword1.setValue(ConfirmPassword);
		ConfirmPassword1.setType(String.class);
		request.addProperty(ConfirmPassword1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Sends the login credentials together with the device id, push token and device type, and the
	 * app's version string and package name. The properties go out in a different order from the
	 * parameters: apikey third, and device_type before device_id. The reply goes into the shared
	 * field, but no toast is shown on failure.
	 */
	public static SoapObject checkParentLogin(final Context context,String username,
												String pwd, String device_id, String device_token,
												String device_type, String usercurrentversion,
												String packagename)
	{

		String methodName = "CHK_Parentlogin";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo username1 = new PropertyInfo();
		username1.namespace = namespace;
		username1.setName("username");
		username1.setValue(username);
		username1.setType(String.class);
		request.addProperty(username1);

		PropertyInfo pwd1 = new PropertyInfo();
		pwd1.namespace = namespace;
		pwd1.setName("pwd");
		pwd1.setValue(pwd);
		pwd1.setType(String.class);
		request.addProperty(pwd1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		PropertyInfo device_type1 = new PropertyInfo();
		device_type1.namespace = namespace;
		device_type1.setName("device_type");
		device_type1.setValue(device_type);
		device_type1.setType(String.class);
		request.addProperty(device_type1);

		PropertyInfo device_id1 = new PropertyInfo();
		device_id1.namespace = namespace;
		device_id1.setName("device_id");
		device_id1.setValue(device_id);
		device_id1.setType(String.class);
		request.addProperty(device_id1);

		PropertyInfo device_token1 = new PropertyInfo();
		device_token1.namespace = namespace;
		device_token1.setName("device_token");
		device_token1.setValue(device_token);
		device_token1.setType(String.class);
		request.addProperty(device_token1);

		PropertyInfo usercurrentversion1 = new PropertyInfo();
		usercurrentversion1.namespace = namespace;
		usercurrentversion1.setName("usercurrentversion");
		usercurrentversion1.setValue(usercurrentversion);
		usercurrentversion1.setType(String.class);
		request.addProperty(usercurrentversion1);

		PropertyInfo packagename1 = new PropertyInfo();
		packagename1.namespace = namespace;
		packagename1.setName("packagename");
		packagename1.setValue(packagename);
		packagename1.setType(String.class);
		request.addProperty(packagename1);

		PropertyInfo organisationIDc = new PropertyInfo();
		organisationIDc.namespace = namespace;
		organisationIDc.setName("OrganisationID");
		// OrganisationID is always 15, whatever the caller passes elsewhere; this signature gives
		// no way to send another value.
		organisationIDc.setValue(15);
		organisationIDc.setType(String.class);
		request.addProperty(organisationIDc);

		try {

			// When this returns normally, the field holds the login reply for other code to read
			// through SchoolApi.response.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();

		}

		// This is null after a fault or after an exception inside invokeService, because the field
		// was cleared at the start of that call.
		return response;
	}


	/**
	 * Shared transport for every wrapper. It clears the static field, wraps the request in a SOAP
	 * 1.1 envelope with .NET-style serialization, posts it to URL with soapAction and returns the
	 * reply body. A fault reply is logged and turned into null. Network errors and malformed XML
	 * propagate as IOException or XmlPullParserException, and a body that is neither a fault nor a
	 * SoapObject throws ClassCastException at the final cast. The call blocks until the service
	 * answers, so it must not run on the main thread.
	 */
	public static SoapObject invokeService(String soapAction,
			SoapObject request, String URL) throws IOException,
			XmlPullParserException {
		// A call that throws must not hand back the reply of an earlier call from the shared field.
		SchoolApi.response = null;
		// VER11 selects SOAP 1.1, in which the action string travels as the SOAPAction HTTP
		// header. That is where the namespace-plus-operation strings built by the wrappers end up.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// This makes the request the body written into the outgoing envelope. Each call gets its
		// own envelope, so nothing carries over between calls.
		envelope.setOutputSoapObject(request);
		// dotNet switches ksoap2 to the serialization style that .NET web services expect. Every
		// wrapper relies on this, because none of them builds its own envelope.
		envelope.dotNet = true;

		envelope.bodyOut = request;

		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";

		// A new transport object is created for every call. No connection state is kept between
		// wrappers, and the endpoint comes from the caller each time.
		HttpTransportSE httpTransport = new HttpTransportSE(URL);

		httpTransport.debug = true;

		// Blocks for the whole network round trip. When it returns, bodyIn holds the parsed body,
		// which ksoap2 fills with a SoapFault when the reply carries a fault.
		httpTransport.call(soapAction, envelope);
		// This local shadows the static field of the same name. The field was already cleared
		// above and is set, if at all, by the wrapper after this method returns.
		Object response = envelope.bodyIn;

		// A fault is only logged; the caller gets null
		if (response instanceof SoapFault) {
			// The fault string goes only to the log, under the tag "if ". The caller receives
			// null, exactly as for a reply whose body is empty.
			Log.i("if ", ((SoapFault) response).faultstring);
			return null;
		}

		// A null body casts to null without error. Any other body that is not a SoapObject throws
		// ClassCastException here, and the wrappers' catch blocks absorb it.
		return (SoapObject) response;
	}

	/**
	 * Shows the "Try again" toast on the main thread: the calls run on worker threads, which have
	 * no looper to make a toast on.
	 */
	private static void showTryAgain(final Context context) {
		// A Handler bound to the main looper lets any thread queue the toast. The Runnable runs
		// later on the main thread, usually after the wrapper has already returned. context is
		// captured by the anonymous class, which is why the parameter is final.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Shown for the short duration. Several failing calls in a row each post their own
				// toast, and Android shows them one after another.
				Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends only the key, with no user or enrollment argument. The reply goes into the shared
	 * field, and a thrown exception also posts the "Try again" toast.
	 */
	public static SoapObject getServiceTicketStatus(Context context) {
		String methodName = "Get_ServiceTicketStatus";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			// The field is cleared by invokeService before the call, so a caller that ignores the
			// return value and reads SchoolApi.response sees either this reply or null.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			showTryAgain(context);
		}
		return response;
	}

	/**
	 * Sends UserId, AcademicYearID and the Date string for Get_StudentDairy. The date is passed
	 * through exactly as the caller formatted it, with no parsing here. The reply is kept local,
	 * and null on failure.
	 */
	public static SoapObject getStudentDairy(Context context, int userId, int academicyearId, String date){
		SoapObject result = null;
		String methodName = "Get_StudentDairy";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo userId1 = new PropertyInfo();
		userId1.namespace = namespace;
		userId1.setName("UserId");
		userId1.setValue(userId);
		userId1.setType(Integer.class);
		request.addProperty(userId1);

		PropertyInfo academicyearId1 = new PropertyInfo();
		academicyearId1.namespace = namespace;
		academicyearId1.setName("AcademicYearID");
		academicyearId1.setValue(academicyearId);
		academicyearId1.setType(Integer.class);
		request.addProperty(academicyearId1);

		PropertyInfo date1 = new PropertyInfo();
		date1.namespace = namespace;
		date1.setName("Date");
		date1.setValue(date);
		date1.setType(String.class);
		request.addProperty(date1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls PayOnline_AllFee. The properties are written in a different order from the parameters:
	 * UserName, OrganisationID, UserId, PaymentGatewayID, SID, the fee JSON as dtfeejson, Amount,
	 * BranchID and AcademicYearID. The amount is a string formatted by the caller and the fee
	 * details a JSON string built by the caller; neither is parsed or checked here. The reply goes
	 * into the shared field, and no toast is shown.
	 */
	public static SoapObject payOnlineAllFee(Context context, int organisationId, int userId
			,String userName, int paymentGatewayId, int sid, int branchId,int academicYearId,String amount,String feeJson) {
		String methodName = "PayOnline_AllFee";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userName1 = new PropertyInfo();
		userName1.namespace = namespace;
		userName1.setName("UserName");
		userName1.setValue(userName);
		userName1.setType(String.class);
		request.addProperty(userName1);

		PropertyInfo organisationId1 = new PropertyInfo();
		organisationId1.namespace = namespace;
		organisationId1.setName("OrganisationID");
		organisationId1.setValue(organisationId);
		organisationId1.setType(Integer.class);
		request.addProperty(organisationId1);

		PropertyInfo userId1 = new PropertyInfo();
		userId1.namespace = namespace;
		userId1.setName("UserId");
		userId1.setValue(userId);
		userId1.setType(Integer.class);
		request.addProperty(userId1);

		PropertyInfo paymentGatewayId1 = new PropertyInfo();
		paymentGatewayId1.namespace = namespace;
		paymentGatewayId1.setName("PaymentGatewayID");
		paymentGatewayId1.setValue(paymentGatewayId);
		paymentGatewayId1.setType(Integer.class);
		request.addProperty(paymentGatewayId1);

		PropertyInfo sid1 = new PropertyInfo();
		sid1.namespace = namespace;
		sid1.setName("SID");
		sid1.setValue(sid);
		sid1.setType(Integer.class);
		request.addProperty(sid1);

		PropertyInfo feeJson1 = new PropertyInfo();
		feeJson1.namespace = namespace;
		feeJson1.setName("dtfeejson");
		// The XML serializer escapes characters such as < and & inside this JSON text, so the
		// caller passes plain JSON without any XML escaping.
		feeJson1.setValue(feeJson);
		feeJson1.setType(String.class);
		request.addProperty(feeJson1);

		PropertyInfo amount1 = new PropertyInfo();
		amount1.namespace = namespace;
		amount1.setName("Amount");
		amount1.setValue(amount);
		amount1.setType(String.class);
		request.addProperty(amount1);



		PropertyInfo branchId1 = new PropertyInfo();
		branchId1.namespace = namespace;
		branchId1.setName("BranchID");
		branchId1.setValue(branchId);
		branchId1.setType(Integer.class);
		request.addProperty(branchId1);

		PropertyInfo academicYearId1 = new PropertyInfo();
		academicYearId1.namespace = namespace;
		academicYearId1.setName("AcademicYearID");
		academicYearId1.setValue(academicYearId);
		academicYearId1.setType(Integer.class);
		request.addProperty(academicYearId1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			// The reply is stored in the shared field. A later call of any wrapper overwrites it,
			// so callers should keep the returned reference rather than re-read the field.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the same nine properties, in the same order, as payOnlineAllFee, but to
	 * PayOnline_New_AllFee. It keeps the reply in a local rather than in the shared field, so a
	 * caller moving between the two must use the return value and not SchoolApi.response.
	 */
	public static SoapObject payOnlineNewAllFee(Context context, int organisationId, int userId
			,String userName, int paymentGatewayId, int sid, int branchId
			,int academicYearId,String amount, String feeJson) {

		SoapObject result = null;
		String methodName = "PayOnline_New_AllFee";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userName1 = new PropertyInfo();
		userName1.namespace = namespace;
		userName1.setName("UserName");
		userName1.setValue(userName);
		userName1.setType(String.class);
		request.addProperty(userName1);

		PropertyInfo organisationId1 = new PropertyInfo();
		organisationId1.namespace = namespace;
		organisationId1.setName("OrganisationID");
		organisationId1.setValue(organisationId);
		organisationId1.setType(Integer.class);
		request.addProperty(organisationId1);

		PropertyInfo userId1 = new PropertyInfo();
		userId1.namespace = namespace;
		userId1.setName("UserId");
		userId1.setValue(userId);
		userId1.setType(Integer.class);
		request.addProperty(userId1);

		PropertyInfo paymentGatewayId1 = new PropertyInfo();
		paymentGatewayId1.namespace = namespace;
		paymentGatewayId1.setName("PaymentGatewayID");
		paymentGatewayId1.setValue(paymentGatewayId);
		paymentGatewayId1.setType(Integer.class);
		request.addProperty(paymentGatewayId1);

		PropertyInfo sid1 = new PropertyInfo();
		sid1.namespace = namespace;
		sid1.setName("SID");
		sid1.setValue(sid);
		sid1.setType(Integer.class);
		request.addProperty(sid1);

		PropertyInfo feeJson1 = new PropertyInfo();
		feeJson1.namespace = namespace;
		feeJson1.setName("dtfeejson");
		feeJson1.setValue(feeJson);
		feeJson1.setType(String.class);
		request.addProperty(feeJson1);

		PropertyInfo amount1 = new PropertyInfo();
		amount1.namespace = namespace;
		amount1.setName("Amount");
		amount1.setValue(amount);
		amount1.setType(String.class);
		request.addProperty(amount1);



		PropertyInfo branchId1 = new PropertyInfo();
		branchId1.namespace = namespace;
		branchId1.setName("BranchID");
		branchId1.setValue(branchId);
		branchId1.setType(Integer.class);
		request.addProperty(branchId1);

		PropertyInfo academicYearId1 = new PropertyInfo();
		academicYearId1.namespace = namespace;
		academicYearId1.setName("AcademicYearID");
		academicYearId1.setValue(academicYearId);
		academicYearId1.setType(Integer.class);
		request.addProperty(academicYearId1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {
			// result stays null unless invokeService returns normally. A fault also leaves it
			// null, because invokeService returns null for a fault.
			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends ExaminationID, BranchSectionID, StudentEnrollmentID and Type for get_StudentMarks. The
	 * reply is kept in a local that is declared only after the request is built, and a failure
	 * returns null without a toast.
	 */
	public static SoapObject getStudentMarks(Context context,int examinationID,int branchSectionID,int studentenrollmentid,int type){

		String methodName = "get_StudentMarks";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo examinationID1 = new PropertyInfo();
		examinationID1.namespace = namespace;
		examinationID1.setName("ExaminationID");
		examinationID1.setValue(examinationID);
		examinationID1.setType(Integer.class);
		request.addProperty(examinationID1);

		PropertyInfo branchsectionID1 = new PropertyInfo();
		branchsectionID1.namespace = namespace;
		branchsectionID1.setName("BranchSectionID");
		branchsectionID1.setValue(branchSectionID);
		branchsectionID1.setType(Integer.class);
		request.addProperty(branchsectionID1);

		PropertyInfo studentenrollmentid1 = new PropertyInfo();
		studentenrollmentid1.namespace = namespace;
		studentenrollmentid1.setName("StudentEnrollmentID");
		studentenrollmentid1.setValue(studentenrollmentid);
		studentenrollmentid1.setType(Integer.class);
		request.addProperty(studentenrollmentid1);

		PropertyInfo type1 = new PropertyInfo();
		type1.namespace = namespace;
		type1.setName("Type");
		type1.setValue(type);
		type1.setType(Integer.class);
		request.addProperty(type1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		// Declared here rather than at the top. It still starts as null, which is what the method
		// returns if the call below throws.
		SoapObject result = null;

		try {
			result = invokeService(soapAction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends the enrollment, academic year, month and year. Month and year go out under the
	 * lower-case names "month" and "year", unlike the Month and Year used by the lunch and
	 * objective-exam wrappers, and element names are case-sensitive. The reply goes into the
	 * shared field. Unlike getStudentAttendance, this wrapper shows no toast on failure.
	 */
	public static SoapObject getStudentAttendanceByMonthNew(Context context,int studentenrollmentid,int academicyearid,int month,int year){

		String methodName = "GetStudentAttendanceByMonth_New";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentenrollmentid);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicyearid1 = new PropertyInfo();
		academicyearid1.namespace = namespace;
		academicyearid1.setName("AcademicYearID");
		academicyearid1.setValue(academicyearid);
		academicyearid1.setType(Integer.class);
		request.addProperty(academicyearid1);

		PropertyInfo Month = new PropertyInfo();
		Month.namespace = namespace;
		Month.setName("month");
		Month.setValue(month);
		Month.setType(Integer.class);
		request.addProperty(Month);

		PropertyInfo yearID = new PropertyInfo();
		yearID.namespace = namespace;
		yearID.setName("year");
		yearID.setValue(year);
		yearID.setType(Integer.class);
		request.addProperty(yearID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {
			// On an exception the field is already null because invokeService cleared it, so the
			// method returns null without any user-visible message.
			response = invokeService(soapAction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID and BranchSectionID for
	 * GetStudentFeeDetailsForPayOnline_App. The reply is kept local; a fault or an exception
	 * returns null after only a printed stack trace.
	 */
	public static SoapObject getStudentFeeDetailsForPayOnlineApp(Context context,
																   int studentEnrollmentID
																   ,int academicYearID, int classID
																   ,int branchSectionID)
	{
		SoapObject result = null;
		String methodName = "GetStudentFeeDetailsForPayOnline_App";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo branchSectionID1 = new PropertyInfo();
		branchSectionID1.namespace = namespace;
		branchSectionID1.setName("BranchSectionID");
		branchSectionID1.setValue(branchSectionID);
		branchSectionID1.setType(Integer.class);
		request.addProperty(branchSectionID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {
			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends StudentEnrollmentID and AcademicYearID for GetViewTransactionsStatusForPayOnline_App.
	 * The reply is kept local and is null on failure. The call still clears the shared field as a
	 * side effect.
	 */
	public static SoapObject getViewTransactionsStatusForPayOnlineApp(Context context,
																		int studentEnrollmentId, int academicYearID)
	{
		SoapObject result = null;
		String methodName = "GetViewTransactionsStatusForPayOnline_App";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentId1 = new PropertyInfo();
		studentEnrollmentId1.namespace = namespace;
		studentEnrollmentId1.setName("StudentEnrollmentID");
		studentEnrollmentId1.setValue(studentEnrollmentId);
		studentEnrollmentId1.setType(Integer.class);
		request.addProperty(studentEnrollmentId1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {
			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends one enrollment id and a caller-built JSON string under the name "jsondata" to
	 * Update_StudentData. The string is not parsed or checked here; its XML special characters are
	 * escaped by the serializer. The reply is kept local, so a failed update returns null and the
	 * caller must treat null as "not saved".
	 */
	public static SoapObject updateStudentData(final Context context, int studentEnrollmentID
												,String jsondata)
	{

		SoapObject result = null;
		String methodName = "Update_StudentData";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo UserID1 = new PropertyInfo();
		UserID1.namespace = namespace;
		UserID1.setName("jsondata");
		UserID1.setValue(jsondata);
		UserID1.setType(String.class);
		request.addProperty(UserID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (final Exception e) {

			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Sends the enrollment id and the two long bounds, MinAssignmentID and MaxAssignmentID,
	 * exactly as given. The reply goes into the shared field; on failure the method returns null
	 * and shows no toast.
	 */
	public static SoapObject getParentAssignments(Context context,int studentenrollmentID,long minAssignmentID,long maxAssignmentID){


		String methodName = "Parent_get_assignments";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentenrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo minassignmentID = new PropertyInfo();
		minassignmentID.namespace = namespace;
		minassignmentID.setName("MinAssignmentID");
		minassignmentID.setValue(minAssignmentID);
		minassignmentID.setType(Integer.class);
		request.addProperty(minassignmentID);

		PropertyInfo maxassignmentID = new PropertyInfo();
		maxassignmentID.namespace = namespace;
		maxassignmentID.setName("MaxAssignmentID");
		maxassignmentID.setValue(maxAssignmentID);
		maxassignmentID.setType(Integer.class);
		request.addProperty(maxassignmentID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			// Storing the reply in the field means a second wrapper call made before the caller
			// reads it would replace it. The returned reference is unaffected by later calls.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and OrganisationID for Get_StudentDynamicForms. The reply is kept
	 * local and is null on any failure. Pair it with getStudentDynamicFormData or
	 * getDynamicFormColumnsData, which take a form id, to load one form's contents.
	 */
	public static SoapObject getStudentDynamicForms(Context context,int studentenrollmentID,int organisationID){


		SoapObject result = null;
		String methodName = "Get_StudentDynamicForms";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentenrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}
		return result;
	}

	/**
	 * Sends MessageID, UserId, Subject, Message, ToID and OrganisationID to ReplyMessage. toID is
	 * a String here, while the other ids are ints, and it is written unchanged. The reply is kept
	 * local, and null on failure.
	 */
	public static SoapObject replyMessage(Context context, int messageID,int userID,String subject
											,String body, String toID , int organisationID)
	{

		SoapObject result = null;
		String methodName = "ReplyMessage";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo messageID1 = new PropertyInfo();
		messageID1.namespace = namespace;
		messageID1.setName("MessageID");
		messageID1.setValue(messageID);
		messageID1.setType(Integer.class);
		request.addProperty(messageID1);

		PropertyInfo UserId = new PropertyInfo();
		UserId.namespace = namespace;
		UserId.setName("UserId");
		UserId.setValue(userID);
		UserId.setType(Integer.class);
		request.addProperty(UserId);

		PropertyInfo Subject = new PropertyInfo();
		Subject.namespace = namespace;
		Subject.setName("Subject");
		Subject.setValue(subject);
		Subject.setType(Integer.class);
		request.addProperty(Subject);

		PropertyInfo Message = new PropertyInfo();
		Message.namespace = namespace;
		Message.setName("Message");
		Message.setValue(body);
		Message.setType(Integer.class);
		request.addProperty(Message);

		PropertyInfo toid = new PropertyInfo();
		toid.namespace = namespace;
		toid.setName("ToID");
		toid.setValue(toID);
		toid.setType(Integer.class);
		request.addProperty(toid);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}
	/**
	 * Sends UserId with MinMessageID and MaxMessageID exactly as the caller supplies the two long
	 * bounds. The reply goes into the shared field, and a failure returns null with no toast.
	 */
	public static SoapObject getParentMessages(Context context, int userid, long minMessageID, long maxMessageID) {

		String methodName = "Parent_get_messages";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo UserId = new PropertyInfo();
		UserId.namespace = namespace;
		UserId.setName("UserId");
		UserId.setValue(userid);
		UserId.setType(Integer.class);
		request.addProperty(UserId);

		PropertyInfo minMessageID1 = new PropertyInfo();
		minMessageID1.namespace = namespace;
		minMessageID1.setName("MinMessageID");
		minMessageID1.setValue(minMessageID);
		minMessageID1.setType(Integer.class);
		request.addProperty(minMessageID1);

		PropertyInfo maxMessageID1 = new PropertyInfo();
		maxMessageID1.namespace = namespace;
		maxMessageID1.setName("MaxMessageID");
		maxMessageID1.setValue(maxMessageID);
		maxMessageID1.setType(Integer.class);
		request.addProperty(maxMessageID1);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}

		return response;

	}

	/**
	 * Sends OrganisationID, StudentEnrollmentID, ClassID and AcademicYearID to
	 * GET_Language_SchoolStore. The reply is kept local and is null on failure. The final
	 * modifiers on the parameters do not change what is sent.
	 */
	public static SoapObject getLanguageSchoolStore(Context context, final int organisationId,final int studentEnrollmentId,final int classId
			,final int academicYearId)
	{
		SoapObject result = null;
		String methodName = "GET_Language_SchoolStore";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);



		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classId);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearId);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends one OnlineExaminationID for GET_OnlineExaminationSyllabus. The reply is kept local,
	 * and a fault or exception yields null.
	 */
	public static SoapObject getOnlineExaminationSyllabus(Context context, final int onlineExaminationId) {
		SoapObject result = null;
		String methodName = "GET_OnlineExaminationSyllabus";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo onlineExaminationID = new PropertyInfo();
		onlineExaminationID.namespace = namespace;
		onlineExaminationID.setName("OnlineExaminationID");
		onlineExaminationID.setValue(onlineExaminationId);
		onlineExaminationID.setType(Integer.class);
		request.addProperty(onlineExaminationID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends StudentEnrollmentID and AcademicYearID for Get_StudentTimeTable. The reply goes into
	 * the shared field, with no toast on failure.
	 */
	public static SoapObject getStudentTimeTable(Context context,int studentEnrollmentId, int academicYearId){

		String methodName = "Get_StudentTimeTable";

		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo academicYearID = new PropertyInfo();
		academicYearID.namespace = namespace;
		academicYearID.setName("AcademicYearID");
		academicYearID.setValue(academicYearId);
		academicYearID.setType(Integer.class);
		request.addProperty(academicYearID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			// On success the field keeps the timetable reply until the next call of any wrapper
			// clears it.
			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Sends StudentEnrollmentID and OrganisationID for Get_MasterData_StudentEdit. The reply is
	 * kept local and is null on failure; it is a companion call to getStudentEditSettings, which
	 * takes the same two ids.
	 */
	public static SoapObject getMasterDataStudentEdit(Context context,final int studentEnrollmentId,final int organisationId) {
		SoapObject result = null;
		String methodName = "Get_MasterData_StudentEdit";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends OrganisationID, StudentEnrollmentID and AcademicYearID, in that order, for
	 * GET_SchoolStoreOrderDetails. The reply is kept local, and null on failure.
	 */
	public static SoapObject getSchoolStoreOrderDetails(Context context,final int organisationId,final int studentEnrollmentId,final int academicYearId) {

		SoapObject result = null;
		String methodName = "GET_SchoolStoreOrderDetails";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);



		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearId);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Sends only the enrollment id and the key for GET_SchoolStoreStudentAddress. The reply is
	 * kept local and is null on failure. The save and delete address wrappers further down take
	 * the SchoolStoreStudentAddressDetailsID that identifies one address.
	 */
	public static SoapObject getSchoolStoreStudentAddress(Context context, final int studentEnrollmentId) {

		SoapObject result = null;
		String methodName = "GET_SchoolStoreStudentAddress";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}
		return result;

	}

	/**
	 * Sends BranchID and ServiceRequestID for Get_ServiceRequestOwner. The reply goes into the
	 * shared field, and an exception also posts the "Try again" toast.
	 */
	public static SoapObject getServiceRequestOwner(Context context,int branchid,int serviceRequsetID){


		String methodName = "Get_ServiceRequestOwner";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchid);
		branchID.setType(Integer.class);
		request.addProperty(branchID);

		PropertyInfo serviceRequestID = new PropertyInfo();
		serviceRequestID.namespace = namespace;
		serviceRequestID.setName("ServiceRequestID");
		serviceRequestID.setValue(serviceRequsetID);
		serviceRequestID.setType(Integer.class);
		request.addProperty(serviceRequestID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			// Reached only on a thrown exception; a fault reply returns null silently through
			// invokeService.
			showTryAgain(context);

		}

		return response;

	}

	/**
	 * Sends OrganisationID, BranchID and UserTypeID. Note that this order differs from the
	 * parameter order (organisation, user type, branch), so the blocks below must not be matched
	 * to the parameters by position. The reply is kept local, and null on failure.
	 */
	public static SoapObject getMobileAppMenuList(Context context, int organisationID, int userTypeID, int branchID)
	{

		String methodName = "Get_MobileAppMenuList";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo userTypeID1 = new PropertyInfo();
		userTypeID1.namespace = namespace;
		userTypeID1.setName("UserTypeID");
		userTypeID1.setValue(userTypeID);
		userTypeID1.setType(Integer.class);
		request.addProperty(userTypeID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		SoapObject result = null;

		try {

			result = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends StudentEnrollmentID and OnlineExaminationID for
	 * GET_StudentOnlineExaminations_Questions. The reply is kept local and is null on failure;
	 * getStudentOnlineExaminationsAnswers sends the same two ids to the answers operation.
	 */
	public static SoapObject getStudentOnlineExaminationsQuestions(Context context, final int studentEnrollmentId, final int onlineExaminationId) {

		SoapObject result = null;
		String methodName = "GET_StudentOnlineExaminations_Questions";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);



		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo onlineExaminationID = new PropertyInfo();
		onlineExaminationID.namespace = namespace;
		onlineExaminationID.setName("OnlineExaminationID");
		onlineExaminationID.setValue(onlineExaminationId);
		onlineExaminationID.setType(Integer.class);
		request.addProperty(onlineExaminationID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends ClassID, AcademicYearID, Type and UploadFormat for GetSubjectDetails. The reply goes
	 * into the shared field, and no toast is shown on failure.
	 */
	public static SoapObject getSubjectDetails(Context context,final int classID, final int academicYearID,final int type,final int uploadFormat)
	{

		String methodName = "GetSubjectDetails";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo type1 = new PropertyInfo();
		type1.namespace = namespace;
		type1.setName("Type");
		type1.setValue(type);
		type1.setType(Integer.class);
		request.addProperty(type1);

		PropertyInfo uploadFormatl = new PropertyInfo();
		uploadFormatl.namespace = namespace;
		uploadFormatl.setName("UploadFormat");
		uploadFormatl.setValue(uploadFormat);
		uploadFormatl.setType(Integer.class);
		request.addProperty(uploadFormatl);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);


		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return response;

	}

	/**
	 * Sends one enrollment id, as StudentEnrollmentID, for GetTransportNotifications_GPS. The
	 * reply is kept in a local declared after the request is built, and is null on failure.
	 */
	public static SoapObject getTransportNotificationsGps(Context context, int studentEnrollmentID)
	{

		String methodName = "GetTransportNotifications_GPS";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo personeventid1 = new PropertyInfo();
		personeventid1.namespace = namespace;
		personeventid1.setName("StudentEnrollmentID");
		personeventid1.setValue(studentEnrollmentID);
		personeventid1.setType(Integer.class);
		request.addProperty(personeventid1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		SoapObject result = null;

		try {

			result = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends StudentEnrollmentID, BranchID, AcademicYearID and DynamicFormID for
	 * Get_StudentDynamicFormData. The reply is kept local, and null on failure.
	 * saveStudentDynamicFormData is the matching write call.
	 */
	public static SoapObject getStudentDynamicFormData(Context context, int studentEnrollmentID, int branchID, int academicYearID, int dynamicFormID)
	{

		SoapObject result = null;
		String methodName = "Get_StudentDynamicFormData";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo dynamicFormID1 = new PropertyInfo();
		dynamicFormID1.namespace = namespace;
		dynamicFormID1.setName("DynamicFormID");
		dynamicFormID1.setValue(dynamicFormID);
		dynamicFormID1.setType(Integer.class);
		request.addProperty(dynamicFormID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}
		return result;

	}

	/**
	 * Sends only the key for get_AcademicYears. The reply goes into the shared field, and an
	 * exception also posts the "Try again" toast.
	 */
	public static SoapObject getAcademicYears(final Context context)
	{
		String methodName = "get_AcademicYears";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			showTryAgain(context);
		}
		return response;

	}

	/**
	 * Sends AcademicYearID, OrganisationID and BranchID for get_AcademicMonths. The reply goes
	 * into the shared field. Unlike getAcademicYears, a failure here posts no toast.
	 */
	public static SoapObject getAcademicMonths(final Context context, int academicyear, int organisationId, int branchId)
	{
		String methodName = "get_AcademicMonths";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo academicyear1 = new PropertyInfo();
		academicyear1.namespace = namespace;
		academicyear1.setName("AcademicYearID");
		academicyear1.setValue(academicyear);
		academicyear1.setType(Integer.class);
		request.addProperty(academicyear1);

		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchId);
		branchID.setType(Integer.class);
		request.addProperty(branchID);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * Sends the same four properties as getStudentAttendanceByMonthNew (StudentEnrollmentID,
	 * AcademicYearID, lower-case month and year), but to GetStudentAttendance. The reply goes into
	 * the shared field, and an exception also posts the "Try again" toast.
	 */
	public static SoapObject getStudentAttendance(final Context context, int studentEnrollmentID, int academicyearid, int month, int year)
	{
		String methodName = "GetStudentAttendance";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicyearid1 = new PropertyInfo();
		academicyearid1.namespace = namespace;
		academicyearid1.setName("AcademicYearID");
		academicyearid1.setValue(academicyearid);
		academicyearid1.setType(Integer.class);
		request.addProperty(academicyearid1);

		PropertyInfo monthid = new PropertyInfo();
		monthid.namespace = namespace;
		monthid.setName("month");
		monthid.setValue(month);
		monthid.setType(Integer.class);
		request.addProperty(monthid);

		PropertyInfo yearid = new PropertyInfo();
		yearid.namespace = namespace;
		yearid.setName("year");
		yearid.setValue(year);
		yearid.setType(Integer.class);
		request.addProperty(yearid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
			showTryAgain(context);
		}
		return response;

	}

	/**
	 * Sends OrganisationID for Get_ServiceRequests. The reply goes into the shared field, and an
	 * exception also posts the toast. getServiceRequestReasons and getServiceRequestOwner fetch
	 * related lists for the ticket screens.
	 */
	public static SoapObject getServiceRequests(final Context context, int organisationId) {

		String methodName = "Get_ServiceRequests";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationId1 = new PropertyInfo();
		organisationId1.namespace = namespace;
		organisationId1.setName("OrganisationID");
		organisationId1.setValue(organisationId);
		organisationId1.setType(Integer.class);
		request.addProperty(organisationId1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			showTryAgain(context);
		}
		return response;

	}

	/**
	 * Sends StudentEnrollmentID and AcademicYearID for GET_StudentOnlineExaminations. The reply is
	 * kept local and is null on failure.
	 */
	public static SoapObject getStudentOnlineExaminations(Context context,final int studentEnrollmentId,final int academicYearId) {

		SoapObject result = null;
		String methodName = "GET_StudentOnlineExaminations";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);



		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo academicYearID = new PropertyInfo();
		academicYearID.namespace = namespace;
		academicYearID.setName("AcademicYearID");
		academicYearID.setValue(academicYearId);
		academicYearID.setType(Integer.class);
		request.addProperty(academicYearID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends eight integers for GET_SchoolStoreItemsByKit: the organisation, branch, enrollment,
	 * class, academic year, sale academic year, assigned level and item group ids. The level is
	 * written under the element name "AssignedLeval" exactly as spelled, and renaming it would
	 * change the request. The reply is kept local, and null on failure.
	 */
	public static SoapObject getSchoolStoreItemsByKit(Context context, final int organisationId, final int branchId
			, final int studentEnrollmentId, final int classId, final int academicYearId, final int saleAcademicYearId
			,final int assignedLevel,final int schoolStoreItemGroupId) {
		SoapObject result = null;
		String methodName = "GET_SchoolStoreItemsByKit";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchId);
		branchID.setType(Integer.class);
		request.addProperty(branchID);

		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classId);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearId);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo SaleAcademicYearID = new PropertyInfo();
		SaleAcademicYearID.namespace = namespace;
		SaleAcademicYearID.setName("SaleAcademicYearID");
		SaleAcademicYearID.setValue(saleAcademicYearId);
		SaleAcademicYearID.setType(Integer.class);
		request.addProperty(SaleAcademicYearID);

		PropertyInfo AssignedLeval = new PropertyInfo();
		AssignedLeval.namespace = namespace;
		AssignedLeval.setName("AssignedLeval");
		AssignedLeval.setValue(assignedLevel);
		AssignedLeval.setType(Integer.class);
		request.addProperty(AssignedLeval);

		PropertyInfo SchoolStoreItemGroupID = new PropertyInfo();
		SchoolStoreItemGroupID.namespace = namespace;
		SchoolStoreItemGroupID.setName("SchoolStoreItemGroupID");
		SchoolStoreItemGroupID.setValue(schoolStoreItemGroupId);
		SchoolStoreItemGroupID.setType(Integer.class);
		request.addProperty(SchoolStoreItemGroupID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends UserId with MinAnnouncementID and MaxAnnouncementID passed through as given. The reply
	 * goes into the shared field, and no toast is shown on failure.
	 */
	public static SoapObject getAnnouncementsNew(Context context,int userID,long minAnnouncementID, long maxAnnouncementID){

		String methodName = "Get_announcements_new";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserId");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo minAnnouncementID1 = new PropertyInfo();
		minAnnouncementID1.namespace = namespace;
		minAnnouncementID1.setName("MinAnnouncementID");
		minAnnouncementID1.setValue(minAnnouncementID);
		minAnnouncementID1.setType(Integer.class);
		request.addProperty(minAnnouncementID1);

		PropertyInfo maxAnnouncementID1 = new PropertyInfo();
		maxAnnouncementID1.namespace = namespace;
		maxAnnouncementID1.setName("MaxAnnouncementID");
		maxAnnouncementID1.setValue(maxAnnouncementID);
		maxAnnouncementID1.setType(Integer.class);
		request.addProperty(maxAnnouncementID1);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}

		return response;

	}

	/**
	 * Sends StudentEnrollmentID and ClassID for GetStudentTransportInfo_App. The reply goes into
	 * the shared field, and a failure returns null without a toast.
	 */
	public static SoapObject getStudentTransportInfoApp(Context context, int studentEnrollmentID, int classID)
	{

		String methodName = "GetStudentTransportInfo_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;

	}

	/**
	 * Sends nine integers (class, branch, academic year, organisation, Month, Year, enrollment,
	 * Type and ObjectiveExamTypeID) followed by the SubjectName string. The reply goes into the
	 * shared field, and no toast is shown. The by-exam-type variant sends the same integers
	 * without SubjectName.
	 */
	public static SoapObject getStudentObjectiveExamMarksDetailsBySubjectWise(Context cont, final int CLASSID, final int BRANCHID, final int ACADEMICYEARID, final int OrganisationID, final int Month
			, final int Year, final int StudentEnrollmentID, final int Type, final int ObjectiveExamTypeID, String SubjectName)
	{
		String methodName = "GetStudentObjectiveExamMarksDetailsBySubjectWise";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo CLASSID1 = new PropertyInfo();
		CLASSID1.namespace = namespace;
		CLASSID1.setName("ClassID");
		CLASSID1.setValue(CLASSID);
		CLASSID1.setType(Integer.class);
		request.addProperty(CLASSID1);

		PropertyInfo BRANCHID1 = new PropertyInfo();
		BRANCHID1.namespace = namespace;
		BRANCHID1.setName("BranchID");
		BRANCHID1.setValue(BRANCHID);
		BRANCHID1.setType(Integer.class);
		request.addProperty(BRANCHID1);

		PropertyInfo ACADEMICYEARID1 = new PropertyInfo();
		ACADEMICYEARID1.namespace = namespace;
		ACADEMICYEARID1.setName("AcademicYearID");
		ACADEMICYEARID1.setValue(ACADEMICYEARID);
		ACADEMICYEARID1.setType(Integer.class);
		request.addProperty(ACADEMICYEARID1);

		PropertyInfo OrganisationID1 = new PropertyInfo();
		OrganisationID1.namespace = namespace;
		OrganisationID1.setName("OrganisationID");
		OrganisationID1.setValue(OrganisationID);
		OrganisationID1.setType(Integer.class);
		request.addProperty(OrganisationID1);

		PropertyInfo Month1 = new PropertyInfo();
		Month1.namespace = namespace;
		Month1.setName("Month");
		Month1.setValue(Month);
		Month1.setType(Integer.class);
		request.addProperty(Month1);

		PropertyInfo Year1 = new PropertyInfo();
		Year1.namespace = namespace;
		Year1.setName("Year");
		Year1.setValue(Year);
		Year1.setType(Integer.class);
		request.addProperty(Year1);

		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(StudentEnrollmentID);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo Type1 = new PropertyInfo();
		Type1.namespace = namespace;
		Type1.setName("Type");
		Type1.setValue(Type);
		Type1.setType(Integer.class);
		request.addProperty(Type1);

		PropertyInfo ObjectiveExamTypeID1 = new PropertyInfo();
		ObjectiveExamTypeID1.namespace = namespace;
		ObjectiveExamTypeID1.setName("ObjectiveExamTypeID");
		ObjectiveExamTypeID1.setValue(ObjectiveExamTypeID);
		ObjectiveExamTypeID1.setType(Integer.class);
		request.addProperty(ObjectiveExamTypeID1);

		PropertyInfo SubjectName1 = new PropertyInfo();
		SubjectName1.namespace = namespace;
		SubjectName1.setName("SubjectName");
		SubjectName1.setValue(SubjectName);
		SubjectName1.setType(Integer.class);
		request.addProperty(SubjectName1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			// The Context parameter is named cont here, but it is used the same way as elsewhere:
			// only to read the endpoint string.
			response = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;

	}

	/**
	 * Sends its three integer arguments, in parameter order, under the names BranchSectionID,
	 * AcademicYearID and StudentUserID, then the key, to GeClassTeacherAndSubjectTeachers. The
	 * reply is kept local, and null on failure.
	 */
	public static SoapObject getClassTeacherAndSubjectTeachers(Context cont, final int userId, final int academicyearid, final int studentEnrollmentId)
	{
		SoapObject result = null;
		String methodName = "GeClassTeacherAndSubjectTeachers";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userId1 = new PropertyInfo();
		userId1.namespace = namespace;
		userId1.setName("BranchSectionID");
		userId1.setValue(userId);
		userId1.setType(Integer.class);
		request.addProperty(userId1);

		PropertyInfo academicyearid1 = new PropertyInfo();
		academicyearid1.namespace = namespace;
		academicyearid1.setName("AcademicYearID");
		academicyearid1.setValue(academicyearid);
		academicyearid1.setType(Integer.class);
		request.addProperty(academicyearid1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentUserID");
		studentEnrollmentID1.setValue(studentEnrollmentId);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Sends one SchoolStoreSaleID for GET_SchoolStoreOrderItemsByCat. The reply is kept local and
	 * is null on failure; getSchoolStoreOrderItems sends the same id to the operation without the
	 * category grouping.
	 */
	public static SoapObject getSchoolStoreOrderItemsByCat(Context cont, int saleid)
	{
		SoapObject result = null;
		String methodName = "GET_SchoolStoreOrderItemsByCat";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo saleid1 = new PropertyInfo();
		saleid1.namespace = namespace;
		saleid1.setName("SchoolStoreSaleID");
		saleid1.setValue(saleid);
		saleid1.setType(Integer.class);
		request.addProperty(saleid1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Sends the organisation, branch, enrollment, class, academic year and sale academic year ids
	 * for GET_SchoolStoreIndividualItems. These are the first six properties of
	 * getSchoolStoreItemsByKit, without the level and group. The reply is kept local, and null on
	 * failure.
	 */
	public static SoapObject getSchoolStoreIndividualItems(Context context, final int organisationId, final int branchId
			, final int studentEnrollmentId, final int classId, final int academicYearId, final int saleAcademicYearId) {

		SoapObject result = null;
		String methodName = "GET_SchoolStoreIndividualItems";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchId);
		branchID.setType(Integer.class);
		request.addProperty(branchID);

		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classId);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearId);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo SaleAcademicYearID = new PropertyInfo();
		SaleAcademicYearID.namespace = namespace;
		SaleAcademicYearID.setName("SaleAcademicYearID");
		SaleAcademicYearID.setValue(saleAcademicYearId);
		SaleAcademicYearID.setType(Integer.class);
		request.addProperty(SaleAcademicYearID);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends one BranchID for Get_BranchSettings. The reply is kept local, and a fault or exception
	 * gives null.
	 */
	public static SoapObject getBranchSettings(Context context, final int branchId)

	{
		SoapObject result = null;
		String methodName = "Get_BranchSettings";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo branchId1 = new PropertyInfo();
		branchId1.namespace = namespace;
		branchId1.setName("BranchID");
		branchId1.setValue(branchId);
		branchId1.setType(Integer.class);
		request.addProperty(branchId1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends UserID, CurrentPageNo and RecordsCount, with both paging values chosen by the caller,
	 * unlike getParentDataNew, which fixes them. The reply goes into the shared field, and no
	 * toast is shown.
	 */
	public static SoapObject getEventsForStudentNew(Context context,int userID,int currentPageNo,int recordscount){

		String methodName = "get_EventsForStudentNew";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo currentPageNO = new PropertyInfo();
		currentPageNO.namespace = namespace;
		currentPageNO.setName("CurrentPageNo");
		currentPageNO.setValue(currentPageNo);
		currentPageNO.setType(Integer.class);
		request.addProperty(currentPageNO);

		PropertyInfo recordsCount = new PropertyInfo();
		recordsCount.namespace = namespace;
		recordsCount.setName("RecordsCount");
		recordsCount.setValue(recordscount);
		recordsCount.setType(Integer.class);
		request.addProperty(recordsCount);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}

		return response;

	}

	/**
	 * Sends StudentEnrollmentID and BranchID for get_StudentDepositsTransactions. The reply goes
	 * into the shared field, and an exception also posts the "Try again" toast.
	 */
	public static SoapObject getStudentDepositsTransactions(Context context, int StudentEnrollmentID, int BranchID)

	{
		String methodName = "get_StudentDepositsTransactions";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(StudentEnrollmentID);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo branchId1 = new PropertyInfo();
		branchId1.namespace = namespace;
		branchId1.setName("BranchID");
		branchId1.setValue(BranchID);
		branchId1.setType(Integer.class);
		request.addProperty(branchId1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
			showTryAgain(context);
		}

		return response;
	}

	/**
	 * Sends OrganisationID, BranchID and FeeAccountID for GetPaymentGateWays. The reply goes into
	 * the shared field, and no toast is shown on failure.
	 */
	public static SoapObject getPaymentGateways(Context context, int organisationID, int branchID, int feeAccountId)
	{

		String methodName = "GetPaymentGateWays";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo feeAccountId1 = new PropertyInfo();
		feeAccountId1.namespace = namespace;
		feeAccountId1.setName("FeeAccountID");
		feeAccountId1.setValue(feeAccountId);
		feeAccountId1.setType(Integer.class);
		request.addProperty(feeAccountId1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return response;

	}

	/**
	 * Sends UserID, StudentEnrollmentID and StatusType for Get_ServiceTicketsRaisings. The reply
	 * goes into the shared field, and a failure returns null silently.
	 */
	public static SoapObject getServiceTicketsRaisings(Context context,int userID,int studentEnrollmentID,int statusType){


		String methodName = "Get_ServiceTicketsRaisings";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo statusType1 = new PropertyInfo();
		statusType1.namespace = namespace;
		statusType1.setName("StatusType");
		statusType1.setValue(statusType);
		statusType1.setType(Integer.class);
		request.addProperty(statusType1);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}
		return response;
	}

	/**
	 * Sends one id under the element name "StaffDairyID" for get_StaffDiaryFilesByID. The reply is
	 * kept local, and null on failure.
	 */
	public static SoapObject getStaffDiaryFilesById(Context cont, final int StaffDairyID)
	{
		SoapObject result = null;
		String methodName = "get_StaffDiaryFilesByID";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo StaffDairyID1 = new PropertyInfo();
		StaffDairyID1.namespace = namespace;
		StaffDairyID1.setName("StaffDairyID");
		StaffDairyID1.setValue(StaffDairyID);
		StaffDairyID1.setType(Integer.class);
		request.addProperty(StaffDairyID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and a caller-built "tabledata" string for
	 * Update_SchoolStoreStudentLanguages. The string is not parsed here. The reply is kept local,
	 * so the caller must treat null as a failed update.
	 */
	public static SoapObject updateSchoolStoreStudentLanguages(Context context,int studentEnrollmentID, int academicYearID, String tableData)
	{
		SoapObject result = null;
		String methodName = "Update_SchoolStoreStudentLanguages";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);


		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo tabledata = new PropertyInfo();
		tabledata.namespace = namespace;
		tabledata.setName("tabledata");
		tabledata.setValue(tableData);
		tabledata.setType(String.class);
		request.addProperty(tabledata);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends one TopicID for Get_LearningContentByTopic. The reply is kept local, and null on
	 * failure. getSubjectChapters and getChapterTopics take the ids one level up.
	 */
	public static SoapObject getLearningContentByTopic(Context context, final int TopicID)
	{
		SoapObject result = null;
		String methodName = "Get_LearningContentByTopic";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo TopicID1 = new PropertyInfo();
		TopicID1.namespace = namespace;
		TopicID1.setName("TopicID");
		TopicID1.setValue(TopicID);
		TopicID1.setType(Integer.class);
		request.addProperty(TopicID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends the same nine integers as the subject-wise variant, without SubjectName, to
	 * GetStudentObjectiveExamMarksDetailsByExamType. The reply goes into the shared field, and a
	 * failure returns null without a toast.
	 */
	public static SoapObject getStudentObjectiveExamMarksDetailsByExamType(Context cont, final int CLASSID, final int BRANCHID, final int ACADEMICYEARID, final int OrganisationID, final int Month
			, final int Year, final int StudentEnrollmentID, final int Type, final int ObjectiveExamTypeID)
	{
		String methodName = "GetStudentObjectiveExamMarksDetailsByExamType";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo CLASSID1 = new PropertyInfo();
		CLASSID1.namespace = namespace;
		CLASSID1.setName("ClassID");
		CLASSID1.setValue(CLASSID);
		CLASSID1.setType(Integer.class);
		request.addProperty(CLASSID1);

		PropertyInfo BRANCHID1 = new PropertyInfo();
		BRANCHID1.namespace = namespace;
		BRANCHID1.setName("BranchID");
		BRANCHID1.setValue(BRANCHID);
		BRANCHID1.setType(Integer.class);
		request.addProperty(BRANCHID1);

		PropertyInfo ACADEMICYEARID1 = new PropertyInfo();
		ACADEMICYEARID1.namespace = namespace;
		ACADEMICYEARID1.setName("AcademicYearID");
		ACADEMICYEARID1.setValue(ACADEMICYEARID);
		ACADEMICYEARID1.setType(Integer.class);
		request.addProperty(ACADEMICYEARID1);

		PropertyInfo OrganisationID1 = new PropertyInfo();
		OrganisationID1.namespace = namespace;
		OrganisationID1.setName("OrganisationID");
		OrganisationID1.setValue(OrganisationID);
		OrganisationID1.setType(Integer.class);
		request.addProperty(OrganisationID1);

		PropertyInfo Month1 = new PropertyInfo();
		Month1.namespace = namespace;
		Month1.setName("Month");
		Month1.setValue(Month);
		Month1.setType(Integer.class);
		request.addProperty(Month1);

		PropertyInfo Year1 = new PropertyInfo();
		Year1.namespace = namespace;
		Year1.setName("Year");
		Year1.setValue(Year);
		Year1.setType(Integer.class);
		request.addProperty(Year1);

		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(StudentEnrollmentID);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo Type1 = new PropertyInfo();
		Type1.namespace = namespace;
		Type1.setName("Type");
		Type1.setValue(Type);
		Type1.setType(Integer.class);
		request.addProperty(Type1);

		PropertyInfo ObjectiveExamTypeID1 = new PropertyInfo();
		ObjectiveExamTypeID1.namespace = namespace;
		ObjectiveExamTypeID1.setName("ObjectiveExamTypeID");
		ObjectiveExamTypeID1.setValue(ObjectiveExamTypeID);
		ObjectiveExamTypeID1.setType(Integer.class);
		request.addProperty(ObjectiveExamTypeID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return response;

	}

	/**
	 * Sends StudentEnrollmentID, BranchID and AcademicYearID. BranchID is written before
	 * AcademicYearID even though the parameters list it last. The reply goes into the shared
	 * field, and an exception also posts the toast.
	 */
	public static SoapObject getStudentCCEReportCardTerms(Context context, final int studentEnrollmentId, final int academicYearId, final int branchId) {
		String methodName = "Get_StudentCCEReportCardTerms";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchId);
		branchID.setType(Integer.class);
		request.addProperty(branchID);

		PropertyInfo academicYearID = new PropertyInfo();
		academicYearID.namespace = namespace;
		academicYearID.setName("AcademicYearID");
		academicYearID.setValue(academicYearId);
		academicYearID.setType(Integer.class);
		request.addProperty(academicYearID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			showTryAgain(context);
		}
		return response;
	}

 	/**
 	 * Sends OrganisationID, StudentEnrollmentID and AcademicYearID for Get_EventsList. The reply
 	 * goes into the shared field, with no toast on failure.
 	 */
 	public static SoapObject getEventsList(Context context,int organisationid, int studentenrollmentid, int academicyearid){

		String methodName = "Get_EventsList";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationid);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentenrollmentid);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo academicyearId = new PropertyInfo();
		academicyearId.namespace = namespace;
		academicyearId.setName("AcademicYearID");
		academicyearId.setValue(academicyearid);
		academicyearId.setType(Integer.class);
		request.addProperty(academicyearId);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and FormID for Get_DynamicFormColumnsData. The reply is kept
	 * local, and null on failure.
	 */
	public static SoapObject getDynamicFormColumnsData(Context context, final int studentEnrollmentId, final int formId)
	{
		SoapObject result = null;
		String methodName = "Get_DynamicFormColumnsData";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo formID = new PropertyInfo();
		formID.namespace = namespace;
		formID.setName("FormID");
		formID.setValue(formId);
		formID.setType(Integer.class);
		request.addProperty(formID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and OrganisationID for GET_StudentHealthHistory.
	 * The reply is kept local; getStudentHealthDetails sends the same three ids to the details
	 * operation.
	 */
	public static SoapObject getStudentHealthHistory(Context context, final int studentEnrollmentId, final int academicYearId, final int organisationId) {
		SoapObject result = null;
		String methodName = "GET_StudentHealthHistory";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearId);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationId);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends StudentEnrollmentID and OnlineExaminationID for GET_StudentOnlineExaminations_Answers.
	 * The reply is kept local, and null on failure.
	 */
	public static SoapObject getStudentOnlineExaminationsAnswers(Context context, final int studentEnrollmentId, final int onlineExaminationId) {

		SoapObject result = null;
		String methodName = "GET_StudentOnlineExaminations_Answers";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);



		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo onlineExaminationID = new PropertyInfo();
		onlineExaminationID.namespace = namespace;
		onlineExaminationID.setName("OnlineExaminationID");
		onlineExaminationID.setValue(onlineExaminationId);
		onlineExaminationID.setType(Integer.class);
		request.addProperty(onlineExaminationID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends OrganisationID, AcademicYearID and BranchID for Get_FeePayOfferDetails. The reply is
	 * kept local, and a failure gives null.
	 */
	public static SoapObject getFeePayOfferDetails(Context context, final int organisationId, final int academicYearId, final int branchId) {
		SoapObject result = null;
		String methodName = "Get_FeePayOfferDetails";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace = namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organisationId);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);

		PropertyInfo AcademicYearID = new PropertyInfo();
		AcademicYearID.namespace = namespace;
		AcademicYearID.setName("AcademicYearID");
		AcademicYearID.setValue(academicYearId);
		AcademicYearID.setType(Integer.class);
		request.addProperty(AcademicYearID);

		PropertyInfo BranchID = new PropertyInfo();
		BranchID.namespace = namespace;
		BranchID.setName("BranchID");
		BranchID.setValue(branchId);
		BranchID.setType(Integer.class);
		request.addProperty(BranchID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, OrganisationID and BranchSectionID for
	 * FeeDetails_MonthWise_App. getFeeDetailsInstallmentWiseApp sends the identical four
	 * properties to the installment operation. The reply is kept local, and null on failure.
	 */
	public static SoapObject getFeeDetailsMonthWiseApp(Context context,int studentEnrollmentID,int academicYearID,int organisationID,int branchSectionID)
	{

		SoapObject result = null;
		String methodName = "FeeDetails_MonthWise_App";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchSectionID1 = new PropertyInfo();
		branchSectionID1.namespace = namespace;
		branchSectionID1.setName("BranchSectionID");
		branchSectionID1.setValue(branchSectionID);
		branchSectionID1.setType(Integer.class);
		request.addProperty(branchSectionID1);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);




		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Sends StudentEnrollmentID, MinID and MaxID as given, EventTypeID, and IsAcademicRelated as
	 * an int. The reply goes into the shared field, and no toast is shown.
	 */
	public static SoapObject getMonthlyEventsList(Context context,int studentEnrollmentID, long minID, long maxID,int eventTypeID,int isAcademicRelated){


		String methodName = "get_MonthlyEventsList";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo minID1 = new PropertyInfo();
		minID1.namespace = namespace;
		minID1.setName("MinID");
		minID1.setValue(minID);
		minID1.setType(Integer.class);
		request.addProperty(minID1);

		PropertyInfo maxID1 = new PropertyInfo();
		maxID1.namespace = namespace;
		maxID1.setName("MaxID");
		maxID1.setValue(maxID);
		maxID1.setType(Integer.class);
		request.addProperty(maxID1);

		PropertyInfo eventTypeID1 = new PropertyInfo();
		eventTypeID1.namespace = namespace;
		eventTypeID1.setName("EventTypeID");
		eventTypeID1.setValue(eventTypeID);
		eventTypeID1.setType(Integer.class);
		request.addProperty(eventTypeID1);

		PropertyInfo isAcademicRelated1 = new PropertyInfo();
		isAcademicRelated1.namespace = namespace;
		isAcademicRelated1.setName("IsAcademicRelated");
		isAcademicRelated1.setValue(isAcademicRelated);
		isAcademicRelated1.setType(Integer.class);
		request.addProperty(isAcademicRelated1);


		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}

		return response;

	}

	/**
	 * Sends UserID and StudentEnrollmentID. The reply goes into the shared field, and no toast is
	 * shown on failure.
	 */
	public static SoapObject getParentDataNew(Context context,int userID,int studentEnrollmentID){


		String methodName = "Parent_getData_New";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo minID1 = new PropertyInfo();
		minID1.namespace = namespace;
		minID1.setName("StudentEnrollmentID");
		minID1.setValue(studentEnrollmentID);
		minID1.setType(Integer.class);
		request.addProperty(minID1);

		PropertyInfo currentPageNo = new PropertyInfo();
		currentPageNo.namespace = namespace;
		currentPageNo.setName("CurrentPageNo");
		// CurrentPageNo is always 1 and RecordsCount always 20; the signature offers no way to ask
		// for any other page or size.
		currentPageNo.setValue(1);
		currentPageNo.setType(Integer.class);
		request.addProperty(currentPageNo);

		PropertyInfo recordsCount = new PropertyInfo();
		recordsCount.namespace = namespace;
		recordsCount.setName("RecordsCount");
		recordsCount.setValue(20);
		recordsCount.setType(Integer.class);
		request.addProperty(recordsCount);



		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();


		}

		return response;

	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and ClassID for Get_StudentFeeTypeOfferDetails.
	 * The reply is kept local, and null on failure.
	 */
	public static SoapObject getStudentFeeTypeOfferDetails(Context context, final int studentEnrollmentId, final int academicYearId, final int classId) {
		SoapObject result = null;
		String methodName = "Get_StudentFeeTypeOfferDetails";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(studentEnrollmentId);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo AcademicYearID = new PropertyInfo();
		AcademicYearID.namespace = namespace;
		AcademicYearID.setName("AcademicYearID");
		AcademicYearID.setValue(academicYearId);
		AcademicYearID.setType(Integer.class);
		request.addProperty(AcademicYearID);

		PropertyInfo ClassID = new PropertyInfo();
		ClassID.namespace = namespace;
		ClassID.setName("ClassID");
		ClassID.setValue(classId);
		ClassID.setType(Integer.class);
		request.addProperty(ClassID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;

	}

	/**
	 * Sends one SchoolStoreSaleID for GET_SchoolStoreOrderItems. The reply is kept local, and null
	 * on failure.
	 */
	public static SoapObject getSchoolStoreOrderItems(Context cont, final int SchoolStoreSaleID)
	{

		SoapObject result = null;
		String methodName = "GET_SchoolStoreOrderItems";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo SchoolStoreSaleID1 = new PropertyInfo();
		SchoolStoreSaleID1.namespace = namespace;
		SchoolStoreSaleID1.setName("SchoolStoreSaleID");
		SchoolStoreSaleID1.setValue(SchoolStoreSaleID);
		SchoolStoreSaleID1.setType(Integer.class);
		request.addProperty(SchoolStoreSaleID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and OrganisationID for GetBooksLog_App. The local
	 * named OrganizationID still writes the element "OrganisationID". The reply is kept local.
	 */
	public static SoapObject getBooksLogApp(Context context,int studentEnrollmentID,int academicYearID,int organisationID){


		SoapObject result = null;

		String methodName = "GetBooksLog_App";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo StudentEnrollmentID = new PropertyInfo();
		StudentEnrollmentID.namespace = namespace;
		StudentEnrollmentID.setName("StudentEnrollmentID");
		StudentEnrollmentID.setValue(studentEnrollmentID);
		StudentEnrollmentID.setType(Integer.class);
		request.addProperty(StudentEnrollmentID);

		PropertyInfo AcademicYearID = new PropertyInfo();
		AcademicYearID.namespace = namespace;
		AcademicYearID.setName("AcademicYearID");
		AcademicYearID.setValue(academicYearID);
		AcademicYearID.setType(Integer.class);
		request.addProperty(AcademicYearID);

		PropertyInfo OrganizationID = new PropertyInfo();
		OrganizationID.namespace = namespace;
		OrganizationID.setName("OrganisationID");
		OrganizationID.setValue(organisationID);
		OrganizationID.setType(Integer.class);
		request.addProperty(OrganizationID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);



		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends one StudentEnrollmentID for GET_SMSToStudent. The reply is kept local, and a fault or
	 * exception yields null.
	 */
	public static SoapObject getSmsToStudent(Context context, final int studentEnrollmentId) {

		SoapObject result = null;
		String methodName = "GET_SMSToStudent";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);


		PropertyInfo studentEnrollmentID = new PropertyInfo();
		studentEnrollmentID.namespace = namespace;
		studentEnrollmentID.setName("StudentEnrollmentID");
		studentEnrollmentID.setValue(studentEnrollmentId);
		studentEnrollmentID.setType(Integer.class);
		request.addProperty(studentEnrollmentID);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends class, branch, academic year, organisation, Month, enrollment, Type and
	 * ObjectiveExamTypeID. Unlike the two StudentObjectiveExamMarks wrappers, it sends no Year.
	 * The reply goes into the shared field, with no toast.
	 */
	public static SoapObject getObjectiveExamDetailsByExamType(Context cont, final int CLASSID, final int BRANCHID, final int ACADEMICYEARID, final int OrganisationID, final int Month
			, final int StudentEnrollmentID, final int Type, final int ObjectiveExamTypeID)
	{
		String methodName = "GetObjectiveExamDetailsByExamType";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo CLASSID1 = new PropertyInfo();
		CLASSID1.namespace = namespace;
		CLASSID1.setName("ClassID");
		CLASSID1.setValue(CLASSID);
		CLASSID1.setType(Integer.class);
		request.addProperty(CLASSID1);

		PropertyInfo BRANCHID1 = new PropertyInfo();
		BRANCHID1.namespace = namespace;
		BRANCHID1.setName("BranchID");
		BRANCHID1.setValue(BRANCHID);
		BRANCHID1.setType(Integer.class);
		request.addProperty(BRANCHID1);

		PropertyInfo ACADEMICYEARID1 = new PropertyInfo();
		ACADEMICYEARID1.namespace = namespace;
		ACADEMICYEARID1.setName("AcademicYearID");
		ACADEMICYEARID1.setValue(ACADEMICYEARID);
		ACADEMICYEARID1.setType(Integer.class);
		request.addProperty(ACADEMICYEARID1);

		PropertyInfo OrganisationID1 = new PropertyInfo();
		OrganisationID1.namespace = namespace;
		OrganisationID1.setName("OrganisationID");
		OrganisationID1.setValue(OrganisationID);
		OrganisationID1.setType(Integer.class);
		request.addProperty(OrganisationID1);

		PropertyInfo Month1 = new PropertyInfo();
		Month1.namespace = namespace;
		Month1.setName("Month");
		Month1.setValue(Month);
		Month1.setType(Integer.class);
		request.addProperty(Month1);

		PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		StudentEnrollmentID1.namespace = namespace;
		StudentEnrollmentID1.setName("StudentEnrollmentID");
		StudentEnrollmentID1.setValue(StudentEnrollmentID);
		StudentEnrollmentID1.setType(Integer.class);
		request.addProperty(StudentEnrollmentID1);

		PropertyInfo Type1 = new PropertyInfo();
		Type1.namespace = namespace;
		Type1.setName("Type");
		Type1.setValue(Type);
		Type1.setType(Integer.class);
		request.addProperty(Type1);

		PropertyInfo ObjectiveExamTypeID1 = new PropertyInfo();
		ObjectiveExamTypeID1.namespace = namespace;
		ObjectiveExamTypeID1.setName("ObjectiveExamTypeID");
		ObjectiveExamTypeID1.setValue(ObjectiveExamTypeID);
		ObjectiveExamTypeID1.setType(Integer.class);
		request.addProperty(ObjectiveExamTypeID1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;

	}

	/**
	 * Sends only the key for Get_ServiceRequestReasons. The reply goes into the shared field, and
	 * an exception also posts the "Try again" toast.
	 */
	public static SoapObject getServiceRequestReasons(Context context ){
		String methodName = "Get_ServiceRequestReasons";
		String soapAction = namespace + methodName;
		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo apikey1 = new PropertyInfo();
		apikey1.namespace = namespace;
		apikey1.setName("apikey");
		apikey1.setValue(apiKey);
		apikey1.setType(String.class);
		request.addProperty(apikey1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();
			showTryAgain(context);
		}
		return response;
	}

	/**
	 * Sends FromUserID, ToUserID, BranchID, OrganisationID, ClassID and BranchSectionID for
	 * GetInBoxMessages. The reply is kept local, and null on failure.
	 */
	public static SoapObject getInBoxMessages(Context cont, final int FromUserID, final int ToUserID, final int BranchID, final int OrganisationID,
			final int ClassID, final int BranchSectionID)
	{
		SoapObject result = null;
		String methodName = "GetInBoxMessages";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo FromUserID1 = new PropertyInfo();
		FromUserID1.namespace = namespace;
		FromUserID1.setName("FromUserID");
		FromUserID1.setValue(FromUserID);
		FromUserID1.setType(Integer.class);
		request.addProperty(FromUserID1);

		PropertyInfo ToUserID1 = new PropertyInfo();
		ToUserID1.namespace = namespace;
		ToUserID1.setName("ToUserID");
		ToUserID1.setValue(ToUserID);
		ToUserID1.setType(Integer.class);
		request.addProperty(ToUserID1);

		PropertyInfo BranchID1 = new PropertyInfo();
		BranchID1.namespace = namespace;
		BranchID1.setName("BranchID");
		BranchID1.setValue(BranchID);
		BranchID1.setType(Integer.class);
		request.addProperty(BranchID1);

		PropertyInfo OrganisationID1 = new PropertyInfo();
		OrganisationID1.namespace = namespace;
		OrganisationID1.setName("OrganisationID");
		OrganisationID1.setValue(OrganisationID);
		OrganisationID1.setType(Integer.class);
		request.addProperty(OrganisationID1);

		PropertyInfo ClassID1 = new PropertyInfo();
		ClassID1.namespace = namespace;
		ClassID1.setName("ClassID");
		ClassID1.setValue(ClassID);
		ClassID1.setType(Integer.class);
		request.addProperty(ClassID1);

		PropertyInfo BranchSectionID1 = new PropertyInfo();
		BranchSectionID1.namespace = namespace;
		BranchSectionID1.setName("BranchSectionID");
		BranchSectionID1.setValue(BranchSectionID);
		BranchSectionID1.setType(Integer.class);
		request.addProperty(BranchSectionID1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, cont.getResources().getString(R.string.service_url));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Sends one Id for get_announcementFilesByID. The reply goes into the shared field;
	 * getAssignmentFilesById and getEventFilesById use the same shape for other operations.
	 */
	public static SoapObject getAnnouncementFilesById(Context context, int id)
	{
		String methodName = "get_announcementFilesByID";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo id1 = new PropertyInfo();
		id1.namespace = namespace;
		id1.setName("Id");
		id1.setValue(id);
		id1.setType(Integer.class);
		request.addProperty(id1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and SchoolStoreStudentAddressDetailsID to
	 * DeleteSchoolStoreStudentAddress. The reply is kept local, so a null return means the caller
	 * cannot know whether the address was removed.
	 */
	public static SoapObject deleteSchoolStoreStudentAddress(Context context, int studentEnrollmentID, int addressDetailsID)
	{
		SoapObject result = null;
		String methodName = "DeleteSchoolStoreStudentAddress";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo addressDetailsID1 = new PropertyInfo();
		addressDetailsID1.namespace = namespace;
		addressDetailsID1.setName("SchoolStoreStudentAddressDetailsID");
		addressDetailsID1.setValue(addressDetailsID);
		addressDetailsID1.setType(Integer.class);
		request.addProperty(addressDetailsID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the enrollment, sale, address, payment and delivery source ids as integers, and the
	 * delivery charge as text. The reply is kept local, and null on failure.
	 */
	public static SoapObject saveSchoolStoreOrderAddressDetails(Context context, int studentEnrollmentID, int schoolStoreSaleID,
			int addressDetailsID, int schoolStorePaymentID, int deliverySourceID, double deliveryCharges)
	{
		SoapObject result = null;
		String methodName = "SAVE_SchoolStoreOrderAddressDetails";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo schoolStoreSaleID1 = new PropertyInfo();
		schoolStoreSaleID1.namespace = namespace;
		schoolStoreSaleID1.setName("SchoolStoreSaleID");
		schoolStoreSaleID1.setValue(schoolStoreSaleID);
		schoolStoreSaleID1.setType(Integer.class);
		request.addProperty(schoolStoreSaleID1);

		PropertyInfo addressDetailsID1 = new PropertyInfo();
		addressDetailsID1.namespace = namespace;
		addressDetailsID1.setName("SchoolStoreStudentAddressDetailsID");
		addressDetailsID1.setValue(addressDetailsID);
		addressDetailsID1.setType(Integer.class);
		request.addProperty(addressDetailsID1);

		PropertyInfo schoolStorePaymentID1 = new PropertyInfo();
		schoolStorePaymentID1.namespace = namespace;
		schoolStorePaymentID1.setName("SchoolStorePaymentID");
		schoolStorePaymentID1.setValue(schoolStorePaymentID);
		schoolStorePaymentID1.setType(Integer.class);
		request.addProperty(schoolStorePaymentID1);

		PropertyInfo deliverySourceID1 = new PropertyInfo();
		deliverySourceID1.namespace = namespace;
		deliverySourceID1.setName("DeliverySourceID");
		deliverySourceID1.setValue(deliverySourceID);
		deliverySourceID1.setType(Integer.class);
		request.addProperty(deliverySourceID1);

		PropertyInfo deliveryCharges1 = new PropertyInfo();
		deliveryCharges1.namespace = namespace;
		deliveryCharges1.setName("DeliveryCharges");
		// The double is converted with String.valueOf, which gives "12.5" for 12.5 and "40.0" for
		// 40. From 10,000,000 upward it switches to exponent form, so 12345678.0 becomes
		// "1.2345678E7".
		deliveryCharges1.setValue(String.valueOf(deliveryCharges));
		deliveryCharges1.setType(String.class);
		request.addProperty(deliveryCharges1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends fourteen values plus the key to Save_CashOrderSchoolStoreItems. These are seven
	 * integer ids, the items JSON as "itemsjson", the total as text under "Amountttl", the coupon
	 * and wallet strings, and the store, fee account, payment mode and address ids. The store id
	 * goes out under the element name "SchoolstroeID" exactly as spelled. The reply is kept local,
	 * so null means the outcome is unknown to the caller.
	 */
	public static SoapObject saveCashOrderSchoolStoreItems(Context context, int organisationID, int userID, int branchID,
			int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID, String itemsJson,
			double amountTotal, String couponValues, String walletAmount, int schoolStoreID, int feeAccountID,
			int paymentModeID, int addressDetailsID)
	{
		SoapObject result = null;
		String methodName = "Save_CashOrderSchoolStoreItems";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo saleAcademicYearID1 = new PropertyInfo();
		saleAcademicYearID1.namespace = namespace;
		saleAcademicYearID1.setName("SaleAcademicYearID");
		saleAcademicYearID1.setValue(saleAcademicYearID);
		saleAcademicYearID1.setType(Integer.class);
		request.addProperty(saleAcademicYearID1);

		PropertyInfo itemsJson1 = new PropertyInfo();
		itemsJson1.namespace = namespace;
		itemsJson1.setName("itemsjson");
		itemsJson1.setValue(itemsJson);
		itemsJson1.setType(String.class);
		request.addProperty(itemsJson1);

		PropertyInfo amountTotal1 = new PropertyInfo();
		amountTotal1.namespace = namespace;
		amountTotal1.setName("Amountttl");
		// The total is converted with String.valueOf: 250.75 becomes "250.75", 300 becomes
		// "300.0", and values of 10,000,000 or more use exponent form.
		amountTotal1.setValue(String.valueOf(amountTotal));
		amountTotal1.setType(String.class);
		request.addProperty(amountTotal1);

		PropertyInfo couponValues1 = new PropertyInfo();
		couponValues1.namespace = namespace;
		couponValues1.setName("CouponValues");
		couponValues1.setValue(couponValues);
		couponValues1.setType(String.class);
		request.addProperty(couponValues1);

		PropertyInfo walletAmount1 = new PropertyInfo();
		walletAmount1.namespace = namespace;
		walletAmount1.setName("WalletAmount");
		walletAmount1.setValue(walletAmount);
		walletAmount1.setType(String.class);
		request.addProperty(walletAmount1);

		PropertyInfo schoolStoreID1 = new PropertyInfo();
		schoolStoreID1.namespace = namespace;
		schoolStoreID1.setName("SchoolstroeID");
		schoolStoreID1.setValue(schoolStoreID);
		schoolStoreID1.setType(Integer.class);
		request.addProperty(schoolStoreID1);

		PropertyInfo feeAccountID1 = new PropertyInfo();
		feeAccountID1.namespace = namespace;
		feeAccountID1.setName("FeeAccountID");
		feeAccountID1.setValue(feeAccountID);
		feeAccountID1.setType(Integer.class);
		request.addProperty(feeAccountID1);

		PropertyInfo paymentModeID1 = new PropertyInfo();
		paymentModeID1.namespace = namespace;
		paymentModeID1.setName("PaymentModeID");
		paymentModeID1.setValue(paymentModeID);
		paymentModeID1.setType(Integer.class);
		request.addProperty(paymentModeID1);

		PropertyInfo addressDetailsID1 = new PropertyInfo();
		addressDetailsID1.namespace = namespace;
		addressDetailsID1.setName("SchoolStoreStudentAddressDetailsID");
		addressDetailsID1.setValue(addressDetailsID);
		addressDetailsID1.setType(Integer.class);
		request.addProperty(addressDetailsID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the ticket fields together with an attached file given as a name and a string of file
	 * content, FileBytes, which must already be encoded as text by the caller. The whole string is
	 * placed in one XML element, so large files are held in memory in full. The reply goes into
	 * the shared field, with no toast.
	 */
	public static SoapObject saveServiceTicket(Context context, int userID, int studentEnrollmentID, int organisationID,
			int branchID, int serviceRequestID, String serviceReqText, String message, int notifyUsers,
			String fileName, String fileBytes)
	{
		String methodName = "Save_ServiceTicket";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo serviceRequestID1 = new PropertyInfo();
		serviceRequestID1.namespace = namespace;
		serviceRequestID1.setName("ServiceRequestID");
		serviceRequestID1.setValue(serviceRequestID);
		serviceRequestID1.setType(Integer.class);
		request.addProperty(serviceRequestID1);

		PropertyInfo serviceReqText1 = new PropertyInfo();
		serviceReqText1.namespace = namespace;
		serviceReqText1.setName("ServiceReqText");
		serviceReqText1.setValue(serviceReqText);
		serviceReqText1.setType(String.class);
		request.addProperty(serviceReqText1);

		PropertyInfo message1 = new PropertyInfo();
		message1.namespace = namespace;
		message1.setName("Message");
		message1.setValue(message);
		message1.setType(String.class);
		request.addProperty(message1);

		PropertyInfo notifyUsers1 = new PropertyInfo();
		notifyUsers1.namespace = namespace;
		notifyUsers1.setName("NotifyUsers");
		notifyUsers1.setValue(notifyUsers);
		notifyUsers1.setType(Integer.class);
		request.addProperty(notifyUsers1);

		PropertyInfo fileName1 = new PropertyInfo();
		fileName1.namespace = namespace;
		fileName1.setName("FileName");
		fileName1.setValue(fileName);
		fileName1.setType(String.class);
		request.addProperty(fileName1);

		PropertyInfo fileBytes1 = new PropertyInfo();
		fileBytes1.namespace = namespace;
		fileBytes1.setName("FileBytes");
		fileBytes1.setValue(fileBytes);
		fileBytes1.setType(String.class);
		request.addProperty(fileBytes1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID, OrganisationID, AcademicYearID, UserID and a caller-built
	 * "Values" string for Save_StudentDynamicFormData. The reply is kept local, so the caller must
	 * treat null as not saved.
	 */
	public static SoapObject saveStudentDynamicFormData(Context context, int studentEnrollmentID, int organisationID,
			int academicYearID, int userID, String values)
	{
		SoapObject result = null;
		String methodName = "Save_StudentDynamicFormData";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo values1 = new PropertyInfo();
		values1.namespace = namespace;
		values1.setName("Values");
		values1.setValue(values);
		values1.setType(String.class);
		request.addProperty(values1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends UserID, ServiceRequestTicketID, IsSatisfied as an int, and the NotSatisfiedReason and
	 * Remarks strings. Both strings are sent even when empty or null. The reply goes into the
	 * shared field, with no toast on failure.
	 */
	public static SoapObject updateServiceTicket(Context context, int userID, int serviceRequestTicketID, int isSatisfied,
			String notSatisfiedReason, String remarks)
	{
		String methodName = "Update_ServiceTicket";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo serviceRequestTicketID1 = new PropertyInfo();
		serviceRequestTicketID1.namespace = namespace;
		serviceRequestTicketID1.setName("ServiceRequestTicketID");
		serviceRequestTicketID1.setValue(serviceRequestTicketID);
		serviceRequestTicketID1.setType(Integer.class);
		request.addProperty(serviceRequestTicketID1);

		PropertyInfo isSatisfied1 = new PropertyInfo();
		isSatisfied1.namespace = namespace;
		isSatisfied1.setName("IsSatisfied");
		isSatisfied1.setValue(isSatisfied);
		isSatisfied1.setType(Integer.class);
		request.addProperty(isSatisfied1);

		PropertyInfo notSatisfiedReason1 = new PropertyInfo();
		notSatisfiedReason1.namespace = namespace;
		notSatisfiedReason1.setName("NotSatisfiedReason");
		notSatisfiedReason1.setValue(notSatisfiedReason);
		notSatisfiedReason1.setType(String.class);
		request.addProperty(notSatisfiedReason1);

		PropertyInfo remarks1 = new PropertyInfo();
		remarks1.namespace = namespace;
		remarks1.setName("Remarks");
		remarks1.setValue(remarks);
		remarks1.setType(String.class);
		request.addProperty(remarks1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends UserID and the caller-built answers JSON under "answersjson" to
	 * Save_OnlineExaminationAnswers. The reply is kept local; a null return after a network
	 * failure leaves the caller to decide whether to resend.
	 */
	public static SoapObject saveOnlineExaminationAnswers(Context context, int userID, String answersJson)
	{
		SoapObject result = null;
		String methodName = "Save_OnlineExaminationAnswers";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo userID1 = new PropertyInfo();
		userID1.namespace = namespace;
		userID1.setName("UserID");
		userID1.setValue(userID);
		userID1.setType(Integer.class);
		request.addProperty(userID1);

		PropertyInfo answersJson1 = new PropertyInfo();
		answersJson1.namespace = namespace;
		answersJson1.setName("answersjson");
		answersJson1.setValue(answersJson);
		answersJson1.setType(String.class);
		request.addProperty(answersJson1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the address fields for SAVE_SchoolStoreStudentAddress_New: the enrollment, city, state
	 * and address ids, the pincode and IsDefault as ints, the name, mobile, locality, title and
	 * selected location strings, and the coordinates as text. The reply is kept local, and null on
	 * failure.
	 */
	public static SoapObject saveSchoolStoreStudentAddressNew(Context context, int studentEnrollmentID, String address1,
			String address2, int cityID, int stateID, int pincode, String mobile, String firstName, String lastName,
			String middleName, int isDefault, int addressDetailsID, String locality, double latitude, double longitude,
			String addressTitle, String selectedLocation)
	{
		SoapObject result = null;
		String methodName = "SAVE_SchoolStoreStudentAddress_New";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo address11 = new PropertyInfo();
		address11.namespace = namespace;
		address11.setName("Address1");
		address11.setValue(address1);
		address11.setType(String.class);
		request.addProperty(address11);

		PropertyInfo address21 = new PropertyInfo();
		address21.namespace = namespace;
		address21.setName("Address2");
		address21.setValue(address2);
		address21.setType(String.class);
		request.addProperty(address21);

		PropertyInfo cityID1 = new PropertyInfo();
		cityID1.namespace = namespace;
		cityID1.setName("CityID");
		cityID1.setValue(cityID);
		cityID1.setType(Integer.class);
		request.addProperty(cityID1);

		PropertyInfo stateID1 = new PropertyInfo();
		stateID1.namespace = namespace;
		stateID1.setName("StateId");
		stateID1.setValue(stateID);
		stateID1.setType(Integer.class);
		request.addProperty(stateID1);

		PropertyInfo pincode1 = new PropertyInfo();
		pincode1.namespace = namespace;
		pincode1.setName("Pincode");
		pincode1.setValue(pincode);
		pincode1.setType(String.class);
		request.addProperty(pincode1);

		PropertyInfo mobile1 = new PropertyInfo();
		mobile1.namespace = namespace;
		mobile1.setName("Mobile");
		mobile1.setValue(mobile);
		mobile1.setType(String.class);
		request.addProperty(mobile1);

		PropertyInfo firstName1 = new PropertyInfo();
		firstName1.namespace = namespace;
		firstName1.setName("FirstName");
		firstName1.setValue(firstName);
		firstName1.setType(String.class);
		request.addProperty(firstName1);

		PropertyInfo lastName1 = new PropertyInfo();
		lastName1.namespace = namespace;
		lastName1.setName("LastName");
		lastName1.setValue(lastName);
		lastName1.setType(String.class);
		request.addProperty(lastName1);

		PropertyInfo middleName1 = new PropertyInfo();
		middleName1.namespace = namespace;
		middleName1.setName("MiddleName");
		middleName1.setValue(middleName);
		middleName1.setType(String.class);
		request.addProperty(middleName1);

		PropertyInfo isDefault1 = new PropertyInfo();
		isDefault1.namespace = namespace;
		isDefault1.setName("IsDefault");
		isDefault1.setValue(isDefault);
		isDefault1.setType(Integer.class);
		request.addProperty(isDefault1);

		PropertyInfo addressDetailsID1 = new PropertyInfo();
		addressDetailsID1.namespace = namespace;
		addressDetailsID1.setName("SchoolStoreStudentAddressDetailsID");
		addressDetailsID1.setValue(addressDetailsID);
		addressDetailsID1.setType(Integer.class);
		request.addProperty(addressDetailsID1);

		PropertyInfo locality1 = new PropertyInfo();
		locality1.namespace = namespace;
		locality1.setName("Locality");
		locality1.setValue(locality);
		locality1.setType(String.class);
		request.addProperty(locality1);

		PropertyInfo latitude1 = new PropertyInfo();
		latitude1.namespace = namespace;
		latitude1.setName("Latitude");
		// Coordinates go through String.valueOf, so 17.385 is sent as "17.385", but a value below
		// 0.001 such as 0.0005 is sent as "5.0E-4".
		latitude1.setValue(String.valueOf(latitude));
		latitude1.setType(String.class);
		request.addProperty(latitude1);

		PropertyInfo longitude1 = new PropertyInfo();
		longitude1.namespace = namespace;
		// The longitude is written under the element name "Langitude" exactly as spelled here;
		// renaming it changes the request.
		longitude1.setName("Langitude");
		longitude1.setValue(String.valueOf(longitude));
		longitude1.setType(String.class);
		request.addProperty(longitude1);

		PropertyInfo addressTitle1 = new PropertyInfo();
		addressTitle1.namespace = namespace;
		addressTitle1.setName("AddressTitle");
		addressTitle1.setValue(addressTitle);
		addressTitle1.setType(String.class);
		request.addProperty(addressTitle1);

		PropertyInfo selectedLocation1 = new PropertyInfo();
		selectedLocation1.namespace = namespace;
		selectedLocation1.setName("selectedLocation");
		selectedLocation1.setValue(selectedLocation);
		selectedLocation1.setType(String.class);
		request.addProperty(selectedLocation1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the transaction id as "MCBTransactionID", plus a file name and the file content as a
	 * text string, to SendEmail_FeeReceipt. The content string must already be encoded by the
	 * caller. The reply is kept local, and null on failure.
	 */
	public static SoapObject sendEmailFeeReceipt(Context context, String transactionID, String fileName, String fileBytes)
	{
		SoapObject result = null;
		String methodName = "SendEmail_FeeReceipt";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo transactionID1 = new PropertyInfo();
		transactionID1.namespace = namespace;
		transactionID1.setName("MCBTransactionID");
		transactionID1.setValue(transactionID);
		transactionID1.setType(String.class);
		request.addProperty(transactionID1);

		PropertyInfo fileName1 = new PropertyInfo();
		fileName1.namespace = namespace;
		fileName1.setName("FileName");
		fileName1.setValue(fileName);
		fileName1.setType(String.class);
		request.addProperty(fileName1);

		PropertyInfo fileBytes1 = new PropertyInfo();
		fileBytes1.namespace = namespace;
		fileBytes1.setName("FileBytes");
		fileBytes1.setValue(fileBytes);
		fileBytes1.setType(String.class);
		request.addProperty(fileBytes1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one Id for get_assignmentFilesByID. The reply goes into the shared field, and no toast
	 * is shown on failure.
	 */
	public static SoapObject getAssignmentFilesById(Context context, int id)
	{
		String methodName = "get_assignmentFilesByID";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo id1 = new PropertyInfo();
		id1.namespace = namespace;
		id1.setName("Id");
		id1.setValue(id);
		id1.setType(Integer.class);
		request.addProperty(id1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and BranchID for Get_ClassesForMakePayment. The reply is kept
	 * local, and a fault or exception yields null.
	 */
	public static SoapObject getClassesForMakePayment(Context context, int studentEnrollmentID, int branchID)
	{
		SoapObject result = null;
		String methodName = "Get_ClassesForMakePayment";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the key first, then the usercurrentversion and packagename strings, to
	 * Parent_login_versioncheck. These are the same two values checkParentLogin includes. The
	 * reply goes into the shared field, with no toast.
	 */
	public static SoapObject parentLoginVersionCheck(Context context, String usercurrentversion, String packagename)
	{
		String methodName = "Parent_login_versioncheck";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		PropertyInfo usercurrentversion1 = new PropertyInfo();
		usercurrentversion1.namespace = namespace;
		usercurrentversion1.setName("usercurrentversion");
		usercurrentversion1.setValue(usercurrentversion);
		usercurrentversion1.setType(String.class);
		request.addProperty(usercurrentversion1);

		PropertyInfo packagename1 = new PropertyInfo();
		packagename1.namespace = namespace;
		packagename1.setName("packagename");
		packagename1.setValue(packagename);
		packagename1.setType(String.class);
		request.addProperty(packagename1);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and AcademicYearID for Get_BuyBooks. The reply is kept local, and
	 * null on failure.
	 */
	public static SoapObject getBuyBooks(Context context, int studentEnrollmentID, int academicYearID)
	{
		SoapObject result = null;
		String methodName = "Get_BuyBooks";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID and BranchID for
	 * GetStudentFeeTransactions_App. The reply goes into the shared field, and an exception also
	 * posts the "Try again" toast.
	 */
	public static SoapObject getStudentFeeTransactionsApp(Context context, int studentEnrollmentID, int academicYearID,
			int classID, int branchID)
	{
		String methodName = "GetStudentFeeTransactions_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
			showTryAgain(context);
		}
		return response;
	}

	/**
	 * Sends the same six ids as getSchoolStoreIndividualItems, in the same order, to
	 * GET_SchoolStoreKits_FeeDueCheck. The reply is kept local, and null on failure.
	 */
	public static SoapObject getSchoolStoreKitsFeeDueCheck(Context context, int organisationID, int branchID,
			int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID)
	{
		SoapObject result = null;
		String methodName = "GET_SchoolStoreKits_FeeDueCheck";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo saleAcademicYearID1 = new PropertyInfo();
		saleAcademicYearID1.namespace = namespace;
		saleAcademicYearID1.setName("SaleAcademicYearID");
		saleAcademicYearID1.setValue(saleAcademicYearID);
		saleAcademicYearID1.setType(Integer.class);
		request.addProperty(saleAcademicYearID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one SubjectSyllabusID for Get_ChapterTopics. The reply is kept local, and a failure
	 * gives null.
	 */
	public static SoapObject getChapterTopics(Context context, int subjectSyllabusID)
	{
		SoapObject result = null;
		String methodName = "Get_ChapterTopics";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo subjectSyllabusID1 = new PropertyInfo();
		subjectSyllabusID1.namespace = namespace;
		subjectSyllabusID1.setName("SubjectSyllabusID");
		subjectSyllabusID1.setValue(subjectSyllabusID);
		subjectSyllabusID1.setType(Integer.class);
		request.addProperty(subjectSyllabusID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends ClassID and AcademicYearID for Get_ClassSubjects. The reply is kept local, and null on
	 * failure.
	 */
	public static SoapObject getClassSubjects(Context context, int classID, int academicYearID)
	{
		SoapObject result = null;
		String methodName = "Get_ClassSubjects";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the same four properties as getFeeDetailsMonthWiseApp to
	 * FeeDetails_InstallmentWise_App. The reply is kept local, and null on failure.
	 */
	public static SoapObject getFeeDetailsInstallmentWiseApp(Context context, int studentEnrollmentID, int academicYearID,
			int organisationID, int branchSectionID)
	{
		SoapObject result = null;
		String methodName = "FeeDetails_InstallmentWise_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo branchSectionID1 = new PropertyInfo();
		branchSectionID1.namespace = namespace;
		branchSectionID1.setName("BranchSectionID");
		branchSectionID1.setValue(branchSectionID);
		branchSectionID1.setType(Integer.class);
		request.addProperty(branchSectionID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one Id for get_EventFilesByID. The reply goes into the shared field, with no toast on
	 * failure.
	 */
	public static SoapObject getEventFilesById(Context context, int id)
	{
		String methodName = "get_EventFilesByID";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo id1 = new PropertyInfo();
		id1.namespace = namespace;
		id1.setName("Id");
		id1.setValue(id);
		id1.setType(Integer.class);
		request.addProperty(id1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID and AcademicYearID for get_EvaluationReportCardTerms. The reply is
	 * kept local, and null on failure.
	 */
	public static SoapObject getEvaluationReportCardTerms(Context context, int studentEnrollmentID, int academicYearID)
	{
		SoapObject result = null;
		String methodName = "get_EvaluationReportCardTerms";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends BranchID, StudentEnrollmentID, Month and Year, with capitalised Month and Year, unlike
	 * the attendance wrappers. The reply goes into the shared field, and no toast is shown.
	 */
	public static SoapObject getStudentLunchDetailsApp(Context context, int branchID, int studentEnrollmentID, int month, int year)
	{
		String methodName = "GetStudentLunchDetails_App";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo branchID1 = new PropertyInfo();
		branchID1.namespace = namespace;
		branchID1.setName("BranchID");
		branchID1.setValue(branchID);
		branchID1.setType(Integer.class);
		request.addProperty(branchID1);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo month1 = new PropertyInfo();
		month1.namespace = namespace;
		month1.setName("Month");
		month1.setValue(month);
		month1.setType(Integer.class);
		request.addProperty(month1);

		PropertyInfo year1 = new PropertyInfo();
		year1.namespace = namespace;
		year1.setName("Year");
		year1.setValue(year);
		year1.setType(Integer.class);
		request.addProperty(year1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends one OrganisationID for GET_SchoolStoreDeliverySources. The reply is kept local.
	 * saveSchoolStoreOrderAddressDetails takes a DeliverySourceID chosen from such a list.
	 */
	public static SoapObject getSchoolStoreDeliverySources(Context context, int organisationID)
	{
		SoapObject result = null;
		String methodName = "GET_SchoolStoreDeliverySources";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID and FeeAccountID for
	 * Get_StudentFee_FeeAccountwise. The reply is kept local, and null on failure.
	 */
	public static SoapObject getStudentFeeFeeAccountWise(Context context, int studentEnrollmentID, int academicYearID,
			int classID, int feeAccountID)
	{
		SoapObject result = null;
		String methodName = "Get_StudentFee_FeeAccountwise";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo feeAccountID1 = new PropertyInfo();
		feeAccountID1.namespace = namespace;
		feeAccountID1.setName("FeeAccountID");
		feeAccountID1.setValue(feeAccountID);
		feeAccountID1.setType(Integer.class);
		request.addProperty(feeAccountID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends StudentEnrollmentID and OrganisationID for Get_StudentEditSettings. The reply is kept
	 * local, and a fault or exception gives null.
	 */
	public static SoapObject getStudentEditSettings(Context context, int studentEnrollmentID, int organisationID)
	{
		SoapObject result = null;
		String methodName = "Get_StudentEditSettings";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends StudentEnrollmentID, BranchSectionID and AcademicYearID for Get_StudentAnecdotes. The
	 * reply goes into the shared field, and an exception also posts the "Try again" toast.
	 */
	public static SoapObject getStudentAnecdotes(Context context, int studentEnrollmentID, int branchSectionID, int academicYearID)
	{
		String methodName = "Get_StudentAnecdotes";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo branchSectionID1 = new PropertyInfo();
		branchSectionID1.namespace = namespace;
		branchSectionID1.setName("BranchSectionID");
		branchSectionID1.setValue(branchSectionID);
		branchSectionID1.setType(Integer.class);
		request.addProperty(branchSectionID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			response = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
			showTryAgain(context);
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and ClassID for Get_StudentFee_MakePay. The reply
	 * is kept local, and null on failure.
	 */
	public static SoapObject getStudentFeeMakePay(Context context, int studentEnrollmentID, int academicYearID, int classID)
	{
		SoapObject result = null;
		String methodName = "Get_StudentFee_MakePay";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo classID1 = new PropertyInfo();
		classID1.namespace = namespace;
		classID1.setName("ClassID");
		classID1.setValue(classID);
		classID1.setType(Integer.class);
		request.addProperty(classID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one SubjectID for Get_SubjectChapters. The reply is kept local and is null on failure.
	 * getChapterTopics then takes a syllabus id from such a reply's data.
	 */
	public static SoapObject getSubjectChapters(Context context, int subjectID)
	{
		SoapObject result = null;
		String methodName = "Get_SubjectChapters";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo subjectID1 = new PropertyInfo();
		subjectID1.namespace = namespace;
		subjectID1.setName("SubjectID");
		subjectID1.setValue(subjectID);
		subjectID1.setType(Integer.class);
		request.addProperty(subjectID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID and OrganisationID for GET_StudentHealthDetails.
	 * The reply is kept local, and null on failure.
	 */
	public static SoapObject getStudentHealthDetails(Context context, int studentEnrollmentID, int academicYearID, int organisationID)
	{
		SoapObject result = null;
		String methodName = "GET_StudentHealthDetails";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo studentEnrollmentID1 = new PropertyInfo();
		studentEnrollmentID1.namespace = namespace;
		studentEnrollmentID1.setName("StudentEnrollmentID");
		studentEnrollmentID1.setValue(studentEnrollmentID);
		studentEnrollmentID1.setType(Integer.class);
		request.addProperty(studentEnrollmentID1);

		PropertyInfo academicYearID1 = new PropertyInfo();
		academicYearID1.namespace = namespace;
		academicYearID1.setName("AcademicYearID");
		academicYearID1.setValue(academicYearID);
		academicYearID1.setType(Integer.class);
		request.addProperty(academicYearID1);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one OrganisationID for get_EventTypes. The reply is kept local, and null on failure.
	 * getMonthlyEventsList takes an EventTypeID that callers can pick from such a list.
	 */
	public static SoapObject getEventTypes(Context context, int organisationID)
	{
		SoapObject result = null;
		String methodName = "get_EventTypes";
		String soapAction = namespace + methodName;

		SoapObject request = new SoapObject(namespace, methodName);

		PropertyInfo organisationID1 = new PropertyInfo();
		organisationID1.namespace = namespace;
		organisationID1.setName("OrganisationID");
		organisationID1.setValue(organisationID);
		organisationID1.setType(Integer.class);
		request.addProperty(organisationID1);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(apiKey);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {

			result = invokeService(soapAction, request, context.getResources()
					.getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
