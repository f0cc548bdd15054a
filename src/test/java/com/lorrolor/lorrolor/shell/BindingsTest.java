/*
 * Lists the compiled view-binding classes under target/classes and calls each one's static inflate
 * with a throwaway FrameLayout parent. Every failure is collected, so one run reports all broken
 * bindings rather than stopping at the first.
 */
package com.lorrolor.lorrolor.shell;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every view binding of the app inflates its layout and finds each view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative, so the test must run after compilation with the module root as its
        // working directory.
        File[] classes = new File("target/classes/com/lorrolor/databinding").listFiles();
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (File f : classes) {
            String name = f.getName();
            // Skips every file that is not a top-level binding class, such as inner classes whose
            // names end in something else.
            if (!name.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName("com.lorrolor.databinding." + name.replace(".class", ""));
            ViewGroup parent = new FrameLayout(activity);
            try {
                Object binding;
                try {
                    // Most bindings have inflate(inflater, parent, attach); a binding whose layout
                    // has a merge root has only inflate(inflater, parent), so the lookup falls
                    // back to that.
                    Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                if (((ViewBinding) binding).getRoot() == null) failures.add(name + ": no root");
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Guards against passing with nothing checked, for example if few or no classes were
        // found.
        assertTrue(bound > 100);
    }
}
