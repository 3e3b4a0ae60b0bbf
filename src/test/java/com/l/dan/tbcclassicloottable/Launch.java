package com.l.dan.tbcclassicloottable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vorlonsoft.android.rate.AppRate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as Android does: the manifest's launcher intent opens ActivitySplash, and the
 * activity that it starts is created and resumed from the intent it was started with.
 */
final class Launch {

    /** The controller of the ActivityMain that main() started last. */
    static ActivityController<ActivityMain> controller;

    private Launch() {
    }

    static ActivityMain main() {
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent is used, so the test follows whichever activity the
        // manifest launches.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(ActivityMain.class, next).setup();
        // setup() leaves posted work pending; idle runs it before the tests read any views.
        idle();
        return controller.get();
    }

    /**
     * A test stands for a new run of the app, but the rating library keeps a process-wide instance
     * holding the Context of the test before: it is dropped, as a new process would drop it.
     */
    private static void newProcess() {
        try {
            Field singleton = AppRate.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            // The field is static, so the target is null; if the field is renamed, every test
            // fails with an AssertionError.
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and opens a sub-category's items on the Item page, as the Other page does. */
    static ActivityMain openItems(int category3Id) {
        ActivityMain main = main();
        // The Other page is opened first, then the Item page is filled from there.
        main.GotoFragmentOther();
        idle();
        main.PopulateItems(DBCommands.getCategory3(category3Id, Constants.CATEGORY_DEFAULT_COLOUR), 0, null);
        idle();
        return main;
    }

    /** Goes back to the Main page and taps its Custom Lists button. */
    static void openCustomListsPage(ActivityMain main) {
        main.GotoFragmentMain();
        idle();
        main.findViewById(R.id.btnCustomLists).performClick();
        idle();
    }

    /** Taps the Main page's Search button, which opens the search tables on the Other page. */
    static ActivityMain openSearch() {
        ActivityMain main = main();
        main.findViewById(R.id.btnSearch).performClick();
        idle();
        return main;
    }

    /** Long-presses an item of the Item page and returns the summary dialog's view. */
    static View longPress(ActivityMain main, int row) {
        row(main, R.id.rvItem, row).performLongClick();
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the drawer's entry with the given id. */
    static void drawerEntry(ActivityMain main, int id) {
        ListView drawer = main.findViewById(R.id.listViewDrawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            if (drawer.getAdapter().getItemId(i) == id)
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, id);
        idle();
    }

    static void idle() {
        // Runs only the tasks due now; delayed work needs the idleFor in settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass and draws the window frame by frame, as the screen would, so that animations
     * that advance while drawing, such as the drawer's slide, come to rest.
     */
    static void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // 30 frames of 20 ms let 600 ms pass while drawing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(new Canvas(frame));
        }
    }

    /** The view at an adapter position of a page's list; position 0 is the page's header. */
    static View row(ActivityMain main, int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        // Scrolls first, because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String heading(ActivityMain main, int listId) {
        return text(row(main, listId, 0), R.id.txtName);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
