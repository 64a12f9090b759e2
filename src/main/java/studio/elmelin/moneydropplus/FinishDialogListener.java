/*
 * Dialog button handler that ends the game activity by calling finish on it.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class FinishDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  final PlusPlay owner;

  FinishDialogListener(PlusPlay plusplay)
  {
    this.owner = plusplay;
  }
  public void onClick(DialogInterface dialoginterface, int i) {
    this.owner.finish();
  }
}
