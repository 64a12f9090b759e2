/*
 * Thread that animates a falling money view when a mask bitmap exists. It resets frameOffset and
 * scale, then every 40 ms adds scale to the offset and minScale to scale, repainting each time.
 * When the loop ends it clears animating and sets the money value to 0.
 */
package studio.elmelin.moneydropplus;

class MoneyAnimThread extends Thread
{
	final MoneyIM moneyIm;
	
	MoneyAnimThread(MoneyIM _ref)
	{
		moneyIm = _ref;
	}
	
	@Override
	public void run() {
		if(moneyIm.maskBitmap != null)
		{
			float multiplier = 2;
			moneyIm.frameOffset = 0;
			moneyIm.animating = true;
			moneyIm.scale = 0;
			
			// Accelerate the drop until it has moved twice the view height.
			while(moneyIm.frameOffset < moneyIm.getHeight() * multiplier)
			{
				try
				{
					Thread.sleep(40);
				}
				catch (InterruptedException e)
				{
					// Interruption ends the loop early, but the reset below still runs.
					break;
				}

				// The drop speeds up each frame: with minScale 2, the offsets go 0, 2, 6, 12 and
				// so on until they reach twice the view height.
				moneyIm.frameOffset += moneyIm.scale;
				moneyIm.scale += moneyIm.minScale;
				moneyIm.postInvalidate();
			}

			moneyIm.animating = false;
			moneyIm.setMoney(0);
		}
	}
	
}
