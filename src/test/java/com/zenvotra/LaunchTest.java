package com.zenvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.zenvotra.activity.ActivityAppLanguage;
import com.zenvotra.activity.ActivitySplashScreen;
import com.zenvotra.model.LanguageModel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchOpensTheLanguagePickerWithTheServersLanguages() throws Exception {
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        ActivityAppLanguage picker = follow(splash, ActivityAppLanguage.class);
        ListView list = picker.findViewById(R.id.llLanguage);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hindi", ((LanguageModel) list.getAdapter().getItem(0)).getTitle());
    }
}
