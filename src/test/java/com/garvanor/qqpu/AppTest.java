/*
 * Drives the app's screens under Robolectric, checking launch, splash hiding, ad loading and
 * failure, the exit dialog, the Start chain to the list, and the share and rate buttons. The ad
 * classes and the SDK init callback answer by posting to the main looper, so a test idles it
 * before checking their effects. The tests rely on a screen built with create() still having those
 * answers pending, and one built with setup() having them delivered.
 */
package com.garvanor.qqpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String PACKAGE = "com.garvanor.qqpu";
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(StartActivity.class, MainActivity.class, MiddleActivity.class);

    /**
     * Writes MoPub's private static flag through reflection; it keeps this value until the posted
     * init callback sets it true.
     */
    private static void sdkInitialized(boolean initialized) throws Exception {
        Field field = MoPub.class.getDeclaredField("sdkInitialized");
        field.setAccessible(true);
        field.set(null, initialized);
    }

    /**
     * Screens may carry either splash id; an id the screen lacks gives null and is skipped, so the
     * splash counts as shown only if one of them is VISIBLE.
     */
    private static boolean splashShown(Activity activity) {
        for (int id : new int[]{R.id.splash, R.id.splash_start}) {
            View splash = activity.findViewById(id);
            if (splash != null && splash.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /**
     * Runs every task already due on the paused main looper, including ones posted while it runs,
     * but not delayed tasks such as the seven-second timeout.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the intent the click started, or null when it started nothing because the
     * interstitial was shown instead; reading it also removes it from the shadow's queue.
     */
    private static Intent clickStart(Activity activity) {
        activity.findViewById(R.id.bStart).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Start button: with the interstitial ready it is shown and closing it opens the next screen; with none, at once
    private static Intent assertStartOpens(Class<? extends Activity> screen, Class<? extends Activity> next) {
        // Only created, the screen still has its ad answers pending, so the interstitial is not
        // ready and Start opens the next screen at once.
        Activity loading = Robolectric.buildActivity(screen).create().get();
        assertEquals(next.getName(), clickStart(loading).getComponent().getClassName());

        Activity ready = Robolectric.buildActivity(screen).setup().get();
        assertNull(clickStart(ready));
        ViewGroup content = ready.findViewById(android.R.id.content);
        // setup() let the interstitial load, so Start showed it instead; its overlay is the
        // content frame's last child, and tapping it dismisses the ad, which must then open the
        // next screen.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent opened = shadowOf(ready).getNextStartedActivity();
        assertEquals(next.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void launcherStartsStartScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.bStart).isShown());
    }

    @Test
    public void splashHidesOnceThreeAdsAnswerAfterSdkInitializes() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // Reset on each pass, since the previous pass's init callback set it true; a single
            // idle() runs that callback, the three loads it triggers and their answers.
            sdkInitialized(false);
            Activity activity = Robolectric.buildActivity(screen).create().get();
            assertTrue(screen.getSimpleName(), splashShown(activity));
            idle();
            assertFalse(screen.getSimpleName(), splashShown(activity));
        }
    }

    @Test
    public void adsLoadAtOnceWhenSdkInitialized() throws Exception {
        sdkInitialized(false);
        // Without init, create() must leave interstitialAd null, as loading waits for the init
        // listener.
        assertNull(Robolectric.buildActivity(MainActivity.class).create().get().interstitialAd);

        sdkInitialized(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(activity.rectangleAd);
        assertNotNull(activity.interstitialAd);
        assertNotNull(activity.bannerAd);
    }

    @Test
    public void failedAdsAreHiddenAndSplashStillHides() throws Exception {
        sdkInitialized(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // An empty id makes the answer a failure, and loadAd drops the successful answer posted
        // during create(), so after idle() both views have taken their failure path.
        activity.bannerAd.setAdUnitId("");
        activity.bannerAd.loadAd();
        activity.rectangleAd.setAdUnitId("");
        activity.rectangleAd.loadAd();
        idle();

        // A failed ad is expected to hide its view and still count toward hiding the splash.
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        assertEquals(View.GONE, activity.rectangleAd.getVisibility());
        assertFalse(splashShown(activity));
    }

    @Test
    public void splashWaitsForAllAdsThenHidesAtSevenSeconds() throws Exception {
        sdkInitialized(true);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).create().get();
            // the interstitial's answer never comes
            ((MoPubInterstitial) screen.getField("interstitialAd").get(activity)).destroy();
            // destroy() only cancels the posted answer, so after idle() the other two ads have
            // answered yet the splash must stay.
            idle();
            assertTrue(screen.getSimpleName(), splashShown(activity));

            // The timeout is expected 7000 ms after create(): 6999 ms of idling leaves the splash
            // up, and the next millisecond runs the task that hides it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6999));
            assertTrue(screen.getSimpleName(), splashShown(activity));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertFalse(screen.getSimpleName(), splashShown(activity));
        }
    }

    @Test
    public void backOnStartAsksBeforeExit() {
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // Each button gets a fresh start screen; idle() runs posted work, such as a fragment
            // transaction, before the latest dialog is read.
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            activity.onBackPressed();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // The dialog must close after either button, but only the positive one may finish the
            // activity.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void startButtonsLeadThroughTheScreensToTheList() {
        assertStartOpens(StartActivity.class, MainActivity.class);
        assertStartOpens(MainActivity.class, MiddleActivity.class);
        Intent list = assertStartOpens(MiddleActivity.class, ListActivity.class);

        ListActivity activity = Robolectric.buildActivity(ListActivity.class, list).setup().get();
        // The list is expected as the content frame's first child, holding exactly list_items in
        // order.
        ListView view = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String[] entries = activity.getResources().getStringArray(R.array.list_items);
        assertEquals(entries.length, view.getCount());
        for (int i = 0; i < entries.length; i++) assertEquals(entries[i], view.getItemAtPosition(i));
    }

    @Test
    public void shareOffersTextWithStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent is wrapped in the chooser as EXTRA_INTENT, where Intent.createChooser
        // places it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // share_text must be followed directly by the store link; anything may come after it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_text)
                + "https://play.google.com/store/apps/details?id=" + PACKAGE));
    }

    @Test
    public void rateOpensStoreAppOrElseStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bRate).performClick();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(activity).getNextStartedActivity().getData());

        // no store app: only the browser's page resolves
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the web page gets a ResolveInfo, so the app must fall
        // back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
        activity.findViewById(R.id.bRate).performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
    }
}
