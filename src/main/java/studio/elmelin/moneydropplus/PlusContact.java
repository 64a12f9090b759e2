/*
 * Shows the contact screen, filling its text view with a string resource parsed as HTML so its
 * markup is rendered.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class PlusContact extends Activity {
	private TextView contactText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact);

		contactText = (TextView) findViewById(R.id.txtContact);

		String text = getString(R.string.txtlienhe);

		contactText.setText(Html.fromHtml(text));
	}
}
