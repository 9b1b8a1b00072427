/*
 * Base fragment that inflates a shared layout holding a navbar, an image band behind it sized to
 * the navbar height, category bands, arrows, an ad container and a content area that subclasses
 * fill through getContentView. The section id and subsection index travel in the fragment
 * arguments and the saved state. onCreate reads them back, and onCreateView then uses them to set
 * up the navbar, the backgrounds and the restriction checks. Back, menu and home buttons are all
 * added hidden to the navbar's left side, and at most one is revealed at creation, chosen from
 * flags that the show methods record while the view does not exist yet. When the app or the
 * section is restricted and no user is logged in, a login view chosen by the configured template
 * is inflated into a stub.
 */
package com.obvizo.v2.fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.activities.HomeRootActivity;
import com.obvizo.v2.activities.LittleSwipeActivity;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.activities.TabBarRootActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.social.GBApiUserManager;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CategorieIconCircleBand;
import com.obvizo.v2.views.CategoryPagerIndicator;
import com.obvizo.v2.views.CircleBand;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.login.GBLoginViewLong;
import com.obvizo.v2.views.login.GBLoginViewShort;
import com.obvizo.v2.views.login.GBLoginViewSocial;

public abstract class SimpleNavbarFragment extends Fragment {
	
	private static final String TAG = SimpleNavbarFragment.class.getSimpleName();
	/**
	 * Set to -1 when the bundle has no index; the list subclass resets it to 0 when a category
	 * band is used.
	 */
	protected int mSubsectionIndex;
	protected String mSectionId;
	
	/** States **/
	protected boolean mShowBackButton;
	/**
	 * Requests recorded by the show methods before the buttons exist; onCreateView reads them to
	 * pick the visible button.
	 */
	protected boolean mShowMenuButton;
	protected boolean mShowHomeButton;
	
	/**
	 * Tracks whether the icon circle band was last expanded or collapsed.
	 */
	protected boolean mIsIconCircleShown = false;
	
	/** Layout components **/
	public CommonNavbar mNavbar;
	protected CommonNavbarButton mMenuButton, mHomeButton;
	private CommonNavbarButton mBackButton;
	public CircleBand mCircleBand;
	public ImageView mUnderNavbar;
	public ImageView mFirstCell;
	protected ViewGroup mAdView;
	public CategoryPagerIndicator mCategoryPagerIndicator;
	public CategorieIconCircleBand mCategorieIconCircleBand;
	protected View mRootView;
	private GBLoginViewSocial mGBLoginViewSocial;
	
	protected ImageView mLeftArrow;
	protected ImageView mRightArrow;
	
	private final int ID = R.layout.simple_navbar_fragment;
	private ViewGroup mContent;
	
	public SettingsConstants.NavbarEffect mNavBarEffect;
	
	/**
	 * recoverBundle ignores a null bundle, so this call only sets fields if arguments are already
	 * attached; onCreate reads them again in any case.
	 */
	public SimpleNavbarFragment() {
		recoverBundle(this.getArguments());
	}
	
	/**
	 * Writes the same keys that recoverBundle and onSaveInstanceState use, adding them to any
	 * arguments already set.
	 */
	public SimpleNavbarFragment(String pSectionId, int pSubsectionIndex) {
        Bundle args = createOrGetBundle();

        args.putString("sectionId", pSectionId);
        args.putInt("subsection_index", pSubsectionIndex);

        this.setArguments(args);
	}
	
	/**
	 * A null bundle leaves both fields unchanged; a bundle without the keys gives a null section
	 * id and an index of -1.
	 */
	protected void recoverBundle(Bundle b) {
		if (b != null) {
			mSectionId = b.getString("sectionId");
			mSubsectionIndex = b.getInt("subsection_index", -1);
		}
	}
	
