package com.obvizo.v2.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.activities.*;
import com.obvizo.v2.adapters.GoneFishingAdapter;
import com.obvizo.v2.data.*;
import com.obvizo.v2.data.social.GBApiUserManager;
import com.obvizo.v2.views.login.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import signin.SignInService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/** Lenient JSON: sections a (one feed) and b (two, the second a's); resets the app's state. */
	private static void settings(String gbsettings, String bExtra, String aUrl) throws Exception {
		Settings.load("{gbsettings:{" + gbsettings + "backgroundcolor:'#102030',sections:{a:{title:'A',backgroundcolor:'#FAFAFA',subsections:{enabled:true,items:[{url:'" + aUrl
				+ "'}]}},b:{title:'B',backgroundcolor:'#FAFAFA',subsections:{enabled:true,items:[{title:'b0',url:'file:/none'},{title:'b1',url:'" + aUrl + "'}]}" + bExtra + "}}}}");
		GBApplication.setNavigationDepth(0);
		DataManager.instance().clearItemsCache();
		GBApiUserManager.instance().login("", "");
	}

	private String feed(String name, String items) throws Exception {
		File file = new File(mTmp.getRoot(), name);
		Files.writeString(file.toPath(), "{items:[" + items + "}");
		return file.toURI().toString();
	}

	/** Runs the launcher, then the root it started. */
	@SuppressWarnings("unchecked")
	private static SectionListFragment open() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(start.isFinishing());
		Intent intent = shadowOf(start).getNextStartedActivity();
		return fragment(Robolectric.buildActivity((Class<FragmentActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get());
	}

	private static SectionListFragment start(Class<? extends FragmentActivity> root, String sectionId) {
		return fragment(Robolectric.buildActivity(root, new Intent().putExtra("sectionId", sectionId)).setup().get());
	}

	private static SectionListFragment fragment(FragmentActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return (SectionListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static View back(SimpleNavbarFragment f) {
		View back = f.mNavbar.getChildAt(2);
		return (back.getVisibility() == VISIBLE) ? back : null;
	}

	private static View login(SectionListFragment f) {
		View button = f.mRootView.findViewById(R.id.login_button);
		return (button == null) ? null : (View) button.getParent();
	}

	private static boolean logged(String event) {
		return ShadowLog.getLogsForTag("StatsManager").stream().anyMatch(log -> log.msg.equals(event));
	}

	@Test
	public void launcherOpensTheRootOfTheTypeShowingTheFirstSection() throws Exception {
		// The shipped settings: a swipe root opening News.
		SectionListFragment f = open();
		assertEquals(SwipeActivity.class, f.getActivity().getClass());
		assertEquals("News", f.mNavbar.mTitle.getText());
		String[] types = { "LITTLE_SWIPE", "TABBAR", "HOME" };
		Class<?>[] roots = { LittleSwipeActivity.class, TabBarRootActivity.class, HomeRootActivity.class };
		for (int i = 0; i < types.length; i++) {
			settings("root:{type:'" + types[i] + "'},", "", "");
			assertEquals(roots[i], open().getActivity().getClass());
		}
	}

	@Test
	public void recreatedScreenKeepsItsSection() throws Exception {
		settings("", "", "");
		SectionListFragment f = fragment(Robolectric.buildActivity(TabBarRootActivity.class, new Intent().putExtra("sectionId", "b")).setup().recreate().get());
		assertEquals("b", f.mSectionId);
		assertEquals(0, f.mSubsectionIndex);
	}

	@Test
	public void sectionShowsTheStripAndBackgroundsOfItsSettings() throws Exception {
		File png = mTmp.newFile("bg.png");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		settings("", ",backgroundimage:{imageurl:'" + png.toURI() + "'}", "");
		SectionListFragment f = start(TabBarRootActivity.class, "b");
		assertTrue(f.mNavbar.getHeight() > 0);
		assertEquals(f.mNavbar.getHeight(), f.mUnderNavbar.getHeight());
		float[] matrix = new float[9];
		f.mUnderNavbar.getImageMatrix().getValues(matrix);
		assertEquals(f.getResources().getDisplayMetrics().widthPixels / 40f, matrix[Matrix.MSCALE_X], 0.001);
		ImageView background = start(TabBarRootActivity.class, "a").mRootView.findViewById(R.id.main_background);
		assertEquals(0xFFFAFAFA, ((ColorDrawable) background.getDrawable()).getColor());
	}

	@Test
	public void transparentNavbarEffectClearsTheNavbarBackground() throws Exception {
		settings("", ",navbar:{effect:'TRANSPARENT'}", "");
		assertNull(start(TabBarRootActivity.class, "b").mNavbar.getBackground());
	}

	@Test
	public void backPopsAPushedFragmentAndFinishesASecondHomeRoot() throws Exception {
		settings("", "", "");
		RootActivity root = (RootActivity) start(SwipeActivity.class, "a").getActivity();
		root.pushFragment(new SectionListFragment("b", 0));
		back(fragment(root)).performClick();
		assertEquals("a", fragment(root).mSectionId);
		start(HomeRootActivity.class, "a");
		SectionListFragment second = start(HomeRootActivity.class, "b");
		back(second).performClick();
		assertTrue(second.getActivity().isFinishing());
	}

	@Test
	public void homeRootAtDepthOneShowsHomeWhichFinishesIt() throws Exception {
		settings("root:{type:'HOME'},", "", "");
		SectionListFragment f = open();
		assertNull(back(f));
		assertEquals(VISIBLE, f.mHomeButton.getVisibility());
		f.mHomeButton.performClick();
		assertTrue(f.getActivity().isFinishing());
	}

	@Test
	public void menuButtonTogglesTheSideMenuOfSwipeRootsOnly() throws Exception {
		for (String type : new String[] { "SWIPE", "LITTLE_SWIPE" }) {
			settings("root:{type:'" + type + "'},", "", "");
			SectionListFragment f = open();
			ListView menu = ((SwipeActivity) f.getActivity()).mMenu;
			f.mMenuButton.performClick();
			assertEquals(VISIBLE, menu.getVisibility());
			f.mMenuButton.performClick();
			assertEquals(GONE, menu.getVisibility());
		}
		settings("root:{type:'TABBAR'},", "", "");
		SectionListFragment tab = open();
		assertNull(back(tab));
		assertEquals(GONE, tab.mMenuButton.getVisibility());
		assertEquals(GONE, tab.mHomeButton.getVisibility());
	}

	@Test
	public void sideMenuTapShowsThatSection() throws Exception {
		settings("", "", "");
		SwipeActivity root = (SwipeActivity) start(SwipeActivity.class, "a").getActivity();
		root.mMenu.performItemClick(null, 1, 1);
		assertEquals("b", fragment(root).mSectionId);
	}

	@Test
	public void restrictedSectionIsCoveredByItsLoginViewUntilLoggedIn() throws Exception {
		settings("login:{template:'SHORT'},", ",isrestricted:true", "");
		assertNull(login(start(SwipeActivity.class, "a")));
		assertEquals(GBLoginViewShort.class, login(start(HomeRootActivity.class, "b")).getClass());

		settings("isrestricted:true,", "", "");
		View view = login(start(SwipeActivity.class, "a"));
		assertEquals(GBLoginViewLong.class, view.getClass());
		view.findViewById(R.id.login_button).performClick();
		assertEquals("Log-in refused", ShadowToast.getTextOfLatestToast());
		assertEquals(VISIBLE, view.getVisibility());
		SignInService.addAccount("fan@example.com", "secret");
		((TextView) view.findViewById(R.id.login_email)).setText("fan@example.com");
		((TextView) view.findViewById(R.id.login_password)).setText("secret");
		view.findViewById(R.id.login_button).performClick();
		assertEquals(GONE, view.getVisibility());

		settings("isrestricted:true,login:{template:'SOCIAL'},", "", "");
		ActivityController<TabBarRootActivity> controller = Robolectric.buildActivity(TabBarRootActivity.class).setup();
		View social = login(fragment(controller.get()));
		assertEquals(GBLoginViewSocial.class, social.getClass());
		GBApiUserManager.instance().login("fan@example.com", "secret");
		controller.pause().resume();
		assertEquals(GONE, social.getVisibility());
	}

	@Test
	public void iconBandShowsThenCollapsesAndExpands() throws Exception {
		settings("", ",categories:{template:'ICON_CIRCLEBAND'}", "");
		SectionListFragment f = start(TabBarRootActivity.class, "b");
		assertEquals(VISIBLE, f.mCategorieIconCircleBand.getVisibility());
		f.collapseIconCircle();
		assertEquals(GONE, f.mCategorieIconCircleBand.getVisibility());
		f.expandIconCircle();
		assertEquals(VISIBLE, f.mCategorieIconCircleBand.getVisibility());
	}

	@Test
	public void bandTapLoadsThatSubsectionsItems() throws Exception {
		settings("", ",categories:{template:'CIRCLEBAND'}", feed("a", "{id:1,title:'one'}]"));
		SectionListFragment f = start(TabBarRootActivity.class, "b");
		assertEquals(VISIBLE, f.mCircleBand.getVisibility());
		assertEquals(2, f.mCircleBand.getChildCount());
		assertEquals(Color.LTGRAY, ((ColorDrawable) f.mCircleBand.getChildAt(0).getBackground()).getColor());
		f.mCircleBand.getChildAt(1).performClick();
		waitFor(() -> f.getmItemsList().toString().equals("[one]"));
		assertTrue(logged("Category / Did Appear / b1"));
		assertEquals(GONE, start(TabBarRootActivity.class, "a").mCircleBand.getVisibility());
	}

	@Test
	public void pullReloadsTheFeedBypassingTheCache() throws Exception {
		settings("", "", feed("a", "{id:1,title:'old'}]"));
		SectionListFragment f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.getmItemsList().toString().equals("[old]"));
		feed("a", "{id:1,title:'new'}]");
		assertEquals("[old]", start(TabBarRootActivity.class, "a").getmItemsList().toString());
		View layout = (View) f.mList.getParent();
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 9, 400, 0));
		waitFor(() -> f.getmItemsList().toString().equals("[new]"));
		assertTrue(logged("Section / Refreshed / A"));
	}

	@Test
	public void reachingTheLastRowAppendsTheNextPage() throws Exception {
		settings("", "", feed("a", "{id:1,title:'one'}],next_page:'" + feed("next", "{id:2,title:'two'}]") + "'"));
		SectionListFragment f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.getmItemsList().toString().equals("[one, two]"));
	}

	@Test
	public void bannerSlotHoldsOneAdOrIsGoneWithoutAUnit() throws Exception {
		settings("ads:{banner:{unit:'u'}},", "", "");
		SectionListFragment f = fragment(Robolectric.buildActivity(TabBarRootActivity.class).setup().pause().resume().get());
		assertEquals(VISIBLE, f.mAdView.getVisibility());
		assertEquals(1, f.mAdView.getChildCount());
		settings("", "", "");
		assertEquals(GONE, start(TabBarRootActivity.class, "a").mAdView.getVisibility());
	}

	@Test
	public void emptyFeedGoesFishingUntilItemsComeBack() throws Exception {
		settings("", "", feed("a", "]"));
		SectionListFragment f = start(TabBarRootActivity.class, "a");
		waitFor(() -> f.mList.getAdapter() instanceof GoneFishingAdapter);
		feed("a", "{id:1,title:'back'}]");
		// The cached empty feed was dropped, so a request that may use the cache fetches again.
		f.notifyChangeSubsection(0);
		waitFor(() -> f.getmItemsList().toString().equals("[back]"));
		assertFalse(f.mList.getAdapter() instanceof GoneFishingAdapter);
	}
}
