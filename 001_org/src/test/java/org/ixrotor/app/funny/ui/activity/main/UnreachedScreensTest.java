/*
 * Builds activities that nothing in the app opens, each from a direct intent, and checks that each
 * one inflates its layout. The author screen is given a Funny through the intent extra and must
 * show that Funny's author.
 */
package org.ixrotor.app.funny.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.DataTypes;
import org.ixrotor.app.funny.domain.reader.Funny;
import org.ixrotor.app.funny.ui.activity.test.TestActivity;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens nothing in the app opens still open by intent with their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void authorScreenShowsTheAuthorOfTheFunnyItIsGiven() {
        Intent intent = new Intent(FunnyApplication.getInstance(), AuthorHomepageActivity.class)
                .putExtra(DataTypes.dataType, new Funny(7L, 42L, "2026-12-16", "content", 1));
        AuthorHomepageActivity author = Robolectric.buildActivity(AuthorHomepageActivity.class, intent).setup().get();
        assertEquals("42", ((TextView) author.findViewById(R.id.view_author_id)).getText().toString());
    }

    @Test
    public void releaseAndTestScreensShowTheirLayouts() {
        for (Class<? extends Activity> type : Arrays.asList(ReleaseFunnyActivity.class, TestActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            // The class name is the failure message, so a failure names the screen whose content
            // stayed empty.
            assertNotNull(type.getSimpleName(), content.getChildAt(0));
        }
    }
}
