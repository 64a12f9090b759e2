/*
 * Background thread that fetches the device's public IP as plain text from an IP-echo service and
 * stores it in the static MainPlus.publicIp, which the ad report sends. The body is read only when
 * its length is declared (not -1) and under 1024 bytes. Any failure leaves publicIp unchanged.
 */
package studio.elmelin.moneydropplus;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class IpFetchThread extends Thread
{
	final MainPlus activity;
	
	IpFetchThread(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void run()
	{
		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet("http://whatismyip.akamai.com/");

			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();

			if(entity != null)
			{
				long len = entity.getContentLength();

				if(len != -1 && len < 1024)
				{
					MainPlus.publicIp = EntityUtils.toString(entity);
				}
			}
			// Releases the client's connections; this is skipped when execute throws.
			client.getConnectionManager().shutdown();
		}
		catch(Exception ex)
		{
		}
	}

}
