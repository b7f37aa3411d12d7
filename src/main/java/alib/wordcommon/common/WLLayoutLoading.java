/*
 * Fills this RelativeLayout with the loading layout and switches its background colour and loading
 * image between a dark and a light variant by theme. init builds the view holder, so it must be
 * called before updateTheme.
 */
package alib.wordcommon.common;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class WLLayoutLoading extends RelativeLayout {
    private Context context;
    private View contentView;
    public LoadingViews views;

    public WLLayoutLoading(Context context) {
        this(context, null);
    }

    public WLLayoutLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context.getApplicationContext());
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_loading, null, false);
        // Inflated without a parent, so the root gets its params here; they are RelativeLayout's
        // and make the loading view fill this container.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        contentView = view;
        this.addView(contentView);
        
        views = new LoadingViews(contentView);
    }
    
    /**
     * Only two states exist: ThemeHelper's dark flag picks one colour and image pair, and anything
     * else gets the light pair. Call again after a theme change.
     */
    public void updateTheme(){

        if(ThemeHelper.isDarkTheme()) {
        	views.container.setBackgroundColor(Color.parseColor("#212121"));
        	views.loadingImage.setImageResource(R.drawable.loading_bk);
            
        } else {
        	views.container.setBackgroundColor(Color.parseColor("#f5f5f5"));
            views.loadingImage.setImageResource(R.drawable.loading_lit);
        }
    }

    public class LoadingViews {

        public RelativeLayout container;
        public ImageView loadingImage;

        /**
         * Both views come from the inflated root; a missing id leaves that field null.
         */
        LoadingViews(View view) {
            container = (RelativeLayout) view.findViewById(R.id.container);
            loadingImage = (ImageView) view.findViewById(R.id.container_layout_loading_imageview_loading_in_main);
        }
    }

}
