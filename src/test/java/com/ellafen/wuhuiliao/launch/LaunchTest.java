/*
 * Walks the first start from splash through the guide pages to the question list, and checks that
 * a guide opened again skips straight on. A question is posted first so the list has content, and
 * the token is cleared so the launch runs as logged out.
 */
package com.ellafen.wuhuiliao.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.qs.QuestionAnswerActivity;

import org.junit.Test;

import java.time.Duration;

/** Splash, guide on the first run, then the question list; later runs skip the guide. */
public class LaunchTest extends AppTest {

	@Test
	public void firstRunShowsTheGuideThenTheQuestionList() {
		String[] asker = newUser();
		api("server.ashx", "Type", "1", "Token", logIn(asker), "Wtitle", "启动后能看到的问题", "Bqlist", "1", "Isopen", "0");
		com.ellafen.wuhuiliao.network.HttpRestClient.TOKEN = "";
		com.ellafen.wuhuiliao.util.PreferencesUse.saveToken(org.robolectric.RuntimeEnvironment.getApplication(), "");

		LaunchActivity launch = start(LaunchActivity.class);
		System.out.println("LaunchActivity: " + screen(launch));
		// Advancing the clock 1.5 s lets the splash delay pass before the guide intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent guideIntent = next(launch);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		GuideActivity guide = start(GuideActivity.class, guideIntent);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		System.out.println("GuideActivity: page 1 of " + pager.getAdapter().getCount());
		// Moving to the last of the four pages, index 3, is what opens the next screen.
		pager.setCurrentItem(3);
		Intent emptyIntent = next(guide);
		assertEquals(EmptyActivity.class.getName(), emptyIntent.getComponent().getClassName());

		EmptyActivity empty = start(EmptyActivity.class, emptyIntent);
		Intent listIntent = next(empty);
		assertEquals(QuestionAnswerActivity.class.getName(), listIntent.getComponent().getClassName());
		QuestionAnswerActivity list = start(QuestionAnswerActivity.class, listIntent);
		// The hot tab sorts by replies, so the new question may be past its first page.
		waitUntil(() -> screen(list).contains("Q: "));
		System.out.println("QuestionAnswerActivity: " + screen(list));

		// A second launch finds the guide seen and goes straight on.
		GuideActivity again = start(GuideActivity.class);
		assertEquals(EmptyActivity.class.getName(), next(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
