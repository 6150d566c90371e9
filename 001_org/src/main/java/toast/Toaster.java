package toast;

import android.view.View;

/**
 * Chainable toast interface: each setter returns a Toaster, and show() displays the toast.
 */
public interface Toaster {

    Toaster setGravity(int gravity, int x, int y);

    Toaster setDuration(long duration);

    Toaster setView(View view);

    void show();
}
