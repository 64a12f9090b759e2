/*
 * Custom AlertDialog built from the dialog layout, with its own title, message, optional text
 * input and up to two buttons that start hidden. Setting a button reveals it and wires a
 * PositiveClickListener or NegativeClickListener, while the close button uses CloseClickListener,
 * which reuses whichever stored listener matches the visible buttons. Unless the noAd preference
 * is true, an AdMob banner is requested with DialogAdListener attached, which may replace it with
 * a fallback banner.
 */
package studio.elmelin.moneydropplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import studio.elmelin.data.Preferences;

public class MessageDialog extends AlertDialog {

	TextView titleView;
	TextView messageView;
	public EditText inputField;

	/**
	 * Read by DialogAdListener for the Preferences counters and for building the fallback banner.
	 */
	Context context;
	View rootView;
	View closeButton;
	AdView adView;
	Button positiveButton;
	Button negativeButton;

	/**
	 * Stored so the close button can invoke the same callback as a visible button; each stays null
	 * until its setter runs.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public MessageDialog(Context context) {
		super(context);

		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		messageView = (TextView) rootView.findViewById(R.id.txt);
		positiveButton = (Button) rootView.findViewById(R.id.ok);
		negativeButton = (Button) rootView.findViewById(R.id.cancel);
		inputField = (EditText) rootView.findViewById(R.id.edt);
		closeButton = rootView.findViewById(R.id.close);

		// Input and both buttons start hidden, so only the setters and showInputField reveal them.
		inputField.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
		adView = (AdView) rootView.findViewById(R.id.ad);

		closeButton.setOnClickListener(new CloseClickListener(this));

		if (!Preferences.getBoolean(this.context, "noAd")) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new DialogAdListener(this));
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Swaps the message for the input field; a later setMessage call hides the input again.
	 */
	public void showInputField() {
		inputField.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}

	public void setPositiveButton(String text, OnClickListener listener) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		positiveListener = listener;
		// The handler calls the listener first and dismisses afterwards only if the dialog is
		// still showing.
		positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(text);
		negativeListener = listener;
		negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views were looked up in the constructor, so the setters can be used before the dialog is
		// shown and this call attaches the same view tree.
		setContentView(rootView);
		// Let the input field receive focus and show the soft keyboard
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		inputField.setVisibility(View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Targets the layout's own title view rather than AlertDialog's title area.
		titleView.setText(title);
	}
}
