/*
 * Rules screen that loads the rules text resource, parses its HTML markup and shows the styled
 * result in one text view.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class PlusRule extends Activity {
	TextView ruleText;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rule);
		
		ruleText = (TextView) findViewById(R.id.txtRule);
		
		String rule = getString(R.string.txtluatchoi);
		ruleText.setText(Html.fromHtml(rule));
	}
}