	/**
	 * A new bundle is not attached until the caller passes it to setArguments, as the section
	 * constructor does.
	 */
	public Bundle createOrGetBundle() {
		Bundle b = this.getArguments();
		if (b == null) {
			b = new Bundle();
		}
		return b;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state that holds the section takes precedence over the arguments. The fields are
		// read here so that mSectionId and mSubsectionIndex are set before onCreateView uses them.
		recoverBundle((savedInstanceState == null || !savedInstanceState.containsKey("sectionId")) ? this.getArguments() : savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by recoverBundle.
		outState.putString("sectionId", mSectionId);
		outState.putInt("subsection_index", mSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GBLog.i(TAG, "onCreateView");
		// Inflated without a parent, so the container argument is not used here.
		mRootView = inflater.inflate(ID, null, false);
		mNavbar = mRootView.findViewById(R.id.navbar);
		// Relies on onCreate having already restored mSectionId and mSubsectionIndex.
		mNavbar.initUI(mSectionId, mSubsectionIndex);
		
		// Behind the navbar
		mUnderNavbar = mRootView.findViewById(R.id.under_navbar);
		// Height of this should match the current navbar height
        ViewGroup.LayoutParams params = mUnderNavbar.getLayoutParams();
        params.height = mNavbar.getNavBarHeight();
        mUnderNavbar.setLayoutParams(params);
		
		String bgURL = Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId);
		// The same URL is used again for the main background below, with the section background
		// colour passed instead of the global one.
		mUnderNavbar.setImageDrawable(DataManager.getDefaultDrawable(bgURL, Settings.getGbsettingsBackgroundcolor()));
		
		if (bgURL != null) {
			mUnderNavbar.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = mUnderNavbar.getImageMatrix();
	
			// Create a matrix that streches the drawable to the screen width, keeping the ratio
			float scaleFactor = getResources().getDisplayMetrics().widthPixels / (float) mUnderNavbar.getDrawable().getIntrinsicWidth();
			matrix.setScale(scaleFactor, scaleFactor);
			mUnderNavbar.setImageMatrix(matrix);
		}
        
		
		// Optional first cell
		mFirstCell = new ImageView(getActivity());
		
		// Back button
		mBackButton = CommonNavbarButton.createBackButton(this.getActivity(), mSectionId);
		// A HomeRootActivity host is finished; any other host is cast to RootActivity, so this
		// fragment must live in one of those.
		mNavbar.addLeftButton(mBackButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GBLog.d(TAG, "Back button clicked in fragment!");
                if (getActivity() instanceof HomeRootActivity) {
                	getActivity().finish();
                }
                else {
                	((RootActivity) getActivity()).popFragments();
                }
            }
        });
		mBackButton.setVisibility(View.GONE);
		
