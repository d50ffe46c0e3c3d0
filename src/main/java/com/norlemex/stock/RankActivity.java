/*
 * Ranking menu screen that wires each of its five sort buttons to a RankItemClickListener carrying
 * that button's index. The byte tables declared beside the buttons are not read by this class's
 * own methods.
 */
package com.norlemex.stock;

import android.os.Bundle;
import android.widget.TextView;

/** 排行主界面，包括 今日涨幅，今日跌幅，今日成交量等
 *
 */

public class RankActivity extends MyBaseActivity {
	/**
	 * Index i of sortButtonIds, sortLabels, rankColumnTable and directionBytes are kept in the same order
	 * and at equal length.
	 */
	private int[] sortButtonIds={
		R.id.today_up,R.id.today_down,
		R.id.today_volumn,R.id.today_turnover,
		R.id.today_change_hand
	};
	final String[] sortLabels={
			"涨幅","跌幅","成交量","成交额","换手率"
	};
	byte[] periodBytes={ 0, 1, 3 };
	/**
	 * Each row is a column code padded with zero bytes to length 4. Rows 0 and 1 are identical, so
	 * only their direction bytes tell them apart.
	 */
	byte[][] rankColumnTable={
			{ 'p', 'c', 'r' , 0x00 },
			{ 'p', 'c', 'r' , 0x00 },
			{ 'v', 'l' , 0x00 , 0x00 },
			{ 't', 'o' , 0x00 , 0x00 },
			{ 'c', 'h', 'r' , 0x00 }
	};
	byte[] directionBytes={ 'D','U','D','D','D'};
	byte[][] quoteFieldTable={
			{ '0', 0x00 ,0x00,0x00},
			{ '0', 0x00 ,0x00,0x00},
			{ '0' , '3' , 0x00,0x00},
			{ '0' , '3' , 0x00,0x00},
			{ '0' , '6' , 0x00,0x00},
			{ '0' , 'a' , 0x00,0x00},
			{ '0' , 'a' , 0x00,0x00},
			{ '0' , 'b' , 0x00,0x00},
			{ '0' , 'c' , 0x00,0x00},
			{ '0' , 'd' , 0x00,0x00},
			{ '0' , 'g' , 0x00,0x00},
			{ '0' , 'g' , 0x00,0x00},
			{ '0' , 'h' , 0x00,0x00},
			{ '0' , 'i' , 0x00,0x00},
			{ '0' , 'j' , 0x00,0x00},
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar(R.layout.rank_main,1);
		titleView.setText("排行");
		for(int i=0;i<this.sortButtonIds.length;i++){
			TextView btn=(TextView) this.findViewById(sortButtonIds[i]);
			btn.setOnClickListener(new RankItemClickListener(this,i));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
