/*
 * Hosts the help center, community and ticket screens inside one content container, with a side
 * drawer for switching between them. On a fresh launch onCreate picks the first screen from intent
 * extras. After recreation it only restores the title and selected module from the saved bundle.
 * Fragment callbacks add detail screens on top of the current one, usually with a back stack
 * entry, and link a detail to its list through a target fragment. onBackPressed uses that link to
 * tell the list to refresh, then resets the title and menu for the screen that becomes visible.
 */
package com.zoho.deskportalsdk.android.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.contract.DeskCommunityContract;
import com.zoho.deskportalsdk.android.fragment.DeskCommunityArchCategoryFragment;
import com.zoho.deskportalsdk.android.fragment.DeskCommunityBaseFragment;
import com.zoho.deskportalsdk.android.fragment.DeskCommunityTopicDetailsArchFragment;
import com.zoho.deskportalsdk.android.fragment.DeskCommunityTopicsListArchFragment;
import com.zoho.deskportalsdk.android.fragment.DeskKBArchBaseFragment;
import com.zoho.deskportalsdk.android.fragment.DeskKBArchCategoryFragment;
import com.zoho.deskportalsdk.android.fragment.DeskKBArchSubCategoryFragment;
import com.zoho.deskportalsdk.android.fragment.DeskKBArticleDetailsFragment;
import com.zoho.deskportalsdk.android.fragment.DeskTicketDetailsFragment;
import com.zoho.deskportalsdk.android.fragment.DeskTicketsListFragment;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;

import java.util.List;

/**
 * activity class by extends DeskNavigationBaseActivity.
 */

