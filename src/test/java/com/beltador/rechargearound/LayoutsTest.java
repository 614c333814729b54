/*
 * Inflates each XML file under src/main/res/layout, listing the folder from the working directory
 * in sorted order. It collects every failure, so one run reports them all. Each layout's id is
 * looked up by reflection on R.layout from the file name, and the file's text decides how it is
 * inflated. Each failure records the caught exception and its innermost cause.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout inflates under the app theme (in the main screen, whose custom views expect it): data-binding layouts
 * through their binding class, the rest plainly.
 */
public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        MainActivity activity = startMain();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The path is relative, so the test has to run from the module folder. Sorting keeps the
        // failure list in the same order on every run.
        File[] files = new File("src/main/res/layout").listFiles((dir, name) -> name.endsWith(".xml"));
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        for (File file : files) {
            // Strips the 4-character ".xml" suffix to get the R.layout field name.
            String name = file.getName().substring(0, file.getName().length() - 4);
            String xml = Files.readString(file.toPath());
            try {
                // A file without a matching R.layout field throws here and is reported like an
                // inflation failure.
                int id = R.layout.class.getField(name).getInt(null);
                FrameLayout parent = new FrameLayout(activity);
                if (name.equals("activity_main")) {
                    // The main screen's own layout: inflating it twice in one activity would repeat its map fragment.
                    assertTrue("the main screen has no drawer", activity.findViewById(R.id.drawer_layout) != null);
                } else if (xml.contains("android:tag=\"layout/")) {
                    assertTrue("no binding", DataBindingUtil.inflate(inflater, id, parent, false) != null);
                } else {
                    // A <merge> root has no view of its own, so it has to be attached to the
                    // parent. Every other layout is inflated detached.
                    inflater.inflate(id, parent, xml.contains("<merge"));
                }
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + e + (cause != e ? " <- " + cause : ""));
                e.printStackTrace(new PrintWriter(trace));
                System.out.println("LAYOUT " + name + "\n" + trace);
            }
        }
        assertTrue("layouts that fail to inflate:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
