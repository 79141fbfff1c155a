/*
 * Runs MainActivity under Robolectric against a local ApiServer that holds three devices, and
 * checks the device rows, the lines and QR code set from preferences, deactivation and sign-out.
 * Each test begins with start, and the server is stopped after it. Volley answers off the main
 * thread, so every check that follows a request first goes through waitFor.
 */
package com.lorlarex.mjtv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import com.lorlarex.mjtv.R;
import com.lorlarex.mjtv.database.DatabaseHelper;
import com.lorlarex.mjtv.utils.PreferenceUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private Activity activity;
    private RecyclerView list;

    private void start(String animationtext, int showbarcode) throws Exception {
        // commit() stores the values before the activity starts; showbarcode must go in as an int
        // because PreferenceUtils reads it with getInt.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("animationtext", animationtext)
                .putString("animationlink", "https://example.com/tv").putInt("showbarcode", showbarcode).commit();
        // The server has to run before setupActivity, because onCreate sends the device request at
        // once; devices 1 and 3 have status '1', and device 2 has '0'.
        server = new ApiServer("[{id:'1',type:'Android#TV',description:'Mi#Box',last_login:'16-12-2026',status:'1'},"
                + "{id:'2',type:'iPhone',description:'13',last_login:'1-1-2026',status:'0'},"
                + "{id:'3',type:'windows',description:'PC',last_login:'2-2-2026',status:'1'}]");
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        // The rows appear only once the response is delivered, so row() relies on this wait.
        waitFor(() -> list.getChildCount() == 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 100 rounds: a 50 ms real sleep lets Volley's threads work, then 50 ms of
     * main-looper time runs the delivered callbacks. After about 5 s it returns without failing,
     * and the next assertion fails instead.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private View row(int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheDevicesAndTheSupportLine() throws Exception {
        start("0", 0);
        // '#' in type and description is expected to show as a space, and the date '16-12-2026' is
        // read as day-month-year and shown as Persian year/month/day.
        assertEquals("Android TV", text(row(0, R.id.type)));
        assertEquals("Mi Box", text(row(0, R.id.model)));
        assertEquals("آخرین مشاهده: 1405/09/25", text(row(0, R.id.lastseen)));
        assertEquals(R.drawable.device_border, shadowOf(row(0, R.id.lyt_parent).getBackground()).getCreatedFromResId());
        // Only active devices show the delete icon; the inactive one is INVISIBLE, so it keeps its
        // space.
        assertEquals(View.VISIBLE, row(0, R.id.devicedelete_img).getVisibility());
        assertEquals(View.INVISIBLE, row(1, R.id.devicedelete_img).getVisibility());
        assertEquals(R.drawable.devicetv, shadowOf(((ImageView) row(0, R.id.device_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.iphonedevice, shadowOf(((ImageView) row(1, R.id.device_img)).getDrawable()).getCreatedFromResId());
        assertEquals("به پشتیبانی پیام دهید", text(activity.findViewById(R.id.text0)));
        assertEquals(View.GONE, activity.findViewById(R.id.text1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imagebarcode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void deleteDeactivatesTheDeviceOnTheServer() throws Exception {
        start("0", 0);
        // Row 2 is device id 3; success sets its status to '0' on the server and darkens the row.
        row(2, R.id.devicedelete_img).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("0", server.devices.get(2).get("status"));
        assertEquals("با موفقیت غیرفعال شد", ShadowToast.getTextOfLatestToast());
        assertEquals(context.getColor(R.color.customdark2), ((ColorDrawable) row(2, R.id.lyt_parent).getBackground()).getColor());
        assertEquals(View.INVISIBLE, row(2, R.id.devicedelete_img).getVisibility());

        // performClick still fires on the now INVISIBLE icon; the server finds no active device
        // with id 3, and the toast shows its error data text.
        row(2, R.id.devicedelete_img).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("دستگاه فعالی با این شناسه نیست", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request itself fails, which gives the generic error_toast.
        server.stop();
        row(0, R.id.devicedelete_img).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(context.getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheLinesAndTheQrCodeOfTheLink() throws Exception {
        // '@' splits the text into the lines text0 to text4; showbarcode 1 shows the QR code and
        // puts the link on the sign-out button.
        start("a@b@c@d@e", 1);
        assertEquals("a", text(activity.findViewById(R.id.text0)));
        assertEquals("e", text(activity.findViewById(R.id.text4)));
        ImageView barcode = activity.findViewById(R.id.imagebarcode);
        // QRGEncoder makes a square bitmap of the requested dimension, so this checks the size the
        // screen asks for.
        assertEquals(810, ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());
        assertEquals("https://example.com/tv", text(activity.findViewById(R.id.sign_out_button)));
    }

    @Test
    public void signOutClearsTheLocalUserAndOpensTheLoginChooser() throws Exception {
        // A stored user row is what lets sign-out go ahead; the next test has none.
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO user (user_id) VALUES (?)", new Object[] {"7"});
        start("a@b", 1);
        activity.findViewById(R.id.sign_out_button).performClick();
        // Read with a default of true, so false shows that sign-out stored the flag.
        assertFalse(context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", true));
        assertNull(new DatabaseHelper(context).getUserData().getUserId());
        assertEquals("0", PreferenceUtils.animationtext(context));
        assertEquals(LoginChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutWithNoLocalUserKeepsTheScreen() throws Exception {
        start("a@b", 1);
        activity.findViewById(R.id.sign_out_button).performClick();
        assertEquals("a@b", PreferenceUtils.animationtext(context));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
