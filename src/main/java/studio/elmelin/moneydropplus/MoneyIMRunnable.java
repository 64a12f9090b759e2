/*
 * Runnable that calls drawCoins on the given MoneyIM when run.
 */
package studio.elmelin.moneydropplus;

class MoneyIMRunnable implements Runnable
{
	final MoneyIM moneyIm;
	
	MoneyIMRunnable(MoneyIM _ref)
	{
		moneyIm = _ref;
	}
	
	@Override
	public void run() {
		moneyIm.drawCoins();
	}
	
}
