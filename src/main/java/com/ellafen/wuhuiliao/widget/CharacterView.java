/*
 * Wraps the inflated text-comment layout, exposing its root view for a parent to host and its
 * EditText content through getText.
 */
package com.ellafen.wuhuiliao.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ellafen.wuhuiliao.android.phone.R;

/**
 * page1 文字
 */

public class CharacterView {

	public View childCharacter;
	private EditText et_comment;
	private Context context;

	public CharacterView(Context context) {
		this.context = context;
		initial();
	}

	private void initial() {
		childCharacter = View.inflate(context,
				R.layout.qs_activity_comment_character, null);
		childCharacter.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// et_comment is looked up once here, so getText always reads this layout's field.
		et_comment = (EditText) childCharacter.findViewById(R.id.et_comment);
	}

	public String getText() {
		// Returns the current text, an empty string when nothing was typed.
		return et_comment.getText().toString();

	}

}
