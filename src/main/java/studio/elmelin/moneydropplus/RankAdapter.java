/*
 * List adapter that shows a leaderboard of Score entries in the ranking row layout. Each row shows
 * the rank number from getId, the name, and the positive score formatted by
 * PlusRanking.formatMoney. The first three rows get a red score and trophy icons; the rest get a
 * blue score and no icon. The row whose one-based position equals currentRank is highlighted with
 * bg_CurRank.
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

import java.util.ArrayList;

import studio.elmelin.model.Score;

/**
 * Adapter hiển thị điểm cao
 *
 */
@SuppressWarnings("deprecation")
public class RankAdapter extends BaseAdapter
{
	final PlusRanking ranking;
	
	private LayoutInflater inflater;
	
	/**
	 * A raw list that must hold Score objects, because getView casts each element and would throw
	 * ClassCastException otherwise.
	 */
	private ArrayList entries;

	/**
	 * One-based rank of the current member. A value beyond the list length, such as
	 * RankingLoadTask's fallback of 1000, highlights no row.
	 */
	private int currentRank;
	
	public RankAdapter(PlusRanking _ref, Context context, ArrayList results, int currentRank)
	{
		ranking = _ref;
		this.inflater = LayoutInflater.from(context);
		this.entries = results;
		this.currentRank = currentRank;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return entries.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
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

		// Recycled rows reuse the cached holder, so every branch below must set each view's state,
		// as the icon and background branches do.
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

		String name = ((Score)entries.get(position)).getName();
		int id = ((Score)entries.get(position)).getId();
		String negative = ranking.formatMoney(((Score)entries.get(position)).getNegative());
		String outcome = ranking.formatMoney(((Score)entries.get(position)).getPositive());
		holder.rankLevel.setText("" + id);
		
		holder.rankName.setText("" + name);
		
		// This tests list positions 0 to 2, not the Score ids shown in the rank column.
		if(position == 0 || position == 1 || position == 2)
		{
			holder.rankScore.setText(Html.fromHtml("<font color='#ed1a3b'>+" + outcome + "</font>"), TextView.BufferType.SPANNABLE);
		}
		else
		{
			holder.rankScore.setText(Html.fromHtml("<font color='#2d6fb9'>+" + outcome + "</font>"), TextView.BufferType.SPANNABLE);
		}
		
		if(position == 0)
		{
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageResource(R.drawable.top1);
		}
		else if(position == 1)
		{
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageResource(R.drawable.top2);
		}
		else if(position == 2)
		{
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageResource(R.drawable.top3);
		}
		else
		{
			holder.rankIcon.setVisibility(View.GONE);
		}

		// position is zero-based and currentRank one-based: with currentRank 4, the fourth row
		// (position 3) is highlighted.
		if(position+1 == currentRank)
		{
			holder.root.setBackgroundColor(ranking.getResources().getColor(R.color.bg_CurRank));
		}
		else
		{
			// Resetting to transparent clears a highlight left on a recycled row.
			holder.root.setBackgroundColor(ranking.getResources().getColor(android.R.color.transparent));
		}

		return convertView;
	}
}
