/*
 * Ranking screen with two tabs and a back button: one list is filled by RankingLoadTask, the other
 * from the locally saved record. onCreate sets the layout and appContext before initViews, which
 * needs both. A stored member id then starts the ranking load, while an empty one first opens a
 * nickname dialog whose button goes to RankNameClickListener. Tab clicks swap which list is
 * visible and recolour the tab titles.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import studio.elmelin.data.Preferences;

public class PlusRanking extends Activity implements View.OnClickListener {
	private LinearLayout rankTab;
	private LinearLayout achievementTab;
	private LinearLayout backLayout;
	private TextView rankTabText;
	private TextView achievementTabText;
	private boolean rankTabSelected = true;
	ListView rankList;
	private ListView achievementList;
	String memberId, nickname;
	Context appContext;
	MessageDialog nicknameDialog;
	
	/**
	 * v counts millions and whole thousands become milliards. Example: 2345 gives "2 milliard €
	 * 345 million €", and 345 gives " 345 million €" with a leading space.
	 */
	final String formatMoney(int v) {
		int mil = v / 1000;
		return (mil > 0 ? mil + " milliard €" + " " : " ") + (v - mil * 1000) + " million €";
	}

	final void loadRanking() {
		new RankingLoadTask(this).execute(new Void[0]);
	}

	private void initViews() {
		rankTab = (LinearLayout) findViewById(R.id.llBangxephang);
		achievementTab = (LinearLayout) findViewById(R.id.llThanhtich);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		rankTabText = (TextView) findViewById(R.id.txtBangxephang);
		achievementTabText = (TextView) findViewById(R.id.txtThanhtich);
		rankList = (ListView) findViewById(R.id.lstBangxephang);
		achievementList = (ListView) findViewById(R.id.lstThanhtich);
		
		rankTab.setOnClickListener(this);
		achievementTab.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		try {
			String lang = Preferences.getString(appContext, Preferences.languageKey);
			// French reads the bare record key; any other language code is appended to it, e.g.
			// "en" reads recordKey + "en".
			if (lang.equals("fr")) lang = "";
			// A malformed saved record makes JSONArray throw; the catch then leaves the history
			// list without an adapter.
			achievementList.setAdapter(new HistoryAdapter(this, appContext, new JSONArray(Preferences.getString(appContext, Preferences.recordKey + lang))));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

  	
	final void showNicknameDialog() {
		nicknameDialog = new MessageDialog(this);
		nicknameDialog.setPositiveButton(getText(R.string.xong).toString(), new RankNameClickListener(this));
		nicknameDialog.setTitle(getString(R.string.nhapnickname));
		nicknameDialog.setCancelable(true);
		nicknameDialog.showInputField();
		nicknameDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Each tab acts only when it is not already selected, so a repeated tap on the same tab
		// does nothing.
		if (v.getId() == rankTab.getId() && !rankTabSelected) {
			rankTabText.setTextColor(getResources().getColor(R.color.text_type_rank_select));
			achievementTabText.setTextColor(getResources().getColor(R.color.text_type_rank_unselect));
			rankList.setVisibility(View.VISIBLE);
			achievementList.setVisibility(View.GONE);
			rankTabSelected = true;
		}
		if (v.getId() == achievementTab.getId() && rankTabSelected) {			
			rankTabText.setTextColor(getResources().getColor(R.color.text_type_rank_unselect));
			achievementTabText.setTextColor(getResources().getColor(R.color.text_type_rank_select));
			rankList.setVisibility(View.GONE);
			achievementList.setVisibility(View.VISIBLE);
			rankTabSelected = false;
		}
		if (v.getId() == backLayout.getId()) {
			finish();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ranking);
		appContext = this;
		initViews();
		
		memberId = Preferences.getString(appContext, Preferences.memberIdKey);
		
		if (memberId.length() == 0) {
			showNicknameDialog();
		} else {
			loadRanking();
		}
	}
}
