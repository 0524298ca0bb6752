/*
 * Inflates every generated view binding class found among the compiled classes, so a layout that
 * fails to inflate or lacks a view its binding expects fails the test.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates through its binding class, which finds each of its views. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The app theme is set before inflation so theme attributes used in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int count = 0;
        // Lists class files from the build output directory, so the test relies on running from
        // the module root after compilation.
        for (String name : new File("target/classes/de/elvevio/android/secretgalaxy/databinding").list()) {
            // \w excludes "$", so nested classes of a binding are skipped.
            if (!name.matches("\\w+Binding\\.class")) continue;
            Class<?> type = Class.forName("de.elvevio.android.secretgalaxy.databinding." + name.replace(".class", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            // inflate is static, hence the null receiver; the new FrameLayout serves as parent for
            // layout parameters without attaching the view.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity), false);
            assertNotNull(name, binding.getRoot());
            count++;
        }
        // The lower bound keeps the test from passing when the listing finds no bindings at all.
        assertTrue(count >= 32);
    }
}
