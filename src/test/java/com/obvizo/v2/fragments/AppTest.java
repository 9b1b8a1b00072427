package com.obvizo.v2.fragments;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.TextView;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.activities.*;
import com.obvizo.v2.adapters.GoneFishingAdapter;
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

	/** Lenient JSON: section a has a 40 px wide image, a transparent navbar and a band of feeds a and b. */
	private void settings(String gbsettings) throws Exception {
		String dir = mTmp.getRoot().toURI().toString();
		Settings.load("{gbsettings:{" + gbsettings + "backgroundcolor:'#102030',sections:{a:{title:'A',backgroundcolor:'#FAFAFA',backgroundimage:{imageurl:'" + dir
				+ "png'},navbar:{effect:'TRANSPARENT'},categories:{template:'CIRCLEBAND'},subsections:{enabled:true,items:[{url:'" + dir + "a'},{title:'1',url:'" + dir + "b'}]}}}}}");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", new File(mTmp.getRoot(), "png"));
		DataManager.instance().clearItemsCache();
	}

	private void feed(String file, String items) throws Exception {
		Files.writeString(new File(mTmp.getRoot(), file).toPath(), "{items:[" + items);
	}

	private static SectionListFragment start(Class<? extends FragmentActivity> root, String sectionId) {
		return fragment(Robolectric.buildActivity(root, new Intent().putExtra("sectionId", sectionId)).setup().get());
	}

	private static SectionListFragment fragment(FragmentActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return (SectionListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static void waitFor(Supplier<Object> actual, Object expected) throws Exception {
		for (int i = 0; i < 300 && !expected.equals(actual.get()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(expected, actual.get());
	}

	/** The back button. */
	private static View back(SimpleNavbarFragment f) {
		return f.mNavbar.getChildAt(2);
	}

	@Test
	public void launcherOpensTheRootOfTheTypeShowingTheFirstSection() throws Exception {
		// The shipped settings: a swipe root opening News.
		var start = Robolectric.setupActivity(StartActivity.class);
		var intent = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());
		assertEquals(SwipeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("News", fragment(Robolectric.buildActivity(SwipeActivity.class, intent).setup().get()).mNavbar.mTitle.getText());
	}

	@Test
	public void recreatedScreenKeepsItsSection() throws Exception {
		var f = fragment(Robolectric.buildActivity(TabBarRootActivity.class, new Intent().putExtra("sectionId", "club")).setup().recreate().get());
		assertEquals("club", f.mSectionId);
		assertEquals(0, f.mSubsectionIndex);
	}

	@Test
	public void sectionShowsTheStripAndTheBackgroundImageOfItsSettings() throws Exception {
		settings("");
		var f = start(TabBarRootActivity.class, "a");
		assertTrue(f.mNavbar.getHeight() > 0);
		assertEquals(f.mNavbar.getHeight(), f.mUnderNavbar.getHeight());
		float[] matrix = new float[9];
		f.mUnderNavbar.getImageMatrix().getValues(matrix);
		assertEquals(f.getResources().getDisplayMetrics().widthPixels / 40f, matrix[Matrix.MSCALE_X], 0.001);
	}

	@Test
	public void transparentNavbarEffectClearsTheNavbarBackground() throws Exception {
		settings("");
		assertNull(start(TabBarRootActivity.class, "a").mNavbar.getBackground());
	}

	@Test
	public void backPopsAPushedFragmentAndFinishesASecondHomeRoot() throws Exception {
		var root = (RootActivity) start(SwipeActivity.class, "news").getActivity();
		root.pushFragment(new SectionListFragment("club", 0));
		back(fragment(root)).performClick();
		assertEquals("news", fragment(root).mSectionId);
		GBApplication.setNavigationDepth(1);
		var second = start(HomeRootActivity.class, "club");
		back(second).performClick();
		assertTrue(second.getActivity().isFinishing());
	}

	@Test
	public void homeRootAtDepthOneShowsHomeWhichFinishesIt() throws Exception {
		GBApplication.setNavigationDepth(0);
		var f = start(HomeRootActivity.class, "news");
		assertEquals(GONE, back(f).getVisibility());
		assertEquals(VISIBLE, f.mHomeButton.getVisibility());
		f.mHomeButton.performClick();
		assertTrue(f.getActivity().isFinishing());
	}

	@Test
	public void menuButtonTogglesTheSideMenu() throws Exception {
		settings("root:{type:'LITTLE_SWIPE'},");
		var f = start(LittleSwipeActivity.class, "a");
		var menu = ((LittleSwipeActivity) f.getActivity()).mMenu;
		f.mMenuButton.performClick();
		assertEquals(VISIBLE, menu.getVisibility());
		f.mMenuButton.performClick();
		assertEquals(GONE, menu.getVisibility());
	}

	@Test
	public void restrictedSectionIsCoveredByItsLoginViewUntilLoggedIn() throws Exception {
		settings("isrestricted:true,login:{template:'SOCIAL'},");
		var login = (View) start(SwipeActivity.class, "a").mRootView.findViewById(R.id.login_button).getParent();
		assertEquals(GBLoginViewSocial.class, login.getClass());
		login.findViewById(R.id.login_button).performClick();
		assertEquals("Log-in refused", ShadowToast.getTextOfLatestToast());
		SignInService.addAccount("fan", "secret");
		((TextView) login.findViewById(R.id.login_email)).setText("fan");
		((TextView) login.findViewById(R.id.login_password)).setText("secret");
		login.findViewById(R.id.login_button).performClick();
		assertEquals(GONE, login.getVisibility());
	}

	@Test
	public void iconBandExpandsAndCollapses() throws Exception {
		var f = start(TabBarRootActivity.class, "news");
		f.expandIconCircle();
		assertEquals(VISIBLE, f.mCategorieIconCircleBand.getVisibility());
		f.collapseIconCircle();
		assertEquals(GONE, f.mCategorieIconCircleBand.getVisibility());
	}

	@Test
	public void bandTapLoadsThatSubsectionsItems() throws Exception {
		settings("");
		feed("b", "{id:1,title:'one'}]}");
		var f = start(TabBarRootActivity.class, "a");
		f.mCircleBand.getChildAt(1).performClick();
		waitFor(() -> f.getmItemsList().toString(), "[one]");
		assertEquals("Category / Did Appear / 1", ShadowLog.getLogsForTag("StatsManager").get(0).msg);
	}

	@Test
	public void pullReloadsTheFeedBypassingTheCache() throws Exception {
		settings("");
		feed("a", "{id:1,title:'old'}]}");
		var f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.getmItemsList().toString(), "[old]");
		feed("a", "{id:1,title:'new'}]}");
		var layout = (View) f.mList.getParent();
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 9, 400, 0));
		waitFor(() -> f.getmItemsList().toString(), "[new]");
		assertEquals("Section / Refreshed / A", ShadowLog.getLogsForTag("StatsManager").get(0).msg);
	}

	@Test
	public void reachingTheLastRowAppendsTheNextPage() throws Exception {
		settings("");
		feed("a", "{id:1,title:'one'}],next_page:'" + mTmp.getRoot().toURI() + "next'}");
		feed("next", "{id:2,title:'two'}]}");
		var f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.getmItemsList().toString(), "[one, two]");
	}

	@Test
	public void bannerSlotHoldsOneAd() throws Exception {
		// The shipped settings have a banner unit.
		var f = fragment(Robolectric.buildActivity(TabBarRootActivity.class).setup().pause().resume().get());
		assertEquals(1, f.mAdView.getChildCount());
		assertEquals(VISIBLE, f.mAdView.getVisibility());
	}

	@Test
	public void emptyFeedGoesFishingUntilItemsComeBack() throws Exception {
		settings("");
		feed("a", "]}");
		var f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.mList.getAdapter() instanceof GoneFishingAdapter, true);
		feed("a", "{id:1,title:'back'}]}");
		// The cached empty feed was dropped, so a request that may use the cache fetches again.
		f.notifyChangeSubsection(0);
		waitFor(() -> f.getmItemsList().toString(), "[back]");
		assertFalse(f.mList.getAdapter() instanceof GoneFishingAdapter);
	}
}
