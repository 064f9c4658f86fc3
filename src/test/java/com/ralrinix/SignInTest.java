/*
 * Checks the sign-in path that starts at SplashActivity. Without a usable saved login, the splash
 * opens RegistrationActivity. There an agency login reveals a password confirmation, and a
 * matching confirmation registers a new user; from then on the splash goes straight to the
 * customer list. A wrong password leaves the user on the registration screen with an error toast.
 * Login state is read and written through SharedPreferenceUtil, and the tests wait on results that
 * appear only after background work.
 */
package com.ralrinix;

import android.view.View;
import android.widget.TextView;

import com.ralrinix.activities.CustomerListActivity;
import com.ralrinix.activities.RegistrationActivity;
import com.ralrinix.activities.SplashActivity;
import com.ralrinix.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralrinix.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins from a newly prepared device.
        Device.prepare();
    }

    /**
     * The confirmation is filled only when it is visible, so one helper serves both the first
     * agency login and the later registration.
     */
    private static void type(RegistrationActivity screen, String login, String password) {
        ((TextView) screen.findViewById(R.id.txtLogin)).setText(login);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
        TextView rePassword = screen.findViewById(R.id.txtRePassword);
        if (rePassword.getVisibility() == View.VISIBLE) {
            rePassword.setText(password);
        }
        screen.findViewById(R.id.btnTestLogin).performClick();
    }

    @Test
    public void startWithoutSavedLoginOpensRegistration() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.next(RegistrationActivity.class);
        // An empty login as read back from the settings file (not the "" literal) is no login either.
        SharedPreferenceUtil.putValue("login", new String(""));
        // A saved password alone, with an empty login, still sends the user to registration.
        SharedPreferenceUtil.putValue("password", "secret");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.next(RegistrationActivity.class);
        // The splash keeps showing its preferences message while it hands over to registration.
        assertEquals("Getting Preferences...", text(splash, R.id.lblMessage));
    }

    @Test
    public void agencyLoginRegistersUserWhoThenStartsOnCustomerList() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        RegistrationActivity screen = Device.next(RegistrationActivity.class);
        // "@DEMO" with "demo" is accepted as the agency login, which makes the confirmation field
        // visible.
        type(screen, "@DEMO", "demo");
        View rePassword = screen.findViewById(R.id.txtRePassword);
        Device.waitFor(() -> rePassword.getVisibility() == View.VISIBLE);

        // nanoTime makes the name differ from run to run, so it is unlikely to have been
        // registered already.
        String user = "user" + System.nanoTime();
        // A confirmation that differs, if only in case, registers nobody.
        ((TextView) screen.findViewById(R.id.txtLogin)).setText(user);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText("secret");
        ((TextView) screen.findViewById(R.id.txtRePassword)).setText("Secret");
        screen.findViewById(R.id.btnTestLogin).performClick();
        Device.waitFor(() -> "Passwords not matching. Please enter again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A matching confirmation registers the user and opens the customer list. The agency login
        // is stored as "fmid", and "validated" is set.
        type(screen, user, "secret");
        Device.next(CustomerListActivity.class);
        assertEquals(user, SharedPreferenceUtil.getString("login"));
        assertEquals("secret", SharedPreferenceUtil.getString("password"));
        assertEquals("@DEMO", SharedPreferenceUtil.getString("fmid"));
        assertTrue(SharedPreferenceUtil.getBoolean("validated"));

        // With a validated login saved, the splash skips registration.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.next(CustomerListActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheAnswerAndStays() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        RegistrationActivity screen = Device.next(RegistrationActivity.class);
        type(screen, "@DEMO", "wrong");
        Device.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid UserName and/or Password", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
