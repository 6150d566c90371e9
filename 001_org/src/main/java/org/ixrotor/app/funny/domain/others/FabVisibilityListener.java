package org.ixrotor.app.funny.domain.others;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Makes the FAB invisible once it has been hidden.
 *
 */
class FabVisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {

    @Override
    public void onHidden(FloatingActionButton fab) {
        super.onHidden(fab);
        // Sets INVISIBLE after hiding, so the show path, which tests for not VISIBLE, treats the
        // button as hidden.
        fab.setVisibility(View.INVISIBLE);
    }
}
