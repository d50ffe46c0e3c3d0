/*
 * Shows the customer service screen. Each of the three phone buttons gets a PhoneClickListener
 * carrying its index, which lines up with phoneNumbers at the same position, so keep both arrays
 * in the same order.
 */
package com.norlemex.stock;

import android.os.Bundle;
import android.widget.Button;

public class CustomServerActivity extends MyBaseActivity {
	static String[] phoneNumbers = new String[] {
			"000000000001",
			"00000000002",
			"00000000003"
	};

	private int[] phoneViewIds = new int[] {
		R.id.host_phone, R.id.beijing_phone, R.id.shanghai_phone
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setupTitleBar(R.layout.custom_server, 7);

        titleView.setText("客户服务");

        for (int idx=0, size=phoneViewIds.length; idx<size; idx++) {
        	((Button)findViewById(phoneViewIds[idx]))
	        .setOnClickListener(new PhoneClickListener(this, idx));
        }
	}
	
}
