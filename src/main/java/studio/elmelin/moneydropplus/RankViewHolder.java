package studio.elmelin.moneydropplus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Class quản lý các widget mỗi dòng của listbox điểm cao 
 *
 */
class RankViewHolder
{
	// Widget chứa toàn bộ bố cục của 1 dòng.
	LinearLayout root;
	
	// Icon hiện dấu cúp hoặc trống.
	ImageView rankIcon;
	
	// Thứ hạng của người chơi.
	TextView rankLevel;
	
	// Tên người chơi
	TextView rankName;
	
	// Điểm của người chơi
	TextView rankScore;
}
