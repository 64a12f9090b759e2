/*
 * List adapter that shows a JSON array of history entries in the ranking row layout, newest first.
 * Each row shows a formatted timestamp and the won amount formatted by PlusRanking.formatMoney.
 * The rank column is blanked and the icon hidden. A single Date and SimpleDateFormat are reused
 * for every bind instead of being created per row.
 */
package studio.elmelin.moneydropplus;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter hiển thị lịch sử điểm
 *
 */
@SuppressWarnings("deprecation")
public class HistoryAdapter extends BaseAdapter
{
	final PlusRanking ranking;
	/**
	 * Holds the entry bound last; every getView call overwrites it.
	 */
	private JSONObject currentItem;
	private JSONArray items;
	Date date;
	SimpleDateFormat dateFormat;

	private LayoutInflater inflater;

	public HistoryAdapter(PlusRanking _ranking, Context context, JSONArray items)
	{
		ranking = _ranking;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		date = new Date();
		// Day and month come first with 24-hour time, so day 5 of month 3 prints as 05/03.
		dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.length();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JSON entry; the data is read from items by
		// index.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;

		// A fresh row is inflated once and its views cached in a RankViewHolder tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_ranking, null);
			holder = new RankViewHolder();
			holder.root = (LinearLayout) convertView.findViewById(R.id.item_llRoot);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.item_imgRankIcon);
			holder.rankLevel = (TextView) convertView.findViewById(R.id.item_txtRankLevel);
			holder.rankName = (TextView) convertView.findViewById(R.id.item_txtRankName);
			holder.rankScore = (TextView) convertView.findViewById(R.id.item_txtRankScore);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RankViewHolder)convertView.getTag();
		}

		try
		{
			// Newest entries first.
			int index = items.length() - position - 1;
			// The position is mirrored: with 5 items, position 0 reads index 4, the last array
			// element.
			currentItem = items.getJSONObject(index);
			date.setTime(currentItem.getLong("thoigian"));
			// The shared row layout has a rank field that history rows leave empty.
			holder.rankLevel.setText("");
			
			holder.rankName.setText("" + dateFormat.format(date));
			String won = ranking.formatMoney(currentItem.getInt("thang"));
			String dropped = ranking.formatMoney(currentItem.getInt("roi"));
			// SPANNABLE keeps the HTML font color span, and the amount is always shown with a
			// leading +.
			holder.rankScore.setText(Html.fromHtml("<font color='#2d6fb9'>+" + won + "</font>"), TextView.BufferType.SPANNABLE);
			holder.rankIcon.setVisibility(View.GONE);
		}
		catch(JSONException ex)
		{
			// On a missing key or index, the row keeps whatever its views last showed.
			ex.printStackTrace();
		}

		return convertView;
	}
}