public class DeskNavigationActivity extends DeskNavigationBaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        DeskFragmentInteraction, DeskCommunityContract {
    /**
     * Title of the last community topic list opened; onBackPressed shows it again when the user
     * returns to that list.
     */
    private String mCommunityCategoryTitle;
    /**
     * Category name of the last topic opened from a list; it is saved and restored with the
     * instance state.
     */
    private String mCommunitySubCategoryTitle;
    /**
     * Holds the restored title only while setTitleOnOrientationChange applies it.
     */
    private String mCurrentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager brings back the fragments in super.onCreate, so only
        // the titles and module id are restored here and no new screen is added.
        if (savedInstanceState != null) {
            setTitleOnOrientationChange(savedInstanceState);
        } else {
            // -1 and an empty permalink mean the extra is absent. The checks run in this order:
            // article id, category id, permalink, topic id, then the default drawer item. For
            // example, if both an article id and a category id are passed, only the article opens.
            long hcCategoryId = getIntent().getLongExtra("helpCenterCategoryId", -1);
            long hcArticleId = getIntent().getLongExtra("helpCenterArticleId", -1);
            String perma = getIntent().getStringExtra("helpcenterPermalink");
            boolean isCategory = getIntent().getBooleanExtra("isCategory", false);
            long communityTopicId = getIntent().getLongExtra("communityTopicId", -1);
            if (hcArticleId != -1) {
                onHelpCenterArticleItemSelected(hcArticleId, null, ZDeskEvents.SourceOfTheEvent.KB_LAUNCH_WITH_ARTICLE_ID);
            } else if (hcCategoryId != -1) {
                onHelpCenterCategoryItemSelected(getIntent().getStringExtra("helpCenterCategoryTitle"), hcCategoryId);
            } else if (!TextUtils.isEmpty(perma)) {
                // The isCategory flag decides whether the permalink names a help center category
                // or an article.
                if (isCategory) {
                    openHCCategoryWithPermalink(perma);
                } else {
                    openHCArticleWithPermalink(perma);
                }
            } else if (communityTopicId != -1) {
                openTopicDetails(communityTopicId, ZDeskEvents.SourceOfTheEvent.TOPIC_LAUNCH_WITH_TOPIC_ID);
            } else {
                // With no deep-link extras, the drawer item at position moduleIdx is opened as if
                // the user had tapped it.
                onNavigationItemSelected(mDeskNavigationView.getMenu().getItem(moduleIdx));
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Before popping, a ticket or topic detail screen, or a topic list, that reports
        // shouldNotifyList() gets its target list told, through onActivityResult with RESULT_OK
        // and the target request code (-1 as set in this class). This lets the list reload.
        if (((fragment instanceof DeskTicketDetailsFragment && ((DeskTicketDetailsFragment) fragment).shouldNotifyList())
                || (fragment instanceof DeskCommunityTopicDetailsArchFragment && ((DeskCommunityTopicDetailsArchFragment) fragment).shouldNotifyList())
                || fragment instanceof DeskCommunityTopicsListArchFragment && ((DeskCommunityTopicsListArchFragment) fragment).shouldNotifyList())
                && fragment.getTargetFragment() != null) {
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        // An open drawer at the END edge is closed first; only when it is already closed does back
        // pop a screen or leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }

        // The top fragment is read again because the pop above may have changed which screen is
        // visible.
        fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // Community and help center screens get their options menu back, since opening a detail
        // screen over them had hidden it.
        if (fragment instanceof DeskCommunityBaseFragment) {
            fragment.setMenuVisibility(true);
            ((DeskCommunityBaseFragment) (fragment)).checkAndShowSearch();
        }
        // The title is reset for the newly visible screen. A category screen shows the fixed
        // community title, a topic list shows the stored category title, and help center and
        // ticket list screens show their module titles.
        if (fragment instanceof DeskCommunityArchCategoryFragment) {
            setDeskTitle(getString(R.string.DeskPortal_Dashboard_community_title));
        } else if (fragment instanceof DeskCommunityTopicsListArchFragment) {
            setDeskTitle(mCommunityCategoryTitle);
        } else if (fragment instanceof DeskKBArchBaseFragment) {
            setDeskTitle(getString(R.string.DeskPortal_Dashboard_helpcenter_title));
            fragment.setMenuVisibility(true);
            ((DeskKBArchBaseFragment) (fragment)).checkAndShowSearch();
        } else if (fragment instanceof DeskTicketsListFragment) {
            setDeskTitle(getText(R.string.DeskPortal_Dashboard_myticket_title));
            fragment.setMenuVisibility(true);
        }
    }

    @Override
    protected void onDeskNavigationItemSelected(MenuItem item) {
        // Handle desk navigation view item clicks here.
        int id = item.getItemId();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Add ticket opens another activity instead of a fragment. mSelectedModuleId is set to
        // this item at once, so a second tap within the delays is ignored by the guard.
        if (id == R.id.desk_nav_add_ticket && mSelectedModuleId != R.id.desk_nav_add_ticket) {
            // Captured for the delayed runnable, which reselects the module that was active before
            // the tap.
            final int prevId = mSelectedModuleId;
            mSelectedModuleId = id;
            Handler handler = new Handler();
            // Re-select the previous module, since this item only launches another screen
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDeskNavigationView.getMenu().findItem(prevId) != null) {
                        mDeskNavigationView.setCheckedItem(mDeskNavigationView.getMenu().findItem(prevId).getItemId());
                        onDeskNavigationItemSelected(mDeskNavigationView.getMenu().findItem(prevId));
                    }
                }
            }, 200);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // This runs at 100 ms, before the reselection at 200 ms.
                    Intent intent = new Intent(DeskNavigationActivity.this, DeskNewTicketArchActivity.class);
                    startActivity(intent);

                }
            }, 100);
        } else if (id == R.id.desk_nav_community && mSelectedModuleId != R.id.desk_nav_community &&
                (fragment == null || !(fragment instanceof DeskCommunityArchCategoryFragment) &&
                        !(fragment instanceof DeskCommunityTopicsListArchFragment) && !(fragment instanceof DeskCommunityTopicDetailsArchFragment))) {
            // Community is opened only when it is not already the selected module and no community
            // fragment is on top. The back stack is cleared so back does not return to another
            // module's screens, and replace removes the current fragment.
            clearBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, new DeskCommunityArchCategoryFragment(), null).commit();
            setDeskTitle(getText(R.string.DeskPortal_Dashboard_community_title));
        } else if (id == R.id.desk_nav_live_chat && mSelectedModuleId != R.id.desk_nav_live_chat) {

            // Live chat follows the same pattern as add ticket: the chat starts at 100 ms and the
            // previous drawer item is reselected at 200 ms.
            final int prevId = mSelectedModuleId;
            mSelectedModuleId = id;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDeskNavigationView.getMenu().findItem(prevId) != null) {
                        mDeskNavigationView.setCheckedItem(mDeskNavigationView.getMenu().findItem(prevId).getItemId());
                        onDeskNavigationItemSelected(mDeskNavigationView.getMenu().findItem(prevId));
                    }
                }
            }, 200);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ZohoDeskPortalSDK.getInstance(getApplication()).startLiveChat();

                }
            }, 100);

        } else if (id == R.id.desk_nav_help_center && mSelectedModuleId != R.id.desk_nav_help_center &&
                (fragment == null || !(fragment instanceof DeskKBArchBaseFragment) &&
                        !(fragment instanceof DeskKBArticleDetailsFragment))) {

            // Help center opens its category screen only if no help center list or article is on
            // top, again after clearing the back stack.
            clearBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, new DeskKBArchCategoryFragment(), null).commit();
            setDeskTitle(getText(R.string.DeskPortal_Dashboard_helpcenter_title));

        } else if (id == R.id.desk_nav_tickets_history && mSelectedModuleId != R.id.desk_nav_tickets_history &&
                (fragment == null ||
                        !(fragment instanceof DeskTicketsListFragment) &&
                                !(fragment instanceof DeskTicketDetailsFragment))) {
            // The ticket list replaces the content only when neither the list nor a ticket's
            // details is on top.
            clearBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, new DeskTicketsListFragment(), null).commit();
            setDeskTitle(getText(R.string.DeskPortal_Dashboard_myticket_title));
        }

        // Runs for every item, including ones that changed nothing, so the drawer always closes
        // and the selection is recorded.
        mDeskNavDrawer.closeDrawer(GravityCompat.END);
        mSelectedModuleId = item.getItemId();
    }

    @Override
    public void onCommunityCategoryItemSelected(long categoryId, String title, int forumCount, int page, boolean isCategory) {
        // true adds the topic list to the back stack, so back returns to the category screen.
        openTopicsList(categoryId, title, forumCount, isCategory, true);
        setDeskTitle(title);
    }

    @Override
    public void onCommunityTopicItemSelected(long topicId, boolean isQuestion, long departmentId, long categoryId, String categoryName, String topicTitle, ZDeskEvents.SourceOfTheEvent from) {
        // The screen being covered hides its options menu so only the new top fragment's menu
        // shows.
        Fragment recentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (recentFragment != null) {
            recentFragment.setMenuVisibility(false);
        }

        Fragment targetFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        DeskCommunityTopicDetailsArchFragment fragment = DeskCommunityTopicDetailsArchFragment.newInstance(topicId, isQuestion, departmentId, categoryId, topicTitle, from);
        // The target link is made only from a topic list, so only a list is asked to refresh on
        // back. The request code -1 is what onBackPressed passes back.
        if (targetFragment != null && targetFragment instanceof DeskCommunityTopicsListArchFragment)
            fragment.setTargetFragment(targetFragment, -1);
        // The detail is added over the list rather than replacing it, so the list keeps its state
        // when back pops the detail.
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).addToBackStack(null).commit();
        mCommunitySubCategoryTitle = categoryName;
        setDeskTitle(categoryName);
    }

    @Override
    public void onCommunitySubCategoryItemSelected(long id, String title, int forumCount) {

    }

    @Override
    public void onHelpCenterCategoryItemSelected(String title, long categoryId) {
        // Opening a category from a list keeps a back stack entry; openHelpcenterSubCategory uses
        // the same path without one.
        onHelpCenterCategoryItemSelected(title, categoryId, true);
    }

    @Override
    public void onHelpCenterArticleItemSelected(long articleId, String title, ZDeskEvents.SourceOfTheEvent from) {
        Fragment recentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        DeskKBArticleDetailsFragment fragment = DeskKBArticleDetailsFragment.newInstance(articleId, title, from);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_container, fragment);
        // When a screen is already shown, it is covered and a back entry is added. When the
        // article is the first screen, as with a launch by article id, there is no entry, so back
        // leaves the activity, and the module title is set here.
        if (recentFragment != null) {
            recentFragment.setMenuVisibility(false);
            transaction.addToBackStack(null);
        } else {
            setDeskTitle(getString(R.string.DeskPortal_Dashboard_helpcenter_title));
        }
        transaction.commit();
    }

    private void clearBackStack() {
        // popBackStack() is deferred by the fragment manager, so the count stays the same during
        // the loop and one pop is queued for each entry. Example: 3 entries queue 3 pops, leaving
        // the root fragment.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Shows the title view, which may be hidden, every time a title is set.
     */
    public void setDeskTitle(CharSequence charSequence) {
        mDeskTitle.setText(charSequence.toString());
        mDeskTitle.setVisibility(View.VISIBLE);
    }

    private void openTopicsList(long categoryId, String categoryTitle, int forumCount, boolean isCategory, boolean addBackStack) {
        // Final so the delayed runnable below can hide the covered fragment's menu again after 100
        // ms.
        final Fragment recentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (recentFragment != null) {
            recentFragment.setMenuVisibility(false);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    recentFragment.setMenuVisibility(false);
                }
            };
            Handler mHandler = new Handler();
            mHandler.postDelayed(runnable, 100);
        }
        // Stored before the fragment opens so onBackPressed can restore this title when the user
        // comes back to the list.
        mCommunityCategoryTitle = categoryTitle;
        DeskCommunityTopicsListArchFragment fragment = DeskCommunityTopicsListArchFragment.newInstance(categoryId, categoryTitle, forumCount, isCategory);

        // Only a category screen becomes the target, which lets onBackPressed notify it when the
        // list reports shouldNotifyList().
        if (recentFragment != null && recentFragment instanceof DeskCommunityArchCategoryFragment)
            fragment.setTargetFragment(recentFragment, -1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_container, fragment);
        // openCommunityTopics passes false, so that list is added without a back stack entry of
        // its own.
        if (addBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void setCommunityList(List<DeskCommunityResponse> deskCommunities) {
    }

    @Override
    public void setForumList(List<DeskForumResponse> deskForums, int page, String communityName) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here is read back by setTitleOnOrientationChange; renaming one requires
        // changing both.
        outState.putString("communityCategoryTitle", mCommunityCategoryTitle);
        outState.putString("communitySubCategoryTitle", mCommunitySubCategoryTitle);
        // The title is taken from the view itself, so any title shown, such as a ticket number,
        // survives recreation.
        outState.putString("currentTitle", mDeskTitle.getText().toString());
        outState.putInt("selectedModuleId", mSelectedModuleId);
    }

    private void setTitleOnOrientationChange(Bundle savedInstanceState) {
        mCommunityCategoryTitle = savedInstanceState.getString("communityCategoryTitle");
        mCommunitySubCategoryTitle = savedInstanceState.getString("communitySubCategoryTitle");
        mCurrentTitle = savedInstanceState.getString("currentTitle");
        // getInt returns 0 if the key is missing.
        mSelectedModuleId = savedInstanceState.getInt("selectedModuleId");
        setDeskTitle(mCurrentTitle);
    }

    @Override
    public boolean isInTop(Fragment fragment) {
        // True only when the given fragment is the one currently shown in the content container.
        return fragment.equals(getSupportFragmentManager().findFragmentById(R.id.content_container));
    }

    @Override
    public void showError(String s) {

    }


    @Override
    public void onTicketItemSelected(DeskTicketResponse deskTicket) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        DeskTicketDetailsFragment detailsFragment = DeskTicketDetailsFragment.newInstance(deskTicket);
        // Links the details to the ticket list so the list can be told to refresh when the user
        // goes back.
        if (fragment != null && fragment instanceof DeskTicketsListFragment)
            detailsFragment.setTargetFragment(fragment, -1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_container, detailsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // The title is the ticket number with a hash sign, for example ticket 1024 shows "#1024".
        setDeskTitle("#" + deskTicket.getTicketNumber());
    }

    @Override
    public void showHideToolbarProgress(final boolean visibility, boolean isAnim) {
        final View progress = findViewById(R.id.tool_bar_progress_bar);
        if (progress != null) {
            // The view starts at the opposite alpha and is made visible so the fade runs from
            // hidden to shown, or from shown to hidden. The scale also animates to 1 or 0. With
            // isAnim false the duration is 0 and the end state applies at once.
            progress.setAlpha(visibility ? 0f : 1f);
            progress.setVisibility(View.VISIBLE);
            progress.animate()
                    .alpha(visibility ? 1f : 0f)
                    .scaleX(visibility ? 1f : 0f)
                    .scaleY(visibility ? 1f : 0f)
                    .setDuration(isAnim ? 300 : 0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // When shown, the indicator then spins around its centre forever, one
                            // turn every 1.1 s. When hidden, it becomes GONE and the spin is
                            // stopped. Example: hiding with isAnim true fades and shrinks over 300
                            // ms, then removes the view from layout.
                            if (visibility) {
                                RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                anim.setDuration(1100L);
                                anim.setInterpolator(new LinearInterpolator());
                                anim.setRepeatCount(Animation.INFINITE);
                                progress.startAnimation(anim);
                            } else {
                                progress.setVisibility(View.GONE);
                                progress.clearAnimation();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }
    }

    @Override
    public void openHelpcenterSubCategory(String title, long categoryId) {
        onHelpCenterCategoryItemSelected(title, categoryId, false);
    }

    /**
     * Shared by both category entry points; addBackStack only matters when a screen is already
     * shown.
     */
    private void onHelpCenterCategoryItemSelected(String title, long categoryId, boolean addBackStack) {
        Fragment recentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        DeskKBArchSubCategoryFragment fragment = DeskKBArchSubCategoryFragment.newInstance(title, categoryId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_container, fragment);
        if (recentFragment != null) {
            // The covered screen's menu is hidden now and again 50 ms later.
            recentFragment.setMenuVisibility(false);
            final Fragment finalRecentFragment = recentFragment;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    finalRecentFragment.setMenuVisibility(false);
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(runnable, 50);
            if (addBackStack)
                transaction.addToBackStack(null);
        } else {
            setDeskTitle(getString(R.string.DeskPortal_Dashboard_helpcenter_title));
        }


        transaction.commit();
    }

    /**
     * Used only on a fresh launch by permalink. The article is the first screen, so no back entry
     * is made and back leaves the activity.
     */
    private void openHCArticleWithPermalink(String permalink) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DeskKBArticleDetailsFragment fragment = DeskKBArticleDetailsFragment.newInstance(permalink, ZDeskEvents.SourceOfTheEvent.KB_LAUNCH_WITH_PERMA_LINK);
        transaction.add(R.id.content_container, fragment);
        setDeskTitle(getString(R.string.DeskPortal_Dashboard_helpcenter_title));
        transaction.commit();
    }

    @Override
    public void openCommunityTopics(long communityId, String communityName, int topicCount, int page, boolean isCommunity) {
        // false means no back stack entry is made for this list.
        openTopicsList(communityId, communityName, topicCount, isCommunity, false);
        setDeskTitle(communityName);
    }


    /**
     * Used only on a fresh launch by topic id. The topic is the first screen and shows the generic
     * community title.
     */
    private void openTopicDetails(long topicId, ZDeskEvents.SourceOfTheEvent from) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DeskCommunityTopicDetailsArchFragment fragment = DeskCommunityTopicDetailsArchFragment.newInstance(topicId, from);
        transaction.add(R.id.content_container, fragment);
        setDeskTitle(getString(R.string.DeskPortal_Dashboard_community_title));
        transaction.commit();
    }

    @Override
    public void onCommunityTopicItemSelected(long topicId, ZDeskEvents.SourceOfTheEvent from) {
        Fragment recentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (recentFragment != null) {
            recentFragment.setMenuVisibility(false);
        }
        // This overload has no category name, so the generic community title is used instead.
        setDeskTitle(getString(R.string.DeskPortal_Dashboard_community_title));
        Fragment targetFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        DeskCommunityTopicDetailsArchFragment fragment = DeskCommunityTopicDetailsArchFragment.newInstance(topicId, from);
        // As in the other overload, only a topic list becomes the target that is notified on back.
        if (targetFragment != null && targetFragment instanceof DeskCommunityTopicsListArchFragment) {
            fragment.setTargetFragment(targetFragment, -1);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Used only on a fresh launch with a category permalink. It is added without a back entry
     * under the help center title.
     */
    private void openHCCategoryWithPermalink(String permalink) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DeskKBArchSubCategoryFragment fragment = DeskKBArchSubCategoryFragment.newInstance(permalink);
        transaction.add(R.id.content_container, fragment);
        setDeskTitle(getString(R.string.DeskPortal_Dashboard_helpcenter_title));
        transaction.commit();
    }

}