		// Menu Button
		// Always added, hidden until needed
		mMenuButton = CommonNavbarButton.createMenuButton(getActivity());
		mNavbar.addLeftButton(mMenuButton, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any host that is not a LittleSwipeActivity is cast to SwipeActivity.
				if (getActivity() instanceof LittleSwipeActivity) {
					((LittleSwipeActivity) getActivity()).toggleMenu();
				} else {
					((SwipeActivity) getActivity()).toggleMenu();
				}
			}
		});
		mMenuButton.setVisibility(View.GONE);

        // Home Button
        mHomeButton = CommonNavbarButton.createMenuButton(getActivity()); // Uses the menu button look
        mNavbar.addLeftButton(mHomeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Home closes the host activity whatever its type.
            	getActivity().finish();
            }
        });
        mHomeButton.setVisibility(View.GONE);
        
        // Precedence is back first, then a requested home, then home or back on a HomeRootActivity,
        // then menu. Deeper than one level of navigation shows back, and the flag is recorded.
        if (mShowBackButton) {
        	showBackButton(true);
        }
        else if (mShowHomeButton) {
        	showHomeButton(true);
        }
        else if (getActivity() instanceof HomeRootActivity) {
        	// With a depth of 2, back is shown and the flag is set, so a later view creation of
        	// this instance takes the first branch; with a depth of 1 or less, home is shown.
        	if (GBApplication.getNavigationDepth() > 1) {
	        	showBackButton(true);
	        	mShowBackButton = true;
        	}
        	else {
        		showHomeButton(true);
        	}
        }
		else if (Settings.getGbsettingsRootType() == SettingsConstants.RootType.SWIPE || mShowMenuButton || Settings.getGbsettingsRootType() == SettingsConstants.RootType.LITTLE_SWIPE) {
			showMenuButton(true);
		}
		
		mCircleBand = mRootView.findViewById(R.id.circleband);
		mLeftArrow = mRootView.findViewById(R.id.arrow_helper_left);
		mRightArrow = mRootView.findViewById(R.id.arrow_helper_right);
		mCategoryPagerIndicator = mRootView.findViewById(R.id.category_pager_indicator);
		mCategorieIconCircleBand = mRootView.findViewById(R.id.categorie_iconcircleband);
		
		// Main Background
		ImageView background = mRootView.findViewById(R.id.main_background);
		background.setImageDrawable(DataManager.getDefaultDrawable(bgURL, Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
		
		mContent = mRootView.findViewById(R.id.main_content);
		mAdView = mRootView.findViewById(R.id.ad_view);
		
		// Hosts of the three swipe and tab types check the global restriction first; any host,
		// including those, falls back to the section restriction when the first check does not
		// apply.
		if (((this.getActivity() instanceof SwipeActivity) || (this.getActivity() instanceof LittleSwipeActivity) || (this.getActivity() instanceof TabBarRootActivity)) && Settings.getGbsettingsIsrestricted()) {
			inflateLoginViewIfNecessary();
		} else if (Settings.getGbsettingsSectionsIsrestricted(mSectionId)) {
			inflateLoginViewIfNecessary();
		}
		
		return mRootView;
	}
	
	/**
	 * Null until onCreateView has run.
	 */
	public ViewGroup getContentView() {
		return mContent;
	}
	
	/**
	 * Once the view exists only the visibility changes and mShowBackButton is left as it was;
	 * before that, only the flag is stored.
	 */
	public void showBackButton(boolean show) {
		if (mBackButton != null) {
			mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		else {
			mShowBackButton = show; // Will be consumed on # onCreateView(...)
		}
	}
	
	public void showMenuButton(boolean show) {
		if (mMenuButton != null) {
			mMenuButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		else {
			mShowMenuButton = show; // Will be consumed on # onCreateView(...)
		}
	}
	
	/**
	 * Same rule as showBackButton: the flag is only stored while the button does not exist.
	 */
	public void showHomeButton(boolean show) {
		if (mHomeButton != null) {
			mHomeButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		else {
			mShowHomeButton = show;
		}
	}

	
	/**
	 * Grows the band vertically from zero to full height over 300 ms, pivoting at its top-left
	 * corner; the band must already have been found in onCreateView.
	 */
	protected void expandIconCircle() {
		mIsIconCircleShown = true;
		mCategorieIconCircleBand.setVisibility(View.VISIBLE);
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0f, 0f);
		anim.setDuration(300);
		mCategorieIconCircleBand.startAnimation(anim);
	}
	
	/**
	 * Mirrors expandIconCircle with the vertical scale running from full to zero.
	 */
	protected void collapseIconCircle() {
		mIsIconCircleShown = false;
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0f, 0f);
		anim.setDuration(300);
		mCategorieIconCircleBand.startAnimation(anim);
		mCategorieIconCircleBand.setVisibility(View.GONE);
	}
	
    @Override
    public void onResume() {
    	super.onResume();
        // Only set when the social template was inflated, so the connection state is rechecked
        // each time the fragment resumes.
        if (mGBLoginViewSocial != null)
        	mGBLoginViewSocial.checkSocialConnectionState();
    }
    
	protected void inflateLoginViewIfNecessary() {
		// Nothing is inflated for a logged-in user, so the content stays uncovered.
		if (!GBApiUserManager.instance().isLoggedIn()) {
			SettingsConstants.LoginTemplate loginTemplate = Settings.getGbsettingsLoginTemplate();
			
			// A ViewStub can be inflated only once; onCreateView calls this method a single time
			// for each view it creates.
			ViewStub stub = mRootView.findViewById(R.id.login_stub);
	        
	        switch (loginTemplate) {
	            case SOCIAL:
	                stub.setLayoutResource(R.layout.login_view_social_wrapper);
	                // Only the social view is kept in a field, because onResume needs it later.
	                mGBLoginViewSocial = (GBLoginViewSocial) stub.inflate();
	                mGBLoginViewSocial.initUI(getActivity());
	                break;
	                
	            case SHORT:
	                stub.setLayoutResource(R.layout.login_view_short_wrapper);
	                GBLoginViewShort loginViewShort = (GBLoginViewShort) stub.inflate();
	                loginViewShort.initUI(getActivity());
	                break;
	                
	            // Any template other than SOCIAL or SHORT falls back to the long login view.
	            default:
	                stub.setLayoutResource(R.layout.login_view_long_wrapper);
	                GBLoginViewLong loginViewLong = (GBLoginViewLong) stub.inflate();
	                loginViewLong.initUI(getActivity());
	                break;
	        }
		}
	}
}
