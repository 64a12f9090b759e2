/*
 * Six drawable resource ids, d1 through d6, kept in order for lookup by index.
 */
package studio.elmelin.data;

import studio.elmelin.moneydrop.R;

public class IconIds {
	public static int[] icons =  new int[] {
		R.drawable.d1,
		R.drawable.d2,
		R.drawable.d3,
		R.drawable.d4,
		R.drawable.d5,
		R.drawable.d6
	};
}
