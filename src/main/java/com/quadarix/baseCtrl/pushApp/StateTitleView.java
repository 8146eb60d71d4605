/*
 * Compound view holding a main title and a subtitle. The constructors inflate the layout into this
 * view and keep both text fields, which setTitles then fills.
 */
package com.quadarix.baseCtrl.pushApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;

public class StateTitleView extends RelativeLayout {

    private TextView mainTitle=null;
    private TextView subTitle=null;
    
    public StateTitleView(Context context) {
        super(context);
        init(context);
    }
    
    public StateTitleView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    
    public StateTitleView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        init(context);
    }
    
    private void init(Context context){
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View rootview=LayoutInflater.from(getContext()).inflate(R.layout.view_pushapp_statetitle, this, true);
        mainTitle=(TextView)rootview.findViewById(R.id.text_maintitle);
        subTitle=(TextView)rootview.findViewById(R.id.text_subtitle);
    }
    
    /**
     * Both texts are replaced on every call.
     */
    public void setTitles(String main,String sub){
        mainTitle.setText(main);
        subTitle.setText(sub);
    }
}
