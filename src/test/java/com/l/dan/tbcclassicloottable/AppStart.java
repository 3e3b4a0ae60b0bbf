/*
 * Launches ActivityMain through Launch.main, reads the adapter of the Main page's group grid, then
 * renders the window's decor view into an ARGB bitmap and saves it as a PNG. The native graphics
 * mode is what makes the draw produce real pixels instead of a blank image.
 */
package com.l.dan.tbcclassicloottable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.CategoryGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, run by the README's start command and not by the plain test
 * command: it prints what the Main page lists and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityMain main = Launch.main();

        ListAdapter groups = ((in.srain.cube.views.GridViewWithHeaderAndFooter) main.findViewById(R.id.gvCategoryGroup)).getAdapter();
        System.out.println("Main page:");
        for (int i = 0; i < groups.getCount(); i++) {
            // Entries that are not a CategoryGroup are skipped, so only groups produce output
            // lines.
            if (groups.getItem(i) instanceof CategoryGroup) {
                CategoryGroup group = (CategoryGroup) groups.getItem(i);
                // Each line is the group name and a colon, then every category name after two
                // spaces, for example "Raids:  Karazhan  ...".
                StringBuilder line = new StringBuilder(group.name + ":");
                for (Category category : group.categories)
                    line.append("  ").append(category.name);
                System.out.println(line);
            }
        }

        View decor = main.getWindow().getDecorView();
        // The decor view must already be laid out, since its width and height size the bitmap; a
        // zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there;
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
