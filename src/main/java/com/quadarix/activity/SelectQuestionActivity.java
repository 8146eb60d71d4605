package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadarix.manager.PreferenceStore;

/** 选择问题类型：选中的类型存为草稿（questiontype），并以 selectquestiontype 交回意见页。 */
public class SelectQuestionActivity extends Activity implements AdapterView.OnItemClickListener {
	private String[] types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_question);
		types = getResources().getStringArray(R.array.feedback_question_types);
		ListView list = (ListView) findViewById(R.id.select_question_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PreferenceStore.getInstance().putString("questiontype", types[position]);
		setResult(RESULT_OK, new Intent().putExtra("selectquestiontype", types[position]));
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
