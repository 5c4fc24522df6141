/*
 * Walks the tag screens. One asker posts two questions under tag id 12, the newer also under 3,
 * and new users give the older one two answers. The test then checks the tag list's paging and
 * search, the tag detail's two orders, and which question a row opens. The helpers rows and at
 * read list contents past the header and footer positions. It ends by recreating the detail screen
 * and delivering a result to the new instance.
 */
package com.ellafen.wuhuiliao.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The tag list, search by Enter, load more, and a tag's questions sorted two ways. */
public class TagTest extends AppTest {

	@Test
	public void tagListSearchMoreAndTheTagsQuestions() {
		String[] asker = newUser();
		String token = logIn(asker);
		String older = "宠物旧题" + asker[0], newer = "宠物新题" + asker[0];
		String olderId = ask(token, older, "12");
		ask(token, newer, "12,3");
		for (int i = 0; i < 2; i++) {
			api("server.ashx", "Type", "6", "Token", logIn(newUser()), "Wid", olderId, "Content", "回答" + i, "Wtype", "0");
		}
		logIn(asker);
		// wnum is read from the server, so the count on the tag row can be compared exactly.
		String pets = api("biaoqian.ashx", "Type", "1", "Page", "1", "Row", "10", "Ukey", "宠物")
				.getJSONArray("Data").getJSONObject(0).getString("wnum");

		TagActivity tags = start(TagActivity.class);
		ListView list = (ListView) tags.findViewById(R.id.listview_tag);
		waitUntil(() -> screen(tags).contains("衣食住行的大小问题"));
		System.out.println("TagActivity: " + screen(tags));
		assertTrue(screen(tags).contains("生活 | 衣食住行的大小问题 | "));
		// ten of the twelve seeded tags, then the footer loads the rest
		assertEquals(10, rows(list));
		assertEquals(1, list.getFooterViewsCount());
		ListAdapter all = list.getAdapter();
		// getAdapter() includes the footer, so the last position is the load-more view, clicked
		// directly.
		all.getView(all.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list) == 12);
		assertEquals(0, list.getFooterViewsCount());

		((EditText) tags.findViewById(R.id.et_search)).setText("宠物");
		tags.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		tags.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> rows(list) == 1);
		assertTrue(screen(tags).contains("宠物 | 猫狗与其他小动物 | " + pets + "个问题"));
		// Position 1 and child 1: the single match sits right after the one header.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detailIntent = next(tags);
		assertEquals(TagDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

		TagDetailActivity detail = start(TagDetailActivity.class, detailIntent);
		ListView questions = (ListView) detail.findViewById(R.id.listview_tag_detail);
		waitUntil(() -> at(questions, newer) > 0);
		System.out.println("TagDetailActivity: " + screen(detail));
		assertEquals("宠物", detail.getTitles());
		// The default order puts the newer question first.
		assertTrue(at(questions, newer) < at(questions, older));
		detail.findViewById(R.id.radio1).performClick();
		// After radio1 the older question, the one with two answers, comes first.
		waitUntil(() -> at(questions, older) > 0 && at(questions, older) < at(questions, newer));
		int row = at(questions, older);
		// The child index subtracts the first visible position from the list position that at()
		// returned.
		questions.performItemClick(questions.getChildAt(row - questions.getFirstVisiblePosition()), row, 0);
		Intent question = next(detail);
		assertEquals(QuestionAnswerDetailActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(olderId, question.getStringExtra("qid"));

		// turned while a reply is written: the new screen takes the answer
		ActivityController<TagDetailActivity> turned = Robolectric.buildActivity(TagDetailActivity.class, detailIntent).setup();
		turned.recreate();
		// Request and result code 10 go to the recreated instance. The test passes if it handles
		// them without throwing.
		shadowOf(turned.get()).callOnActivityResult(10, 10, null);
		settle();
	}

	/** The list position of the question with that title, -1 when not listed. */
	private static int at(ListView list, String title) {
		// Scans every position, headers and footers included; the instanceof check skips those.
		for (int i = 0; i < list.getCount(); i++) {
			Object q = list.getItemAtPosition(i);
			if (q instanceof Question && title.equals(((Question) q).getWtitle())) {
				return i;
			}
		}
		return -1;
	}

	private static String ask(String token, String title, String tags) {
		api("server.ashx", "Type", "1", "Token", token, "Wtitle", title, "Bqlist", tags, "Isopen", "0");
		// Asks for the first ten hits and takes the first.
		return api("server.ashx", "Type", "2", "Wtype", "2", "Page", "1", "Row", "10", "Search", title)
				.getJSONArray("Data").getJSONObject(0).getString("id");
	}

	/** Data rows, without the refresh header and the load-more footer. */
	private static int rows(ListView list) {
		// getAdapter() counts header and footer views, so they are subtracted: 12 - 1 - 1 = 10
		// with one of each, and 13 - 1 - 0 = 12 once the footer is gone.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
