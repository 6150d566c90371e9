/*
 * Shows the author id of the Funny parcel that came in the launching intent under the
 * DataTypes.dataType key, in the layout's view_author_id text view.
 */
package org.ixrotor.app.funny.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.config.DataTypes;
import org.ixrotor.app.funny.domain.reader.Funny;
import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

/**
 * 鼓吹者主页框架
 * 
 */
public class AuthorHomepageActivity extends FunnyBaseActivity {
    
    private TextView authorIdView;
    
    private Funny funny;

    @Override
    public void initViews(Bundle savedInstanceState) {
        getIntent();
        authorIdView = resolveView(authorIdView, R.id.view_author_id);
        
        funny = (Funny) getIntent().getParcelableExtra(DataTypes.dataType);
        // Defaults to 0, so a launch without the extra shows "0" instead of failing on a null
        // parcel.
        long id = 0L;
        if (funny != null) {
            id = funny.getAuthorId();
        }
        authorIdView.setText(String.valueOf(id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorhomepage;
    }

    @Override
    public View getContentView() {
        return null;
    }
}
