/*
 * Acts on the result dialog's button by stopping sound, clearing the answer text and choosing what
 * follows.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class ResultDialogListener implements DialogInterface.OnClickListener {

    final PlusPlay play;

    ResultDialogListener(PlusPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        play.stopSound();

        // Reset câu trả lời
        play.answerText.setText("");

        // With money left, questionNumber below 8 starts the next round and 8 or more plays
        // chienthang before finishing the game; no money plays thuacuoc.
        if (play.totalMoney > 0) {
            if (play.questionNumber < 8)
                play.nextRound(false);
            else {
                play.playSound(R.raw.chienthang, new SoundCompletionListener(this));
            }
        } else {
            play.playSound(R.raw.thuacuoc, new SoundEndListener(this));
        }

    }
}
