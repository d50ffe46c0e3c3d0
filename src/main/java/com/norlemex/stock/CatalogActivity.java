/*
 * Shows a catalog of sixteen market categories. Each view gets a CatalogItemClickListener carrying
 * its row index into the parallel arrays of names, two-byte market codes and four-byte type codes.
 */
package com.norlemex.stock;

import android.os.Bundle;
import android.widget.TextView;

public class CatalogActivity extends MyBaseActivity {
	/**
	 * Row i of catalogViewIds, catalogNames, marketCodes and stockTypeCodes describes one catalog
	 * entry, and i is the index handed to CatalogItemClickListener. Insert or remove in all four
	 * at the same place.
	 */
	private int[] catalogViewIds = new int[] {
        R.id.sh_a, R.id.sz_a, R.id.sh_b, R.id.sz_b,
        R.id.hs_zq, R.id.hs_qz, R.id.hs_zxb, R.id.hs_cyb,
        R.id.hs_kj, R.id.hs_fj, R.id.hs_etf, R.id.hs_lof,
        R.id.sh_zs, R.id.sz_zs, R.id.hs_a, R.id.hs_b
	};
	
	String[] catalogNames = new String[] {
		"沪A", "深A", "沪B", "深B", "债券", "权证", "中小板", "创业板", 
		"开基", "封基", "ETF", "LOF", "沪指", "深指", "沪深A", "沪深B"
	};
	
	/**
	 * Two bytes per entry. Entries can share a market code and differ only by type code; rows 0
	 * and 2 are both s,h, with types a,g and b,g.
	 */
	byte[][] marketCodes = new byte[][] {
		new byte[]{'s', 'h'}, 
		new byte[]{'s', 'z'}, 
		new byte[]{'s', 'h'}, 
		new byte[]{'s', 'z'}, 
		new byte[]{'h', 's'},
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'},
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'},
		new byte[]{'s', 'h'}, 
		new byte[]{'s', 'z'}, 
		new byte[]{'h', 's'}, 
		new byte[]{'h', 's'}
	};

	// Stock type codes, zero-padded to four bytes
	byte[][] stockTypeCodes = new byte[][] {
		new byte[]{'a', 'g', 0, 0},
		new byte[]{'a', 'g', 0, 0},
		new byte[]{'b', 'g', 0, 0},
		new byte[]{'b', 'g', 0, 0},
		new byte[]{'z', 'q', 0, 0},
		new byte[]{'q', 'z', 0, 0},
		new byte[]{'z', 'x', 'b', 0},
		new byte[]{'c', 'y', 'b', 0},
		new byte[]{'k', 'j', 0, 0},
		new byte[]{'f', 'j', 0, 0},
		new byte[]{'e', 't', 'f', 0},
		new byte[]{'l', 'o', 'f', 0},
		new byte[]{'z', 's', 0, 0},
		new byte[]{'z', 's', 0, 0},
		new byte[]{'a', 'g', 0, 0},
		new byte[]{'b', 'g', 0, 0}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setupTitleBar(R.layout.catalog_main, 1);

		titleView.setText("分类");

		// idx is the row shared by all four arrays. For example, listener 6 stands for 中小板 with
		// market h,s and type z,x,b.
		for (int idx=0, size=catalogViewIds.length; idx<size; idx++) {
			((TextView)findViewById(catalogViewIds[idx]))
				.setOnClickListener(new CatalogItemClickListener(this, idx)); 
		}
	}
	
	@Override
	protected void onDestroy() { super.onDestroy(); }
	
}
