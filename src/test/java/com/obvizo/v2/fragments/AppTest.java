/*
 * Robolectric tests that drive the app's activities end to end. settings() replaces the
 * configuration with a section a whose image and feeds are files in a temporary folder, read
 * through file URLs. Tests that skip it run on the shipped configuration. Because DataManager
 * loads feeds on its own thread, waitFor polls while idling the main looper. fragment() idles the
 * looper too, so committed fragment transactions have run before the shown fragment is read.
 */
package com.obvizo.v2.fragments;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.TextView;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.activities.*;
import com.obvizo.v2.data.*;
import com.obvizo.v2.views.login.GBLoginViewSocial;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import signin.SignInService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/** Section a: a 40 px wide image, a transparent navbar, a band of feeds a and b. */
	private void settings(String gbsettings) throws Exception {
		// A directory URI ends in a slash, so dir + "a" names the file a inside the folder.
		String dir = mTmp.getRoot().toURI().toString();
		// The argument is spliced in just before backgroundcolor and must end in a comma, for
		// example "root:{type:'TABBAR'},".
		Settings.load("{gbsettings:{" + gbsettings + "backgroundcolor:'#102030',sections:{a:{title:'A',backgroundcolor:'#FAFAFA',backgroundimage:{imageurl:'" + dir
				+ "png'},navbar:{effect:'TRANSPARENT'},categories:{template:'CIRCLEBAND'},subsections:{enabled:true,items:[{url:'" + dir + "a'},{title:'1',url:'" + dir + "b'}]}}}}}");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", new File(mTmp.getRoot(), "png"));
		// The DataManager singleton keeps its cache between tests, and a leftover "a/0" entry
		// would be served instead of this test's files.
		DataManager.instance().clearItemsCache();
	}

	private void feed(String file, String items) throws Exception {
		// Only the array opener is written, so items must close the array and the object: "]}"
		// makes an empty feed.
		Files.writeString(new File(mTmp.getRoot(), file).toPath(), "{items:[" + items);
	}

	private static SectionListFragment start(Class<? extends FragmentActivity> root, String sectionId) {
		return fragment(Robolectric.buildActivity(root, new Intent().putExtra("sectionId", sectionId)).setup().get());
	}

	private static SectionListFragment fragment(FragmentActivity activity) {
		ShadowLooper.idleMainLooper();
		return (SectionListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static void waitFor(Supplier<Object> actual, Object expected) throws Exception {
		// At most 300 rounds of 10 ms, about three seconds, before the final assertion reports the
		// last value.
		for (int i = 0; i < 300 && !expected.equals(actual.get()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(expected, actual.get());
	}

	private static void tap(View button) {
		assertEquals(VISIBLE, button.getVisibility());
		button.performClick();
	}

	private static Intent launched() {
		var start = Robolectric.setupActivity(StartActivity.class);
		// StartActivity finishes itself in onCreate, and the intent it started names the chosen
		// root.
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void launcherOpensTheRootOfTheTypeShowingTheFirstSection() throws Exception {
		// Shipped: a swipe root opening News.
		assertEquals("News", fragment(Robolectric.buildActivity(SwipeActivity.class, launched()).setup().get()).mNavbar.mTitle.getText());
		// Each pair maps a configured root type to the activity StartActivity must launch, which
		// also checks the order of ROOTS.
		for (String root : new String[] { "SWIPE/Swipe", "LITTLE_SWIPE/LittleSwipe", "TABBAR/TabBarRoot", "HOME/HomeRoot" }) {
			settings("root:{type:'" + root.split("/")[0] + "'},");
			assertEquals("com.obvizo.v2.activities." + root.split("/")[1] + "Activity", launched().getComponent().getClassName());
		}
	}

	@Test
	public void recreatedScreenKeepsItsSection() throws Exception {
		// After recreate the saved state is present, so RootActivity shows no new section and the
		// restored fragment must still carry club and subsection 0.
		var f = fragment(Robolectric.buildActivity(TabBarRootActivity.class, new Intent().putExtra("sectionId", "club")).setup().recreate().get());
		f.onCreate(new android.os.Bundle());
		assertEquals("club", f.mSectionId);
		assertEquals(0, f.mSubsectionIndex);
	}

	@Test
	public void sectionShowsItsStripBackgroundImageAndNavbarEffect() throws Exception {
		settings("");
		var f = start(TabBarRootActivity.class, "a");
		assertTrue(f.mNavbar.getHeight() > 0);
		assertEquals(f.mNavbar.getHeight(), f.mUnderNavbar.getHeight());
		float[] matrix = new float[9];
		f.mUnderNavbar.getImageMatrix().getValues(matrix);
		// The 40 px wide image is scaled to the screen width, so a 480 px wide screen would need
		// an x scale of 12.
		assertEquals(f.getResources().getDisplayMetrics().widthPixels / 40f, matrix[Matrix.MSCALE_X], 0.001);
		assertNull(f.mNavbar.getBackground());
	}

	@Test
	public void backPopsAFragmentPushedOntoARoot() throws Exception {
		var root = (RootActivity) start(SwipeActivity.class, "news").getActivity();
		root.pushFragment(new SectionListFragment("club", 0));
		tap(fragment(root).mNavbar.getChildAt(2));
		assertEquals("news", fragment(root).mSectionId);
	}

	@Test
	public void homeFinishesTheFirstHomeRootAndBackASecondOne() throws Exception {
		// The depth counter is static, so it is reset before the two home roots count themselves.
		GBApplication.setNavigationDepth(0);
		var first = start(HomeRootActivity.class, "news");
		var second = start(HomeRootActivity.class, "club");
		// The first home root, at depth 1, hides its back button; the second, at depth 2, shows
		// one that finishes it.
		assertEquals(GONE, first.mNavbar.getChildAt(2).getVisibility());
		tap(second.mNavbar.getChildAt(2));
		assertTrue(second.getActivity().isFinishing());
		tap(first.mHomeButton);
		assertTrue(first.getActivity().isFinishing());
	}

	@Test
	public void menuButtonTogglesTheSideMenu() throws Exception {
		settings("root:{type:'LITTLE_SWIPE'},");
		var f = start(LittleSwipeActivity.class, "a");
		var menu = ((LittleSwipeActivity) f.getActivity()).mMenu;
		tap(f.mMenuButton);
		assertEquals(VISIBLE, menu.getVisibility());
		tap(f.mMenuButton);
		assertEquals(GONE, menu.getVisibility());
	}

	@Test
	public void restrictedSectionIsCoveredByItsLoginViewUntilLoggedIn() throws Exception {
		settings("isrestricted:true,login:{template:'SOCIAL'},");
		var button = start(SwipeActivity.class, "a").mRootView.findViewById(R.id.login_button);
		var login = (ViewGroup) button.getParent();
		assertEquals(GBLoginViewSocial.class, login.getClass());
		button.performClick();
		assertEquals("Log-in refused", ShadowToast.getTextOfLatestToast());
		// The stub sign-in service accepts only accounts added here; children 0 and 1 are the
		// email and password fields.
		SignInService.addAccount("fan", "secret");
		((TextView) login.getChildAt(0)).setText("fan");
		((TextView) login.getChildAt(1)).setText("secret");
		button.performClick();
		assertEquals(GONE, login.getVisibility());
	}

	@Test
	public void bandTapLoadsThatSubsectionsItemsThenTheNextPageAndTheIconBandExpandsAndCollapses() throws Exception {
		settings("");
		feed("b", "{title:'one'},{title:'two'}],next_page:'" + mTmp.getRoot().toURI() + "next'}");
		feed("next", "{title:'three'}]}");
		var f = start(TabBarRootActivity.class, "a");
		// Entry 1 is subsection '1' with feed b, whose next_page points at the file next; reaching
		// the end of the two rows loads it and appends three.
		f.mCircleBand.getChildAt(1).performClick();
		waitFor(() -> f.getItemsList().toString(), "[one, two, three]");
		assertEquals("Category / Did Appear / 1", ShadowLog.getLogsForTag("StatsManager").get(0).msg);
		f.expandIconCircle();
		assertEquals(VISIBLE, f.mCategorieIconCircleBand.getVisibility());
		f.collapseIconCircle();
		assertEquals(GONE, f.mCategorieIconCircleBand.getVisibility());
	}

	@Test
	public void emptyFeedGoesFishingUntilItemsComeAndPullReloadsBypassingTheCache() throws Exception {
		settings("");
		feed("a", "]}");
		var f = start(TabBarRootActivity.class, "a");
		// An empty items array switches the list to the gone fishing adapter.
		waitFor(() -> f.mList.getAdapter(), f.mGoneFishingAdapter);
		feed("a", "{title:'one'}]}");
		// Gone fishing dropped the cache.
		f.notifyChangeSubsection(0);
		waitFor(() -> f.getItemsList().toString(), "[one]");
		assertNotSame(f.mGoneFishingAdapter, f.mList.getAdapter());
		feed("a", "{title:'two'}]}");
		var layout = (View) f.mList.getParent();
		// A press at y 9 dragged to y 400 pulls the list down 391 px and starts a refresh, which
		// must skip the cache to see feed two.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 9, 400, 0));
		waitFor(() -> f.getItemsList().toString(), "[two]");
		assertEquals("Section / Refreshed / A", ShadowLog.getLogsForTag("StatsManager").get(1).msg);
	}

	@Test
	public void bannerSlotHoldsOneAd() throws Exception {
		// Shipped: an ad unit.
		var f = fragment(Robolectric.buildActivity(TabBarRootActivity.class).setup().pause().resume().get());
		// Pausing and resuming must not add a second banner to the slot.
		assertEquals(1, f.mAdView.getChildCount());
		assertEquals(VISIBLE, f.mAdView.getVisibility());
	}
}
