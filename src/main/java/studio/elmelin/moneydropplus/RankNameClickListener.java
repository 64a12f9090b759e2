package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class RankNameClickListener implements DialogInterface.OnClickListener
{
	final PlusRanking ranking;
	
	RankNameClickListener(PlusRanking _ref)
	{
		ranking = _ref;
	}
	
	@Override
	public void onClick(DialogInterface phu_luc1, int phu_luc2) {
		ranking.nickname = ranking.nicknameDialog.inputField.getText().toString();
		
		if(ranking.nickname.length() > 0)
		{
			RankSubmitTask submit = new RankSubmitTask(ranking, true);
			submit.execute();
		}
	}
}
