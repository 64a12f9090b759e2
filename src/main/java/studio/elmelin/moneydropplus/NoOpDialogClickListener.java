package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

/**
 * Dialog button handler for the main screen whose click does nothing; it only keeps a reference to
 * MainPlus.
 */
class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    NoOpDialogClickListener(MainPlus mainplus)
    {
    owner = mainplus;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final MainPlus owner;

}
