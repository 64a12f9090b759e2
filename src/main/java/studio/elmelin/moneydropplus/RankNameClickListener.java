/*
 * Dialog button handler that copies the nickname dialog's input into PlusRanking.nickname. Only
 * when the text is non-empty does it start a RankSubmitTask with a progress dialog to register it.
 */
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
	public void onClick(DialogInterface dialog, int which) {
		ranking.nickname = ranking.nicknameDialog.inputField.getText().toString();
		
		if(ranking.nickname.length() > 0)
		{
			RankSubmitTask submit = new RankSubmitTask(ranking, true);
			submit.execute();
		}
	}
}
