/*
 * Shows the house ads stored in RuiyouPre as a plain list of their names and passes the tapped one
 * to DownloadService.open. onCreate reads the list once, so each row's position is also that ad's
 * index in pushModelList.
 */
package com.dalnobex.ad.edndialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalnobex.ad.model.PushModel;
import com.dalnobex.ad.service.DownloadService;
import com.dalnobex.ad.util.RuiyouPre;

import java.util.ArrayList;
import java.util.List;

/**
 * The exit dialog's "more": every stored house ad in a list; a tap opens one.
 */
public class AdListActivity extends Activity {
	/**
	 * Kept as a field so the click listener can map a tapped position back to the ad whose name
	 * fills that row.
	 */
	private List<PushModel> pushModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushModelList = RuiyouPre.getInstance(this).getPushModelList();
		List<String> names = new ArrayList<String>();
		for (PushModel m : pushModelList) {
			names.add(m.getWallpaperName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DownloadService.open(AdListActivity.this, pushModelList.get(position));
			}
		});
		setContentView(listView);
	}
}
