package spice.freelancer.com;

public class ServiceHandler {

	/** The app only asks with GET; the body comes back, or null when nothing was received. */
	public String makeServiceCall(String url, int method) {
		String response = new JSONParsing().GET(url);
		return response.length() > 0 ? response : null;
	}
}
